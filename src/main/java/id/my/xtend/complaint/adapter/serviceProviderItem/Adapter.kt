/*
 * Lists ServiceProviderItems with Order and Cancel buttons, plus one extra row: an empty-list view
 * when there are no items, otherwise a footer after the last item. Item rows inflate the service
 * provider layout and receive a name, a description, a photo loaded through Picasso and a price
 * line; onBindViewHolder skips the extra row. Taps go to the listeners set through clickListener
 * and cancelClickListener, which are attached during binding. The ordered set keeps which button
 * each item shows across recycling, until clearList or replaceAllItems empties it.
 */
package id.my.xtend.complaint.adapter.serviceProviderItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ServiceProviderItem

class Adapter(val context: Context, val items: MutableList<ServiceProviderItem>): RecyclerView.Adapter<ViewHolder>() {
    var TYPE_LIST_EMPTY: Int                = 0
        private set
    val TYPE_LIST_ELEMENT: Int              = 1
    val TYPE_LIST_FOOTER: Int               = 2
    var loading: Boolean = false

    private var clickListener: ((ServiceProviderItem) -> Unit)? = null
    private var cancelClickListener: ((ServiceProviderItem) -> Unit)? = null
    // Items whose order button was pressed, so a recycled holder shows the button of its own item.
    private val ordered = mutableSetOf<ServiceProviderItem>()

    fun clearList() {
        items.clear()
        // ordered is emptied together with the list, so marks do not carry over to new contents;
        // set membership uses ServiceProviderItem's equality.
        ordered.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: ServiceProviderItem) {
        items.add(item)
        notifyItemInserted(items.indexOf(item))
    }

    fun replaceAllItems(list: List<ServiceProviderItem>) {
        items.clear()
        ordered.clear()
        notifyDataSetChanged()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        var view = inflater.inflate(R.layout.view_holder_service_provider, parent, false)
        if(viewType == TYPE_LIST_EMPTY)
            view = inflater.inflate(R.layout.view_empty_list, parent, false)
        else if(viewType == TYPE_LIST_FOOTER)
            view = inflater.inflate(R.layout.view_list_footer, parent, false)

        return ViewHolder(parent.context, view, viewType)
    }

    override fun getItemCount(): Int {
        // With 3 items the count is 4: positions 0 to 2 are items and position 3 is the footer.
        // With no items the count is 1, the empty row.
        return if(items.size > 0) 1 + items.size
                else 1
    }

    override fun getItemViewType(position: Int): Int {
        var type: Int = TYPE_LIST_ELEMENT
        if(items.size == 0)
            type = TYPE_LIST_EMPTY
        else if(items.size > 0 && items.size == position)
            type = TYPE_LIST_FOOTER
        return type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both the footer (position equal to the size) and the empty row (position 0 of an empty
        // list) stop here, since their holders have no views to fill.
        if(items.size == position)
            return

        val item = items[position]

        val name = item.name
        holder.title?.text = name ?: ""

        // Cancels any Picasso load still pending for this recycled ImageView and shows the blank
        // image, so an earlier row's photo cannot appear here; a null or empty photo keeps the
        // blank image.
        holder.image?.let { Picasso.get().cancelRequest(it) }
        holder.image?.setImageResource(R.drawable.ic_image_blank)

        item.photo?.let {
            if(it.isNotEmpty()) {
                Picasso.get()
                    .load(it)
                    .placeholder(R.drawable.ic_image_blank)
                    .error(R.drawable.ic_image_blank)
                    .into(holder.image)

                val scale = context.resources.displayMetrics.density
                holder.image?.elevation = 20.0f
            }
        }

        holder.subtitle?.text = item.description ?: ""

        val price = item.price
        price?.let {
            val symbol = item.account?.currency
            // Falls back to Unit when the label is null, the text null, or blank; for example,
            // price 15000, currency IDR and no label give "IDR 15000 / Unit".
            val unit = if(item.unitLabel == null || item.unitLabel == "null" || item.unitLabel!!.isBlank()) "Unit" else item.unitLabel
            holder.price?.text = String.format("%s %s / %s", symbol, it, unit)
        }

        // Order and cancel swap button visibility on this holder's view and record the item in
        // ordered, so a later bind shows the button of the bound item.
        holder.order?.visibility = if (item in ordered) View.GONE else View.VISIBLE
        holder.cancelOrder?.visibility = if (item in ordered) View.VISIBLE else View.GONE
        this.clickListener?.let { listener ->
            holder.order?.setOnClickListener {
                // position and item are the ones captured at this bind, and the buttons swap at
                // once without a rebind.
                listener.invoke(items[position])
                ordered.add(item)

                holder.order?.visibility = View.GONE
                holder.cancelOrder?.visibility = View.VISIBLE
            }
        }

        this.cancelClickListener?.let { listener ->
            holder.cancelOrder?.setOnClickListener{
                listener.invoke(items[position])
                ordered.remove(item)

                holder.cancelOrder?.visibility = View.GONE
                holder.order?.visibility = View.VISIBLE
            }
        }
    }

    fun clickListener(listener: (ServiceProviderItem) -> Unit) {
        this.clickListener = listener
    }

    fun cancelClickListener(listener: (ServiceProviderItem) -> Unit) {
        this.cancelClickListener = listener
    }
}
