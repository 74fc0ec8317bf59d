/*
 * Binds service items into rows that show the name, the description, a price line and a count. The
 * count is read from the items map under each item's uuid. The plus and minus buttons pass the
 * item to listeners registered through addClickListener and minusClickListener, then refresh the
 * counter from the map. Minus also drops rows whose count is below 1 and goes back once the map is
 * empty.
 */
package id.my.xtend.complaint.adapter.serviceOrderDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailActivity
import id.my.xtend.complaint.entities.ServiceProviderItem

class ServiceItemAdapter(val items: HashMap<String, Int>, var itemEntities: MutableList<ServiceProviderItem>) : RecyclerView.Adapter<ServiceItemViewHolder>() {
    private var btnPlusClickListener: ((ServiceProviderItem) -> Unit)? = null
    private var btnMinusClickListener: ((ServiceProviderItem) -> Unit)? = null

    // region overrides
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_service_item, parent, false)
        return ServiceItemViewHolder(parent.context, view, viewType)
    }

    override fun getItemCount(): Int {
        return itemEntities.count()
    }

    override fun onBindViewHolder(holder: ServiceItemViewHolder, position: Int) {
        val int = holder.adapterPosition
        val itemEntity = itemEntities[int]
        val uuid = itemEntity.uuid

        itemEntity.name?.let { holder.serviceName.text = it }
        itemEntity.description?.let { holder.desc.text = it }
        itemEntity.price?.let { price ->
            val unit = itemEntity.unitLabel ?: "Unit"
            // A missing, blank or literal "null" unit label becomes "Unit"; for example, currency
            // "Rp", price 5000 and unit "kg" give "Rp 5000 / kg".
            val unitLabel = if (unit == "null" || unit.isBlank()) "Unit" else unit
            val currency = itemEntity.account?.currency
            val priceValue = String.format("%s %s / %s", currency, price, unitLabel)

            holder.price.text = priceValue
        }

        holder.buttonCount.text = items[uuid].toString()
        // Handlers are installed only if a listener was set before this bind; a listener set later
        // reaches a row only when it is bound again.
        btnPlusClickListener?.let { listener ->
            holder.buttonAdd.setOnClickListener {
                listener(itemEntity)

                // Reads the count for this uuid again after the listener has run and puts it on
                // the counter label.
                items[uuid]?.let {
                    val updt = it
                    items[uuid!!] = updt
                    holder.buttonCount.text = updt.toString()
                }
            }
        }
        btnMinusClickListener?.let { listener ->
            holder.buttonMinus.setOnClickListener {
                listener(itemEntity)

                items[uuid]?.let {
                    val updt = it
                    // With a stored count of 0, the uuid leaves the map, the entity leaves the
                    // list and the row at the holder's current position is removed; with a count
                    // of 2, only the label is refreshed.
                    if (updt < 1) {
                        items.remove(uuid)
                        itemEntities.remove(itemEntity)
                        notifyItemRemoved(holder.adapterPosition)
                    } else {
                        items[uuid!!] = updt
                        holder.buttonCount.text = updt.toString()
                    }
                }

                // Checked after every minus tap; an empty map leaves no rows, so the host, which
                // must be a ServiceOrderDetailActivity, is sent back.
                if (items.size == 0) {
                    (it.context as ServiceOrderDetailActivity).onBackPressed()
                }
            }
        }
    }

    // endregion

    // region methods
    fun addClickListener(listener: (ServiceProviderItem) -> Unit) {
        btnPlusClickListener = listener
    }

    fun minusClickListener(listener: (ServiceProviderItem) -> Unit) {
        btnMinusClickListener = listener
    }
    // endregion
}
