/*
 * Holds a row view for the favourites adapter; only title rows (type 0) look up a TextView, while
 * other rows leave textview null and are bound through itemView.
 */
package id.my.xtend.complaint.adapter.favourite

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(itemView: View, val viewType: Int): RecyclerView.ViewHolder(itemView) {

    var textview: TextView? = null

    init {
        when (viewType)
        {
            0 -> { textview = itemView.findViewById(R.id.view_holder_base_textview) }
        }
    }
}
