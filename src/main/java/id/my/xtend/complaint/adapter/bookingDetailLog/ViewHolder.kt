/*
 * Finds a status log row's chevron, title and subtitle views by id and hides the chevron as soon
 * as the holder is created. The context is kept for formatting the date.
 */
package id.my.xtend.complaint.adapter.bookingDetailLog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R

class ViewHolder(var viewContext: Context?, itemView: View, viewType: Int): RecyclerView.ViewHolder(itemView) {
    var rightItem = itemView.findViewById<ImageView>(R.id.cell_chevron_image)
    var title = itemView.findViewById<TextView>(R.id.cell_text_label)
    var subtitle = itemView.findViewById<TextView>(R.id.cell_text_subtitle)

    init {
        rightItem?.visibility = View.GONE
    }
}
