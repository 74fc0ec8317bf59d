/*
 * Lists each service item's line price, its count from the items map times its unit price,
 * followed by one row with the total. Rows are ContainerWithRightStatus views. The adapter holds
 * totalPrice and currency as state; the currency is picked up from item accounts as rows are bound
 * and is then shown on the total row.
 */
package id.my.xtend.complaint.adapter.serviceOrderDetail

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ServiceProviderItem
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightStatus

class ServicePriceAdapter(val items: HashMap<String, Int>, val itemEntities: List<ServiceProviderItem>) : RecyclerView.Adapter<ServicePriceViewHolder>() {
    private var context: Context? = null
    var totalPrice = 0.0
    var currency = "Rp"

    // region overrides
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicePriceViewHolder {
        context = parent.context
        val view = ContainerWithRightStatus(parent.context)
        return ServicePriceViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        // Adds one row for the total, and shows no rows at all for an empty list; for example, 3
        // items give 4 rows.
        return if (itemEntities.count() > 0) itemEntities.count() + 1 else 0
    }

    override fun onBindViewHolder(holder: ServicePriceViewHolder, position: Int) {
        val view = holder.itemView as ContainerWithRightStatus
        if (position == itemEntities.count() && itemEntities.count() > 0) {
            view.setTitleText(context!!.getString(R.string.total))
            // An item with no map entry counts as 1, and one without a price adds 0; for example,
            // 10000 with count 2 plus 5000 with no entry gives 25000.0.
            totalPrice = itemEntities.fold(0.0) { acc, e ->
                acc + (e.price?.let { p -> (items[e.uuid]?.toDouble() ?: 1.0) * p.toDouble() } ?: 0.0)
            }
            // Shows the currency, then the total grouped with two decimals in the default locale,
            // for example "Rp 25,000.00".
            val v = String.format("%1s %2$,.2f", currency, totalPrice)
            view.setStatusText(v, Color.BLACK)

            return
        }

        // totalPrice is also summed while rows are bound, and is recomputed from all items when
        // the total row is bound.
        if (position == 0) {
            totalPrice = 0.0
        }

        val itemEntity = itemEntities[position]
        val uuid = itemEntity.uuid

        itemEntity.name?.let {
            view.setTitleText(it)
        }

        itemEntity.price?.let {
            val count = items[uuid]?.toDouble() ?: 1.0
            val price = count * it.toDouble()
            val v = String.format("%1$,.2f", price)
            view.setStatusText(v, Color.GRAY)
            totalPrice += price
        }

        // The currency of the latest bound item that has one replaces the default "Rp" that the
        // total row prints.
        itemEntity.account?.let {
            it.currency?.let { c ->
                currency = c
            }
        }
    }
    // endregion
}
