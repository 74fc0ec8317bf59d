package id.my.xtend.complaint.activities.services.serviceOrderList

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.entities.ServiceOrderItem

class ServiceOrderListPresenter(view: ServiceOrderListContract.View?) : ServiceOrderListContract.Presenter, ServiceOrderListContract.InteractorOutput {
    var view: ServiceOrderListContract.View? = view
    var router: ServiceOrderListContract.Router? = null
    var interactor: ServiceOrderListContract.Interactor? = ServiceOrderListInteractor(this)
    var currentPage = 1
    var lastPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (view?.getActivityContext() as? Activity)?.let {
            router = ServiceOrderListRouter(it)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun fetchOrders(isRefresh: Boolean) {
        // Refresh restarts at page 1. Otherwise the next page is requested.
        if (isRefresh) currentPage = 1
        else currentPage += 1

        // A refresh always fetches. After the cache fallback (lastPage 0), load-more only turns
        // loading off.
        if (isRefresh || currentPage <= lastPage) {
            view?.setLoading(true)
            interactor?.fetchData(currentPage)
        } else {
            // Disable loading view
            view?.setLoading(false)
        }
    }

    override fun addNew() {
        router?.addNew()
    }

    override fun gotoDetail(order: ServiceOrderItem) {
        router?.gotoDetail(order)
    }

    override fun dataRetreived(orders: List<ServiceOrderItem>, currentPage: Int, lastPage: Int) {
        // Takes the page numbers from the interactor. Cached data arrives as page 0, so it
        // replaces the list like page 1.
        this.currentPage = currentPage
        this.lastPage = lastPage
        view?.appendItem(orders, currentPage <= 1)
    }


}
