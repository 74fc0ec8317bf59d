/*
 * Plain holder for a price row that keeps the view type it was created with.
 */
package id.my.xtend.complaint.adapter.serviceOrderDetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ServicePriceViewHolder(itemView: View, val viewType: Int) : RecyclerView.ViewHolder(
    itemView
) {

}
