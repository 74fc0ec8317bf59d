/*
 * Caches the title and status text views of one log cell, found once by id; viewContext keeps the
 * creating context, which the adapter force-unwraps when styling known statuses.
 */
package id.my.xtend.complaint.adapter.complainDetailLog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(
    context: Context?,
    itemView: View,
    viewType: Int
) : RecyclerView.ViewHolder(itemView) {

    var viewContext : Context? = context
    var title : TextView? = null
    var status : TextView? = null

    init {
        this.title = itemView.findViewById(R.id.cell_text_label)
        this.status = itemView.findViewById(R.id.cell_text_status)
    }
}
