/*
 * Sends the current and new password as a JSON body under the keys currentPassword and
 * newPassword, and reports success or failed to the output. The call runs on the single-thread
 * scheduler and answers on the main thread.
 */
package id.my.xtend.complaint.activities.changePassword

import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.HttpException

class ChangePasswordInteractor(var output: ChangePasswordContracts.InteractorOutput?) : ChangePasswordContracts.Interactor {

    override fun unregister() {
        // Answers that arrive after this point are dropped.
        output = null
    }

    override fun changePassword(current: String, new: String) {
        val json = JSONObject().put("currentPassword", current).put("newPassword", new)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        RequestClient().meService.changePassword(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({
                // A refusal (wrong current password) comes back as an unsuccessful response.
                if (it.isSuccessful) output?.success()
                else Support.handleErrors(HttpException(it)).let { e -> output?.failed(e.title, e.message) }
            }, {
                it.printStackTrace()
                // Transport failures go through the same Support.handleErrors mapping as HTTP
                // refusals, so both give a title and a message.
                val e = Support.handleErrors(it)
                output?.failed(e.title, e.message)
            })
    }
}
