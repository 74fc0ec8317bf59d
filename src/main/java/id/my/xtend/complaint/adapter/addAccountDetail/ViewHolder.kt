/*
 * Wraps a row view and keeps the view type it was created with.
 */
package id.my.xtend.complaint.adapter.addAccountDetail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View, type: Int): RecyclerView.ViewHolder(itemView) {
    var viewType = type
}
