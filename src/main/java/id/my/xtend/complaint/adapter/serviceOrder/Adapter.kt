/*
 * Shows service order items as ContainerWithRightStatus cells built in code rather than inflated.
 * Each cell's title is the provider item name, its subtitle is the quantity plus unit, and its
 * gray status shows the currency and subtotal.
 */
package id.my.xtend.complaint.adapter.serviceOrder

import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.entities.ServiceOrderItem

import my.net.pelvotro.genietemplate.Cell.ContainerWithRightStatus

class Adapter(val data: MutableList<ServiceOrderItem>, val currency: String): RecyclerView.Adapter<ViewHolder>() {


    fun replaceAllItems(items: List<ServiceOrderItem>) {
        data.clear()
        data.addAll(items)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ContainerWithRightStatus(parent.context), viewType)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current = data[position]
        val cell = holder.itemView as ContainerWithRightStatus
        cell.setTitleText(current.getServiceProviderItem()?.itemName ?: "")
        // A missing provider item or unit label falls back to "x", so a quantity of 3 shows as "3
        // x".
        cell.setSubtitleText(String.format("%s %s", current.getQuantity(), current.getServiceProviderItem()?.unitLabel ?: "x"))
        // With a null subtotal, the status text is not set on this bind.
        current.getSubtotal()?.let {
            // Prints the currency, then the subtotal with grouping and two decimals; for example
            // "IDR" and 12345.5 give "IDR 12,345.50" in a locale that groups with commas.
            cell.setStatusText(String.format("%1s %2$,.2f",currency, it.toDouble()), Color.GRAY)
        }
    }
}
