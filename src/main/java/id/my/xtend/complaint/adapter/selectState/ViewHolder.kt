/*
 * Holds one row view for the selectState adapter and keeps its context and view type. For any type
 * other than 1, the loading cell, it looks up the icon and title views; otherwise they stay null.
 */
package id.my.xtend.complaint.adapter.selectState

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R

class ViewHolder(context: Context?, itemView: View, viewType: Int): RecyclerView.ViewHolder(itemView) {
    var viewContext: Context? = context
    var type: Int =  viewType
    var icon : ImageView? = null
    var title: TextView? = null

    init {
        if (viewType != 1) {
            icon = itemView.findViewById(R.id.view_holder_single_text_right_icon_icon)
            title = itemView.findViewById(R.id.view_holder_single_text_right_icon_title)
        }
    }
}
