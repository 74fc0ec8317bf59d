/*
 * Loads complaint categories from the local Realm store and from the complaint web service,
 * submits a new complaint as a multipart form, and deletes captured photo files. Every outcome
 * goes back through the output callback. Remote calls are subscribed on a single background
 * scheduler and deliver their results on the Android main thread, where the Realm writes also run.
 * After unregister sets output to null, each later callback becomes a no-op, so results that
 * arrive after teardown are dropped.
 */
package id.my.xtend.complaint.activities.complainManagement.add

import id.my.xtend.complaint.entities.ComplainCategory
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddComplainInteractor(var output: AddComplainContracts.InteractorOutput?): AddComplainContracts.Interactor {
    override fun unregister() {
        // Requests still in flight keep running; only their callbacks to the presenter are
        // silenced.
        output = null
    }

    override fun fetchLocalCategory() {
        val realm = Realm.getDefaultInstance()
        val listCategory: MutableList<ComplainCategory> = mutableListOf()
        realm.where(ComplainCategory::class.java).findAll().forEach {
            // copyFromRealm detaches each object, so the list stays readable after the Realm is
            // closed on the next lines.
            listCategory.add(realm.copyFromRealm(it))
        }
        realm.close()
        output?.gotLocalCategory(ArrayList(listCategory))
    }

    override fun fetchOnlineCategory() {
        val listCategory: ArrayList<ComplainCategory> = arrayListOf()
        // Categories are collected in onNext but handed to the output only in onComplete. They are
        // also upserted into Realm, so a later fetchLocalCategory returns them.
        RequestClient().complainService.getComplainCategory()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({
                val realm = Realm.getDefaultInstance()
                it.embedded?.complainCategories?.forEach { category ->
                    listCategory.add(category)
                    // Each category is written in its own transaction, and insertOrUpdate replaces
                    // a stored object that has the same primary key.
                    realm.executeTransaction {
                        it.insertOrUpdate(category)
                    }
                }
                realm.close()
            }, {
                it.printStackTrace()

                // An error ends the stream without onComplete, so gotOnlineCategory is not called
                // on failure.
                val dialogContent = Support.handleErrors(it)
                output?.failed(dialogContent.title, dialogContent.message)
            }, {
                output?.gotOnlineCategory(listCategory)
            })
    }

    override fun doComplain(place: String, description: String, categoryUuid: String, customerUuid: String, pathList: ArrayList<String>) {
        // There is one slot for each of the four optional photo fields, and a slot stays null when
        // no photo is available for it.
        val partList: Array<MultipartBody.Part?> = arrayOf(null, null ,null, null)

        val placeReq = RequestBody.create(MultipartBody.FORM, place)
        val descriptionReq = RequestBody.create(MultipartBody.FORM, description)
        val categoryReq = RequestBody.create(MultipartBody.FORM, categoryUuid)
        val customerReq = RequestBody.create(MultipartBody.FORM, customerUuid)

        // For example, pathList ["/a.jpg", ""] gives slot 0 = photo1 from /a.jpg. Slot 1 is null
        // because the path is empty, and slots 2 and 3 are null because the size is 2. A missing
        // file also yields null through requestPartImage.
        partList[0] = if (pathList.size > 0 && pathList[0].isNotEmpty()) requestPartImage("photo1", pathList[0]) else null
        partList[1] = if (pathList.size > 1 && pathList[1].isNotEmpty()) requestPartImage("photo2", pathList[1]) else null
        partList[2] = if (pathList.size > 2 && pathList[2].isNotEmpty()) requestPartImage("photo3", pathList[2]) else null
        partList[3] = if (pathList.size > 3 && pathList[3].isNotEmpty()) requestPartImage("photo4", pathList[3]) else null

        RequestClient().complainService.postComplain(placeReq, descriptionReq, categoryReq, null, customerReq,
            partList[0], partList[1], partList[2], partList[3])
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe({ complain ->
                val realm = Realm.getDefaultInstance()
                // The returned complaint is cached locally. Success is signalled to the output
                // only afterwards, in onComplete.
                realm.executeTransaction {
                    it.insertOrUpdate(complain)
                }
                realm.close()
            }, {
                it.printStackTrace()

                val dialogContent = Support.handleErrors(it)
                output?.failed(dialogContent.title, dialogContent.message)
            }, {
                output?.onComplainSuccess()
            })
    }

    override fun onDeletePhoto(photoPathList: MutableList<String>, index: Int) {
        // The index must be valid for the list, because it is read here, outside the try.
        val path = photoPathList[index]

        try {
            File(path).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Running in finally keeps the list and the view's slots in step, even when deleting
            // the file throws.
            photoPathList.removeAt(index)
            output?.onDeleted(index)
        }
    }

    /**
     * Returns null when the file does not exist. Otherwise the part is labelled image/jpeg
     * whatever the file holds, and it is sent under the file's own name.
     */
    private fun requestPartImage(fieldName: String, absolutePath: String): MultipartBody.Part? {
        var part: MultipartBody.Part? = null
        val file = File(absolutePath)
        if (file.exists()) {
            val mime = "image/jpeg"
            val requestBody: RequestBody = RequestBody.create(MediaType.parse(mime), file)
            part = MultipartBody.Part.createFormData(fieldName, file.name, requestBody)
        }
        return part
    }

}
