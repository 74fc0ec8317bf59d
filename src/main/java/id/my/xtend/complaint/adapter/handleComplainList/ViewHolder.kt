/*
 * Caches the TextViews of a complaint row for the handleComplainList adapter, together with the
 * context used to load status drawables and the date format.
 */
package id.my.xtend.complaint.adapter.handleComplainList

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(context: Context?, itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {

    var viewContext: Context? = context

    var title: TextView? = null

    var subtitle: TextView? = null

    var thirdtitle: TextView? = null

    var status: TextView? = null

    var rightSubtitle: TextView? = null

    init {

        // Type 1 is the loading cell, which has none of these views, so every TextView stays null
        // and the adapter reaches them through safe calls.
        if (viewType != 1)
        {
            title = itemView.findViewById(R.id.handle_complain_label)

            subtitle = itemView.findViewById(R.id.handle_complain_subtitle)

            thirdtitle = itemView.findViewById(R.id.handle_complain_thirdtitle)

            status = itemView.findViewById(R.id.handle_complain_status)

            rightSubtitle = itemView.findViewById(R.id.handle_complain_subtitle_right)
        }

    }

}
