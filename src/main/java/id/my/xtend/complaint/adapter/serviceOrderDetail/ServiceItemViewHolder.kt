/*
 * Holds one service row and looks up its views once: the name, description and price texts, the
 * count label, and the add and minus image buttons, which ServiceItemAdapter fills and wires when
 * it binds.
 */
package id.my.xtend.complaint.adapter.serviceOrderDetail

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ServiceItemViewHolder(context: Context, itemView: View, viewType: Int) : RecyclerView.ViewHolder(
    itemView
) {
    val serviceName : TextView = itemView.findViewById(R.id.view_holder_service_item_name)
    val desc : TextView = itemView.findViewById(R.id.view_holder_service_item_desc)
    val price : TextView = itemView.findViewById(R.id.view_holder_service_item_price)
    val buttonCount : TextView = itemView.findViewById(R.id.view_holder_service_item_button_adjust_item)
    val buttonAdd : ImageButton = itemView.findViewById(R.id.view_holder_service_item_button_add)
    val buttonMinus : ImageButton = itemView.findViewById(R.id.view_holder_service_item_button_minus)
}
