/*
 * Drives the add-visitor screen and is its own InteractorOutput, so the interactor it builds calls
 * straight back into it. onCreate must run first, because it creates the router and fills in uuid
 * and isFav. onStart then uses uuid to look up a favourite. onDestroy drops the view, interactor
 * and router, after which each call does nothing.
 */
package id.my.xtend.complaint.activities.addVisitor

import android.app.Activity
import android.content.Context
import android.os.Bundle

import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.VisitorType

class AddVisitorPresenter(var view: AddVisitorContracts.View?): AddVisitorContracts.Presenter, AddVisitorContracts.InteractorOutput {
    var interactor: AddVisitorContracts.Interactor? = AddVisitorInteractor(this)
    var router: AddVisitorContracts.Router? = null
    var uuid: String? = null
    var isFav: Int = 0
    var context: Context? = null
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (view?.getActivityContext() as? Activity)?.let { activity ->
            router = AddVisitorRouter(activity)
            bundle?.let {
                if (it.containsKey("uuid")) {
                    // An empty uuid is ignored and leaves uuid null, so onStart skips the lookup.
                    if (!it.getString("uuid").isNullOrEmpty()) {
                        uuid = it.getString("uuid")
                    }
                }
                // getInt returns 0 for a missing key, so an absent flag counts as not a favourite.
                isFav = it.getInt("isFavourite")
            }
        }
    }

    override fun onStart() {
        uuid?.let {
            interactor?.getVisitorBy(uuid = it)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun onClickSubmitVisitor(
        visitorName: String?,
        platNumber: String?,
        visitorPurpose: String?,
        visitorRelation: String?,
        uuid: String?,
        startTime: String?,
        endTime: String?,
        vehicleType: String?,
        vehicleColor: String?
    ) {
        // The two branches differ only in the last argument. Any isFav other than 1 is sent as 0;
        // for example, 2 is sent as 0.
        if (isFav == 1) {
            router?.gotoSubmitVisitor(
                visitorName,
                platNumber,
                visitorPurpose,
                visitorRelation,
                uuid,
                startTime,
                endTime,
                vehicleType,
                vehicleColor,
                1
            )
        } else {
            router?.gotoSubmitVisitor(
                visitorName,
                platNumber,
                visitorPurpose,
                visitorRelation,
                uuid,
                startTime,
                endTime,
                vehicleType,
                vehicleColor,
                0
            )
        }
    }

    override fun onFetchVisitorType(context: Context) {
        interactor?.fetchLocalVisitorType(context)
    }

    override fun getTimezone() {
        interactor?.onGetTimezone()
    }

    override fun got(visitorType: ArrayList<VisitorType>?, message: String?) {
        // A null list shows the message as an alert. A non-null list goes to onSuccessFetch even
        // when it is empty.
        visitorType?.let {
            view?.onSuccessFetch(it)
        }?:run {
            view?.showAlert(message)
        }
    }

    override fun gotVisitor(visitor: Favourites?) {
        visitor?.let {
            view?.run {
                setData(it)
            }
        }
    }

    override fun gotTimezone(me: Me) {
        // A Me row whose timeZone is null produces no view callback.
        me.timeZone?.let {
            view?.run {
                gotTimezone(it)
            }
        }
    }
}
