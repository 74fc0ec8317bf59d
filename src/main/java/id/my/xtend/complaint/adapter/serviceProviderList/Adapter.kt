/*
 * Backs a RecyclerView list of ServiceProvider rows, and follows each change to the backing list
 * with the matching RecyclerView notify call. Rows whose uuid is null are shown with the loading
 * cell layout. The loading property appends or removes such a row at the end of the list. Click
 * and long-click callbacks are kept in fields and attached to each row view only when it is bound,
 * so they must be registered before rows are bound.
 */
package id.my.xtend.complaint.adapter.serviceProviderList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ServiceProvider

/**
 * The list passed in is used and mutated directly, so changes made through these methods show
 * through the caller's reference.
 */
class Adapter(val items: MutableList<ServiceProvider>) : RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((ServiceProvider) -> Unit)? = null
    private var longListener: ((ServiceProvider) -> Boolean)? = null

    fun clearList() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: ServiceProvider) {
        items.add(item)
        // The insert position is looked up with indexOf after appending, so it is the index of the
        // first element equal to item.
        notifyItemInserted(items.indexOf(item))
    }

    fun addFirstItem(item: ServiceProvider) {
        items.add(0, item)
        notifyItemInserted(0)
    }

    fun appendItems(items: MutableList<ServiceProvider>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun replaceAllItems(items: MutableList<ServiceProvider>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun itemClickListener(listener: (ServiceProvider) -> Unit) {
        clickListener = listener
    }

    fun itemHoldListener(listener: (ServiceProvider) -> Boolean) {
        longListener = listener
    }

    /**
     * Does nothing while the list is empty. Setting true appends a default ServiceProvider.
     * Setting false removes the last row only when its uuid is null, so a loaded last row is left
     * in place.
     */
    var loading: Boolean = false
        set(value) {
            field = value

            if (items.size > 0) {
                if (value) {
                    val model = ServiceProvider()
                    items.add(model)
                    notifyItemInserted(items.indexOf(model))
                } else {
                    val model = items.last()

                    if (model.uuid == null) {
                        val index = items.indexOf(model)

                        items.remove(model)
                        notifyItemRemoved(index)
                    }
                }
            }
        }

    override fun getItemViewType(position: Int): Int {
        // Type 0 selects the icon-and-title layout in onCreateViewHolder and type 1 the loading
        // cell; ViewHolder skips its view lookups for type 1.
        return if (items.get(position).uuid != null) {
            0
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var cellView: View = inflater.inflate(
            R.layout.view_holder_text_with_icon,
            parent,
            false
        )

        if (viewType == 1) {
            cellView = inflater.inflate(R.layout.loading_view_cell, parent, false)
        }

        return ViewHolder(
            parent.context,
            cellView,
            viewType
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val serviceProvider: ServiceProvider = items[position]
        val itemName = serviceProvider.name
        holder.title?.text = itemName ?: ""

        val icon = serviceProvider.icons
        // With no icon, any earlier Glide request on the image view is cleared so a recycled
        // holder does not keep the previous row's picture. A failed load shows the broken-image
        // drawable instead.
        icon?.let {
            Glide.with(holder.itemView)
                .load(it)
                .error(Glide.with(holder.icon!!).load(R.drawable.ic_baseline_broken_image_24))
                .into(holder.icon!!)
        } ?: holder.icon?.let {
            Glide.with(holder.itemView).clear(it)
        }

        // A listener is attached only if one was registered before the row was bound. On click,
        // the row is looked up by the holder's current adapter position.
        this.clickListener?.let { clickListener ->
            holder.itemView.setOnClickListener {
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    clickListener(items[current])
                }
            }
        }

        this.longListener?.let { longListener ->
            holder.itemView.setOnLongClickListener {
                val current = holder.adapterPosition
                current != RecyclerView.NO_POSITION && longListener(items[current])
            }
        }
    }
}
