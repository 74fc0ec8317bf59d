/*
 * Uploads a local PDF as a multipart request to either the complaint service or the request-form
 * service and reports the outcome to an InteractorOutput. Both submit methods build the same uuid,
 * type and note text parts plus a "file" part, subscribe on a single background scheduler and
 * deliver results on the main thread. After unregister clears the output, a late result is
 * silently dropped.
 */
package id.my.xtend.complaint.activities.file

import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FilePickerInteractor(var output: FilePickerContracts.InteractorOutput?) :
    FilePickerContracts.Interactor {

    override fun unregister() {
        this.output = null
    }

    override fun submitComplainAttachment(
        complainUuid: String,
        type: String,
        note: String?,
        docContent: String
    ) {
        val uuidRb = RequestBody.create(MultipartBody.FORM, complainUuid)
        val typeRb = RequestBody.create(MultipartBody.FORM, type)
        // A null note is sent as an empty string, so the note part is always present.
        val noteRb = RequestBody.create(MultipartBody.FORM, note ?: "")
        // Only the part is built here; OkHttp reads the file's bytes when the request body is
        // written.
        val file = requestPartDocument(docContent)

        // The item handler is empty; onSuccessSubmit is sent from the completion handler, and any
        // error goes to failed.
        RequestClient().complainService
            .postComplainAttachment(uuidRb, typeRb, noteRb, file)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.single())
            ?.subscribe(
                {},
                { e ->
                    e.printStackTrace()
                    // Support.handleErrors turns the throwable into the title and message passed
                    // on to the view.
                    val response = Support.handleErrors(e)
                    output?.failed(response.title, response.message!!)
                },
                { output?.onSuccessSubmit() }
            )
    }

    override fun submitRequestAttachment(
        requestUuid: String,
        type: String,
        note: String?,
        docContent: String
    ) {
        val uuidRb = RequestBody.create(MultipartBody.FORM, requestUuid)
        val typeRb = RequestBody.create(MultipartBody.FORM, type)
        val noteRb = RequestBody.create(MultipartBody.FORM, note ?: "")
        val file = requestPartDocument(docContent)

        RequestClient().requestFormService
            .postRequestAttachment(uuidRb, typeRb, noteRb, file)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.single())
            ?.subscribe(
                {},
                { e ->
                    e.printStackTrace()
                    val response = Support.handleErrors(e)
                    output?.failed(response.title, response.message!!)
                },
                { output?.onSuccessSubmit() }
            )
    }

    private fun requestPartDocument(docContent: String): MultipartBody.Part {
        val file = File(docContent)
        // The part is always labelled application/pdf, whatever the file actually holds.
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("application/pdf"), file)

        return MultipartBody.Part
            .createFormData("file", file.name, requestFile)
    }
}
