/*
 * Holds the title, subtitle, edit and delete views of one row, found by id once when the holder is
 * created, so binding needs no repeated lookups. Each is null if the layout lacks that id.
 */
package id.my.xtend.complaint.adapter.myHomeManageDevice

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(itemView: View, val viewType: Int): RecyclerView.ViewHolder(itemView) {
    val title: TextView? = itemView.findViewById(R.id.titleMultiButton)
    val subtitle: TextView? = itemView.findViewById(R.id.subtitleMultiButton)
    val editButon: ImageButton? = itemView.findViewById(R.id.editMultiButton)
    val delButton: ImageButton? = itemView.findViewById(R.id.deleteMultiButton)
}
