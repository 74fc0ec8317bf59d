/*
 * Looks up a reply cell's views by id once per holder, choosing the ids by view type so one holder
 * class serves both thread layouts.
 */
package id.my.xtend.complaint.adapter.complainReplies

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(context: Context?, itemView: View, type: Int): RecyclerView.ViewHolder(itemView) {
    val viewContext: Context? = context
    val type: Int = type
    var content: TextView? = null
    var imageContent: ImageView? = null
    var createdBy: TextView? = null
    var createdAt: TextView? = null
    init {
        when(type){
            0->{
                createdBy = itemView.findViewById(R.id.thread_created_by)
                createdAt = itemView.findViewById(R.id.thread_created_at)
                content = itemView.findViewById(R.id.thread_content)
                imageContent = itemView.findViewById(R.id.thread_image_content)
            }
            // Own replies have no author or time views, so createdBy and createdAt stay null and
            // the adapter's safe calls skip them. Any type other than 0 or 1 leaves every view
            // null.
            1->{
                content = itemView.findViewById(R.id.thread_reply_content)
                imageContent = itemView.findViewById(R.id.thread_reply_image_content)
            }
        }
    }
}
