/*
 * Holds a site cell's view together with the context and view type it was created for.
 */
package id.my.xtend.complaint.adapter.selectSite

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(
    val context: Context?,
    itemView: View,
    val viewType: Int
) : RecyclerView.ViewHolder(itemView)
