/*
 * Holds one row of the string list and looks up its single title TextView once, when the holder is
 * created.
 */
package id.my.xtend.complaint.adapter.serviceOrderCancel

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(val context: Context, itemView: View, viewType: Int) : RecyclerView.ViewHolder(
    itemView
) {
    val title : TextView = itemView.findViewById(R.id.view_list_single_textview_title)
}
