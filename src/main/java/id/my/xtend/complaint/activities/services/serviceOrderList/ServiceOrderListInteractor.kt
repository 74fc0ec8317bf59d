/*
 * Loads one page of service orders from the remote service and stores it in the default Realm. On
 * a request error it reports the cached orders instead. Results reach the presenter only through
 * output, which unregister sets to null, so any callback after teardown is dropped. Success
 * reports the requested page and the server's page count.
 */
package id.my.xtend.complaint.activities.services.serviceOrderList

import id.my.xtend.complaint.entities.ServiceOrderItem
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class ServiceOrderListInteractor(var output: ServiceOrderListContract.InteractorOutput?) : ServiceOrderListContract.Interactor {
    override fun unregister() {
        output = null
    }

    override fun fetchData(page: Int) {
        RequestClient().serviceOrderService.getOrderItem(page, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({
                    it.embedded?.orders?.let { orders ->
                        val realm = Realm.getDefaultInstance()
                        realm.executeTransaction {
                            // Only the first page clears every cached order before inserting, so
                            // later pages add to a cache rebuilt from page one.
                            if (page == 1) {
                                it.delete(ServiceOrderItem::class.java)
                            }
                            it.insertOrUpdate(orders)
                        }
                        realm.close()
                        // This is called when the response has embedded orders. An empty body
                        // reports an empty list instead.
                        output?.dataRetreived(orders.toMutableList(), page, it.pageCount ?: 0)
                    } ?: output?.dataRetreived(mutableListOf(), page, it.pageCount ?: 0)
                }, {
                    it.printStackTrace()
                    fetchLocalData()
                })
    }

    fun fetchLocalData() {
        val realm = Realm.getDefaultInstance()
        val orders = mutableListOf<ServiceOrderItem>()
        // copyFromRealm detaches the results so they stay usable after realm.close, and they are
        // sorted oldest first by creation time.
        val item = realm.copyFromRealm(realm.where(ServiceOrderItem::class.java).findAll()).sortedBy { serviceOrderItem -> serviceOrderItem.getCreatedAt() }
        realm.close()

        // Page and last page are both 0 here, which marks the list as cached data rather than a
        // server page.
        output?.dataRetreived(item.toMutableList(), 0, 0)
    }
}
