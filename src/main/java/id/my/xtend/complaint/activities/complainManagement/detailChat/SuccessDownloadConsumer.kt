/*
 * Requests a download of each emitted photo URL with type 1, so downloadedImage records it in
 * listPath.
 */
package id.my.xtend.complaint.activities.complainManagement.detailChat

import io.reactivex.functions.Consumer

internal class SuccessDownloadConsumer(private val presenter: DetailComplaintChatPresenter): Consumer<String>
{
    override fun accept(t: String) {
        presenter.interactor?.download(t, 1)
    }

}
