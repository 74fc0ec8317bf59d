/*
 * Holds a row's label and subtitle TextViews, which are found by id once when the holder is
 * created, together with the row's view type.
 */
package id.my.xtend.complaint.adapter.account

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R

class ViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder(itemView) {
    var label: TextView? = itemView.findViewById<TextView>(R.id.cell_text_label)
    var subtitle: TextView? = itemView.findViewById<TextView>(R.id.cell_text_subtitle)
    var type = viewType
}
