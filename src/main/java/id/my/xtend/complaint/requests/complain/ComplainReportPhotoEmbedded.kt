/*
 * Receives the "taskPhoto" array as ComplainPhotoEntity items, keeping the empty default list when
 * that key is absent.
 */
package id.my.xtend.complaint.requests.complain

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.ComplainPhotoEntity

class ComplainReportPhotoEmbedded {
    @SerializedName("taskPhoto")
    var complainPhotos: List<ComplainPhotoEntity> = ArrayList()
}
