/*
 * Shows each OrderItem as one ContainerWithRightStatus row. The title joins the provider item
 * names of the group's ServiceOrderItems, the subtitle is the group's own serviceName, and the
 * right-side status text and colour come from the order status through Support. The list is the
 * caller's MutableList, changed in place by clearList, addItem and replaceAllItems, and each of
 * them notifies RecyclerView. A listener set through itemClickListener receives the first
 * ServiceOrderItem of the tapped row. It is attached during binding, so only rows bound after it
 * is set respond to taps.
 */
package id.my.xtend.complaint.adapter.serviceOrderList

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.entities.ServiceOrderItem
import id.my.xtend.complaint.libraries.Support
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightStatus

class Adapter(val items: MutableList<OrderItem>) : RecyclerView.Adapter<ViewHolder>() {
    var loading = false
    private var clickListener: ((ServiceOrderItem) -> Unit)? = null

    fun clearList() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: OrderItem) {
        items.add(item)
        notifyItemInserted(items.indexOf(item))
    }

    fun replaceAllItems(list: List<OrderItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row is a ContainerWithRightStatus, which onBindViewHolder relies on when it casts
        // itemView.
        return ViewHolder(ContainerWithRightStatus(parent.context), viewType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // Names are joined in list order, and items with no provider item or no name are skipped;
        // for example, Wash then Iron gives "Wash, Iron".
        var serviceName = ""
        var status = ""

        (holder.itemView as ContainerWithRightStatus).run {
            item.list.forEach { serviceOrderItem ->
                serviceOrderItem.getServiceProviderItem()?.let { it.itemName?.let { name ->
                    serviceName = if(serviceName == "") name else String.format("%s, %s", serviceName, name)
                } }
                // The shown status is the one of the last order item, empty when it has none
                status = serviceOrderItem.getServiceOrder()?.getItemOrderStatus() ?: ""
            }
            val statusColor = Color.parseColor(Support.getStatusColor(status, Support.STATUS_COLOR.ORDER))

            setTitleText(serviceName)
            setSubtitleText(item.serviceName ?: "")
            setStatusText(status, statusColor)

            clickListener?.let { listener ->
                this.setOnClickListener {
                    listener.invoke(item.list[0])
                }
            }
        }
    }

    fun itemClickListener(listener: (ServiceOrderItem) -> Unit) {
        this.clickListener = listener
    }
}
