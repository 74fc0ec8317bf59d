/*
 * Performs the dashboard's data work against the default Realm and the revoke endpoint, and
 * reports back through output. unregister clears output, so late results are dropped. revoke
 * reports through revoked, where a null message means there was no stored Auth or the request
 * completed. clearLocalData and getNavMe run synchronously on the caller's thread.
 */
package id.my.xtend.complaint.activities.dashboard

import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.revoke.RevokeBody
import id.my.xtend.complaint.requests.revoke.RevokeResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.RequestBody

class DashboardInteractor(output: DashboardContracts.InteractorOutput?) : DashboardContracts.Interactor {

    var output: DashboardContracts.InteractorOutput? = output

    override fun unregister() {
        output = null
    }

    override fun revoke() {
        val realm = Realm.getDefaultInstance()
        val auth = realm.where(Auth::class.java).findFirst()

        if (auth != null) {
            // The !! throws if an Auth row exists but has no access token. The request body is
            // built from that token.
            val boss = RevokeBody(auth.accessToken!!).getBody()
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), boss.toString())

            // The Realm is closed before the request because only the serialized body string is
            // needed from here on.
            realm.close()

            // The request runs on the single scheduler and its results arrive on the main thread.
            // Success is reported from the completion callback; the value callback does nothing.
            RequestClient().revokeService
                    .postRevoke(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.single())
                    .subscribe({ _: RevokeResult ->

                    }, { e: Throwable ->
                        e.printStackTrace()
                        // Support.handleErrors maps the throwable to the title and message shown
                        // to the user.
                        val error = Support.handleErrors(e)
                        output?.revoked(error.title, error.message)
                    }, {
                        output?.revoked(null, null)
                    })
        } else {
            // With no stored Auth, there is nothing to revoke, so this reports success at once.
            realm.close()
            output?.revoked(null, null)
        }
    }

    override fun clearLocalData() {
        // Deletes every object in the default Realm in one transaction; use closes the instance
        // afterwards.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.deleteAll()
            }
        }
    }

    override fun getNavMe() {
        val realm = Realm.getDefaultInstance()
        val me = realm.where(Me::class.java).findFirst()
        // The callback runs before close because the Me is a live Realm object that becomes
        // unusable once this instance closes.
        output?.navMeGot(me)
        realm.close()
    }

}
