/*
 * Does the forgot-password work. It sends a JSON reset request through RequestClient with RxJava
 * and stores the chosen subdomain in shared preferences. Results go to the output: success or
 * failed for the request, and saved for the preference write. After unregister, output is null and
 * all results are dropped.
 */
package id.my.xtend.complaint.activities.forgotPassword

import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.forgotPassword.ForgotPasswordBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class ForgotPasswordInteractor(var output: ForgotPasswordContracts.InteractorOutput?) :
    ForgotPasswordContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun sendForgotPassword(account: String, email: String) {
        val json = ForgotPasswordBody().getBody(account, email)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            json.toString()
        )
        // The request runs on a single background scheduler, and results are observed on the main
        // thread so the output can update the UI.
        RequestClient().forgotPasswordService
            .sendForgotPassword(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({
                // A response that arrives but is not successful gets a fixed message. Thrown
                // errors go through Support.handleErrors instead.
                if (it.isSuccessful)
                    output?.success()
                else
                    output?.failed("Error", "Invalid account or email address.")
            }, {
                it.printStackTrace()
                val err = Support.handleErrors(it)
                output?.failed(err.title, err.message)
            })
    }

    override fun savingSubDomain(subDomain: String) {
        BaseApplication.shared.edit().apply {
            putString("subDomainName", subDomain)
        }.commit().also {
            if (it)
                output?.saved()
        }
    }
}
