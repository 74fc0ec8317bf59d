/*
 * Drives the notice-board screen by linking the view, the interactor that loads data, and the
 * router that opens detail screens. prepareData() shows cached notifications, and
 * prepareFetchAll() and prepareFetchAllNext() request numbered pages from the server. Both data
 * callbacks store page and nextPage, which steer the next request, then pass the list to the view.
 * A click marks an unread notification as read and navigates according to its type. onDestroy()
 * drops every reference, so late callbacks reach nothing.
 */
package id.my.xtend.complaint.fragments.dashboard.noticeBoard

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Notifications
import id.my.xtend.complaint.libraries.Support

class NoticeBoardPresenter(var view: NoticeBoardContracts.View?) : NoticeBoardContracts.Presenter,
        NoticeBoardContracts.InteractorOutput {

    /**
     * The interactor is created with this presenter as its output, so its results arrive in
     * onOfflineData, onOnlineData and failed.
     */
    var interactor: NoticeBoardContracts.Interactor? = NoticeBoardInteractor(this)
    /**
     * The router stays null unless onCreate() finds an Activity context, and in that case every
     * router?. call does nothing.
     */
    var router: NoticeBoardContracts.Router? = null
    /**
     * Holds the last page received, and 0 means none, so the next request asks for page 1.
     */
    var page = 0
    /**
     * Set from each response; it alone decides whether prepareFetchAllNext() loads anything.
     */
    var nextPage = false

    override fun onPause() = super.onPause()

    override fun onResume() = super.onResume()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (view?.getActivityContext() as? Activity)?.let { router =
                NoticeBoardRouter(it) }
    }

    override fun onDestroy() {
        view = null
        // Unregistering clears the interactor's output, so responses still in flight are ignored.
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepareData() {
        interactor?.fetchOfflineData(true)
    }

    override fun prepareFetchAll(refresh: Boolean) {
        // A refresh resets the counter, so the request below asks for page 1.
        if (refresh) page = 0
        with(view?.getActivityContext()) {
            if (Support.isNetworkConnected(this!!)) {
                // The counter stays until the response arrives. For example, after page 2 it
                // requests 3, and onOnlineData() then sets it to the page actually returned.
                val nextPageNumber = page + 1
                interactor?.fetchOnlineData(nextPageNumber)
            } else view?.dialog(this.getString(R.string.error), this.getString(R.string.no_internet_connection))
        }
    }

    /**
     * A loading row is added to the list before the request, and nothing happens when the last
     * response reported no further pages.
     */
    override fun prepareFetchAllNext() {
        if (nextPage) {
            view?.addLoadingItemList()
            prepareFetchAll(false)
        }
    }

    override fun onClickDetail(notif: Notifications) {
        // If unread is null, neither branch runs and nothing opens. An unread item sends the read
        // request and navigates at once, without waiting for the reply.
        notif.unread?.let {
            if (it){
                interactor?.setRead(notif.uuid)
                success(notif)
            } else success(notif)
        }
    }

    override fun failed(title: String?, message: String?) {
        view?.dialog(title, message)
    }

    override fun onOfflineData(list: List<Notifications>, currentPage: Int, isNext: Boolean) {
        // Cached data arrives as page 1 with isNext false, so scrolling for more stays off until
        // an online page says otherwise.
        page = currentPage
        nextPage = isNext
        view?.setList(list, currentPage == 1)
    }

    override fun onOnlineData(list: List<Notifications>, currentPage: Int, isNext: Boolean) {
        page = currentPage
        nextPage = isNext
        // currentPage == 1 tells the view whether this list starts over or follows an earlier
        // page.
        view?.setList(list, currentPage == 1)
    }

    override fun success(notif: Notifications) {
        view?.notifyRecycler()
        // The type string picks which attached object to open. If that object is missing,
        // initEmptyUuid() runs instead, and an unmatched type only refreshes the list.
        when(notif?.type){
            "Complain" -> {
                notif.complain?.let {
                    router?.gotoComplainDetail(it)
                } ?: view?.initEmptyUuid()
            }
            "Panic" -> {
                notif.panicAlert?.let {
                    router?.gotoPanicDetail(it)
                } ?: view?.initEmptyUuid()
            }
            "Visitor" -> {
                notif.visitor?.let {
                    router?.gotoVisitorDetail(it)
                } ?: view?.initEmptyUuid()
            }
            "Facility" -> {
                notif.facilityBooking?.let {
                    router?.gotoBookingDetail(it)
                } ?: view?.initEmptyUuid()
            }
            "Request" -> {
                notif.request?.let {
                    router?.goToRequestDetail(it)
                } ?: view?.initEmptyUuid()
            }
            "Broadcast Message" -> {
                notif.broadcastMsg?.let {
                    router?.gotoBroadcastDetail(it)
                } ?: view?.initEmptyUuid()
            }
            "PanicResolved" -> {
                // A resolved panic opens the same panic detail screen as "Panic".
                notif.panicAlert?.let {
                    router?.gotoPanicDetail(it)
                } ?: view?.initEmptyUuid()
            }
            "ServiceOrderDone" -> {
                notif.serviceOrder?.let {
                    router?.gotoServiceOrderDone(it)
                } ?: view?.initEmptyUuid()
            }
            "Service Order" -> {
                val serviceOrder = notif.serviceOrder
                // Service orders with either of these exact titles open the finished-order screen,
                // and any other title opens the regular service-order screen.
                if (notif.title=="Your Order For A Service Has Been Completed" || notif.title=="Your Order For A Service Has Been Cancelled"
                    ) {
                    serviceOrder?.let {
                        router?.gotoServiceOrderDone(
                            it
                        )
                    } ?: view?.initEmptyUuid()
                }else serviceOrder?.let {
                    router?.gotoServiceOrder(
                        it
                    )
                } ?: view?.initEmptyUuid()
            }
        }
    }

}
