/*
 * Receives the "complainResponse" array as ComplainReply items, keeping the empty default list
 * when absent.
 */
package id.my.xtend.complaint.requests.complain

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.ComplainReply

open class ReplyEmbedded {
    @SerializedName("complainResponse")
    var responses: List<ComplainReply> = ArrayList()
}
