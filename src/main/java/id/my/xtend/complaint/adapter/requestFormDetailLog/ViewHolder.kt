/*
 * Holder that keeps the inflating parent's context, used to load status drawables, and looks up
 * the title and status TextViews once per row so binding skips repeated searches.
 */
package id.my.xtend.complaint.adapter.requestFormDetailLog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R

class ViewHolder(context: Context?, itemView: View, viewType: Int) :
    RecyclerView.ViewHolder(itemView) {
    var viewContext: Context? = context
    var title = itemView.findViewById<TextView>(R.id.cell_text_label)
    var status = itemView.findViewById<TextView>(R.id.cell_text_status)
    
}
