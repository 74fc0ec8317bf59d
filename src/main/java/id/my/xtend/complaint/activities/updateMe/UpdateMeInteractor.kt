/*
 * Reads the stored user from Realm and sends profile updates to the server. Results go to the
 * output: a read is reported at once on the calling thread, and an update later on the main
 * thread, after the returned user is stored. Support.handleErrors turns errors into a title and a
 * message.
 */
package id.my.xtend.complaint.activities.updateMe

import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class UpdateMeInteractor(var output: UpdateMeContracts.InteractorOutput?) : UpdateMeContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun getMe(uuid: String) {
        val realm = Realm.getDefaultInstance()
        // copyFromRealm detaches the row so it can be used after the realm closes; with no match
        // the result is null.
        val me = realm.where(Me::class.java).equalTo("uuid", uuid).findFirst()?.let { realm.copyFromRealm(it) }
        realm.close()
        output?.gotMe(me)
    }

    /**
     * Only the edited fields are sent (PATCH api/v1/tenant/{uuid}); the returned profile replaces
     * the stored Me.
     */
    override fun update(uuid: String, firstName: String, phone: String, dob: String, gender: String) {
        // Values are sent exactly as the presenter passed them, untrimmed.
        val json = JSONObject().put("firstName", firstName).put("phone", phone).put("dob", dob).put("gender", gender)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        RequestClient().meService.updateMe(uuid, body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ me ->
                Realm.getDefaultInstance().apply {
                    // Stored before the output hears of it, so the cache already holds the new
                    // profile when the view reacts.
                    executeTransaction { it.insertOrUpdate(me) }
                    close()
                }
                output?.updated(me)
            }, {
                it.printStackTrace()
                val e = Support.handleErrors(it)
                output?.failed(e.title, e.message)
            })
    }
}
