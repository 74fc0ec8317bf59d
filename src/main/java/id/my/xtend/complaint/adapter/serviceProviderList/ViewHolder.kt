/*
 * Holds the views of one service provider row. It looks up the icon and title only for row types
 * other than 1, so for loading cells both stay null and binding code must use safe calls.
 */
package id.my.xtend.complaint.adapter.serviceProviderList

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
            icon = itemView.findViewById(R.id.view_holder_text_with_icon_picture)
            title = itemView.findViewById(R.id.view_holder_text_with_icon_title)
        }
    }
}
