/*
 * Loads notice-board notifications from the local Realm cache or from the notifications service,
 * and marks a single notification as read. An offline load reads every cached Notifications row,
 * newest first, and hands a detached copy to the output as page 1 with no next page. An online
 * load fetches one page, clears the cache when that page is 1, stores the page, and reports it
 * with a flag saying whether more pages follow. Results and errors reach the presenter only
 * through output, which unregister() clears so that later callbacks do nothing.
 */
package id.my.xtend.complaint.fragments.dashboard.noticeBoard

import id.my.xtend.complaint.entities.Notifications
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.notifications.NotificationBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

import okhttp3.MediaType
import okhttp3.RequestBody

class NoticeBoardInteractor(var output: NoticeBoardContracts.InteractorOutput?)
    : NoticeBoardContracts.Interactor {

    override fun unregister() {
        output = null
    }

    /**
     * The online argument is not read. Because cached data is reported as page 1 with isNext
     * false, further paging has to come from fetchOnlineData().
     */
    override fun fetchOfflineData(online: Boolean) {
        val realm = Realm.getDefaultInstance()
        realm.where(Notifications::class.java)
                .sort("createdAt", Sort.DESCENDING)
                .findAll()?.let {
                    // copyFromRealm detaches the results, so the list stays usable after
                    // realm.close() below.
                    val result = realm.copyFromRealm(it)
                    output?.onOfflineData(result, 1, false) }
        realm.close()
    }

    override fun fetchOnlineData(page: Int) {
        RequestClient().notificationsService.getNotifications(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .unsubscribeOn(Schedulers.single())
                .subscribe(
                        { result ->
                            val list = arrayListOf<Notifications>()
                            val notifications = result.embedded?.notifications

                            // The first page replaces the cached notifications
                            if (page == 1) {
                                val realm = Realm.getDefaultInstance()
                                // The delete runs in its own transaction before the insert below,
                                // so later pages only add to the cache.
                                realm.executeTransaction { realm.delete(Notifications::class.java) }
                                realm.close()
                            }

                            list.addAll(notifications!!)

                            // use() closes this Realm instance once the transaction finishes, even
                            // if it throws.
                            Realm.getDefaultInstance().use { it.executeTransaction { realm ->
                                realm.insertOrUpdate(notifications)
                            } }

                            // More pages exist while page < pageCount. For example, page 2 of 3
                            // gives true and page 3 of 3 gives false.
                            output?.onOnlineData(list, page, result.page!! < result.pageCount!!)
                        },
                        { e ->
                            e.printStackTrace()
                            // Support.handleErrors turns the throwable into the title and message
                            // passed to failed().
                            val msg = Support.handleErrors(e)
                            output?.failed(msg.title, msg.message) }
                )
    }

    /**
     * The read request is built and subscribed on a newly started thread.
     */
    override fun setRead(uuid: String?) {
        val thread = Thread(myRunnable(uuid))
        thread.start()
    }

    private fun myRunnable(uuid: String?): Runnable {
        return Runnable {
            val json = NotificationBody(0).getBody()
            val body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString()
            )

            // A null uuid returns from the Runnable before any request is made. On success, the
            // returned notification is written back to Realm, and on failure the error goes to
            // output like a failed page load.
            RequestClient().notificationsService.setAsRead(uuid ?: return@Runnable, body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.single())
                    .subscribe(
                            { notif ->
                                Realm.getDefaultInstance().use { it.executeTransaction { realm ->
                                    realm.insertOrUpdate(notif)
                                } }
                            },
                            { e ->
                                e.printStackTrace()
                                val msg = Support.handleErrors(e)
                                output?.failed(msg.title, msg.message)
                            },
                            {
                            }
                    )
        }
    }

}
