/*
 * Caches the label and subtitle text views of a row, looked up once by id, plus its view type.
 * Either view is null if the layout lacks that id.
 */
package id.my.xtend.complaint.adapter.myHomeListAdapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {

    var label: TextView? = itemView.findViewById(R.id.cell_text_label)
    var subtitle: TextView? = itemView.findViewById(R.id.cell_text_subtitle)
    var type: Int = viewType

}
