/*
 * Row holder keeping its view and creation view type.
 */
package id.my.xtend.complaint.adapter.billingDetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View, var viewType: Int) : RecyclerView.ViewHolder(itemView) {
}
