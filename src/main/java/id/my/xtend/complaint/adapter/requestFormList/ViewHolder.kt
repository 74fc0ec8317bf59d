/*
 * Holder that keeps the parent's context for loading status drawables and caches the title,
 * subtitle and status TextViews, found once when the row is created.
 */
package id.my.xtend.complaint.adapter.requestFormList

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R

class ViewHolder(context: Context?, itemView: View, viewType: Int) :
    RecyclerView.ViewHolder(itemView) {
    var viewContext: Context? = context
    var title = itemView.findViewById<TextView>(R.id.cell_text_label)
    var subtitle = itemView.findViewById<TextView>(R.id.cell_text_subtitle)
    var status = itemView.findViewById<TextView>(R.id.cell_text_status)
    
}
