/*
 * Looks up a reply row's child views according to the view type the adapter passed in. Type 0
 * finds the author, date, text and image views. Type 1 finds only the reply text and image. Any
 * other type leaves every view null, and the adapter's safe calls rely on those nulls.
 */
package id.my.xtend.complaint.adapter.requestFormReplies

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(
    val viewContext: Context?,
    itemView: View,
    viewType: Int
) : RecyclerView.ViewHolder(itemView) {
    val type: Int = viewType
    var content: TextView? = null
    var imageContent: ImageView? = null
    var createdBy: TextView? = null
    var createdAt: TextView? = null

    init {
        when (type) {
            0 -> {
                createdBy = itemView.findViewById(R.id.thread_created_by)
                createdAt = itemView.findViewById(R.id.thread_created_at)
                content = itemView.findViewById(R.id.thread_content)
                imageContent = itemView.findViewById(R.id.thread_image_content)
            }
            // The reply layout has no author or date views, so createdBy and createdAt stay null
            // here.
            1 -> {
                content = itemView.findViewById(R.id.thread_reply_content)
                imageContent = itemView.findViewById(R.id.thread_reply_image_content)
            }
        }
    }
}
