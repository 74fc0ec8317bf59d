/*
 * Wraps a row view and keeps the view type it was created with.
 */
package id.my.xtend.complaint.adapter.serviceOrderList

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder(itemView) {
    val viewType = viewType
}
