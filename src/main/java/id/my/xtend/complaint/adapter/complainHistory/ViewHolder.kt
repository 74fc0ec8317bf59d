/*
 * Holds the row's context and its label, subtitle and status TextViews, each looked up by id in
 * the inflated view. A field stays null when the layout has no view with that id.
 */
package id.my.xtend.complaint.adapter.complainHistory

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R

class ViewHolder(var viewContext: Context?, itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
    var title: TextView? = itemView.findViewById(R.id.cell_text_label)
    var subtitle: TextView? = itemView.findViewById(R.id.cell_text_subtitle)
    var status: TextView? = itemView.findViewById(R.id.cell_text_status)
}
