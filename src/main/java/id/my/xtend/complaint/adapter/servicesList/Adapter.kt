/*
 * Backs a RecyclerView list of Service rows, and pairs each change to the services list with the
 * matching notify call. A row whose getUuid() is null is treated as a loading row: it is inflated
 * from the loading cell layout and left unbound. The loading property adds or removes such a row
 * at the end. Click and long-click callbacks are kept in fields and attached to the row view at
 * bind time, so only rows bound after registration get them.
 */
package id.my.xtend.complaint.adapter.servicesList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Service

class Adapter(val services: MutableList<Service>) : RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((Service) -> Unit)? = null
    private var longListener: ((Service) -> Boolean)? = null

    fun clearList() {
        services.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: Service) {
        services.add(item)
        // The position comes from indexOf after appending, so it is that of the first element
        // equal to item.
        notifyItemInserted(services.indexOf(item))
    }

    fun addFirstItem(item: Service) {
        services.add(0, item)
        notifyItemInserted(0)
    }

    fun appendItems(items: List<Service>) {
        services.addAll(items)
        notifyDataSetChanged()
    }

    fun replaceAllItems(items: List<Service>) {
        services.clear()
        services.addAll(items)
        notifyDataSetChanged()
    }

    fun itemClickListener(listener: (Service) -> Unit) {
        clickListener = listener
    }

    fun itemHoldListener(listener: (Service) -> Boolean) {
        longListener = listener
    }

    /**
     * Has no effect while services is empty. Setting true appends a default Service. Setting false
     * removes the last row only if its getUuid() is null, so a real last row is never removed
     * here.
     */
    var loading: Boolean = false
        set(value) {
            field = value

            if (services.size > 0) {
                if (value) {
                    val model = Service()
                    services.add(model)
                    notifyItemInserted(services.indexOf(model))
                } else {
                    val model = services.last()

                    if (model.getUuid() == null) {
                        val index = services.indexOf(model)

                        services.remove(model)
                        notifyItemRemoved(index)
                    }
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var cellView: View = inflater.inflate(R.layout.view_holder_single_text_with_picture, parent, false)

        if (viewType == 1) {
            cellView = inflater.inflate(R.layout.loading_view_cell, parent, false)
        }

        return ViewHolder(parent.context, cellView, viewType)
    }

    override fun getItemCount(): Int {
        return services.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 picks the loading cell layout in onCreateViewHolder and makes ViewHolder skip its
        // view lookups.
        return if (services[position].getUuid() != null) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Loading rows are skipped here, because their holder has no icon or title views for the
        // non-null assertions below.
        if (services[position].getUuid() != null) {
            val icon = services[position].getIcon()
            // Without an icon, the image view's Glide request is cleared so a recycled holder
            // drops the previous picture. A failed load falls back to the broken-image drawable.
            icon?.let {
                Glide
                    .with(holder.itemView)
                    .load(it)
                    .error(Glide.with(holder.icon!!).load(R.drawable.ic_baseline_broken_image_24))
                    .into(holder.icon!!)
            } ?: Glide.with(holder.itemView).clear(holder.icon!!)

            val title = services[position].getName()
            title?.let {
                holder.title?.text = it
            } ?: run { holder.title?.text = "" }

            // A listener is attached only if one was registered before binding. On click, the row
            // is looked up by the holder's current adapter position.
            clickListener?.let { clickListener ->
                holder.itemView.setOnClickListener {
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION) clickListener(services[current])
                }
            }

            longListener?.let { longListener ->
                holder.itemView.setOnLongClickListener {
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION) longListener(services[current]) else false
                }
            }
        }
    }
}
