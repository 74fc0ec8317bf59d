/*
 * Keeps the icon and title views of one service row, found by id only when the row type is not 1.
 * Loading cells leave both null, and the view type and context are stored as given.
 */
package id.my.xtend.complaint.adapter.servicesList

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(context: Context?, itemView: View, viewType: Int): RecyclerView.ViewHolder(itemView) {
    var viewContext: Context? = context
    var type = viewType
    var icon: ImageView? = null
    var title: TextView? = null


    init {
        // Loading cells (type 1) have no icon or title views
        if (viewType != 1) {
            this.icon = itemView.findViewById(R.id.view_holder_single_text_left_picture)
            this.title = itemView.findViewById(R.id.view_holder_single_text_with_picture_title)
        }
    }

}
