/*
 * Source for the type-1 photo stream: it scans a complaint's photo URLs, records files already
 * cached, emits the URLs of uncached ones for download, then completes.
 */
package id.my.xtend.complaint.activities.complainManagement.detailChat

import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.libraries.Support

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.File

internal class SuccessPhotoSubscriber(private val presenter: DetailComplaintChatPresenter, private val complain: Complain?) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val photos = complain?.photoUrl
        var dir: String = Support.getCacheDir(presenter.view?.getActivityContext()!!)
        if (photos != null) {
            if (photos.isNotEmpty()) {
                for (photo in photos) {
                    var filename = Support.getFilenameFromStringUrl(photo?.photo!!)
                    var localFile: File = File(dir, filename)
                    if (localFile.exists()) {
                        // Unlike reportPhotoFetched, cached paths go straight into the presenter's
                        // listPath on the subscribing thread instead of being merged on
                        // completion.
                        presenter.listPath.add(localFile.absolutePath)
                    }
                    else {
                        emitter.onNext(photo?.photo!!)
                    }
                }
            }
        }
        // Completion is emitted even when the complaint or its photo list is null or empty.
        emitter.onComplete()
    }

}
