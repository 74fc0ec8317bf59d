/*
 * Keeps the row's context and, for complaint rows only, the label, subtitle and status TextViews.
 * For viewType 1, the loading placeholder, the lookups are skipped and all three fields stay null.
 */
package id.my.xtend.complaint.adapter.complainList

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R

class ViewHolder(var viewContext: Context?, itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
    var title: TextView? = null
    var subtitle: TextView? = null
    var status : TextView? = null
    init {
        if (viewType != 1) {
            title = itemView.findViewById(R.id.cell_text_label)
            subtitle = itemView.findViewById(R.id.cell_text_subtitle)
            status = itemView.findViewById(R.id.cell_text_status)
        }
    }
}
