/*
 * Wraps a row view and records the view type it was created for.
 */
package id.my.xtend.complaint.adapter.serviceOrder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder(itemView) {
    val viewType = viewType

}
