/*
 * Feeds a RecyclerView with notifications, showing each one as a ContainerWithLeftIcontext cell
 * plus a trailing loading row while more data is fetched. Callers change the shared list through
 * replaceAll, appendAll, add, remove and the loading property, and each of these notifies the
 * adapter after changing the list. An entry whose uuid is null is the placeholder: getItemViewType
 * maps it to type 1, onCreateViewHolder inflates the loading cell for it, and onBindViewHolder
 * leaves it untouched. Click and long-click lambdas are stored first and attached to rows during
 * binding.
 */
package id.my.xtend.complaint.adapter.notifications

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Notifications
import id.my.xtend.complaint.libraries.Support
import my.net.pelvotro.genietemplate.Cell.ContainerWithLeftIcontext

/**
 * The list passed in is the one the adapter mutates, so the caller and the adapter share it.
 */
class Adapter(val list: MutableList<Notifications>) : RecyclerView.Adapter<ViewHolder>() {
    var listener: ((Notifications) -> Unit)? = null
    var longClick: ((Notifications) -> Unit)? = null

    fun replaceAll(list: List<Notifications>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun appendAll(list: List<Notifications>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun add(item: Notifications) {
        list.add(item)
        // indexOf returns the first equal entry, which is the new last position when the item was
        // not already in the list.
        notifyItemInserted(list.indexOf(item))
    }

    fun remove(item: Notifications) {
        // The index is taken before removal because afterwards the item can no longer be found.
        val indexOf = list.indexOf(item)
        list.remove(item)
        notifyItemRemoved(indexOf)
    }

    fun clickItemListener(listener: (Notifications) -> Unit) {
        this.listener = listener
    }

    fun longClickListener(listener: (Notifications) -> Unit) {
        this.longClick = listener
    }

    /**
     * Setting true appends a placeholder with no uuid; for example, three notifications become
     * four rows with type 1 at position 3. Setting false drops the last row only if it is such a
     * placeholder. An empty list is left unchanged either way, so no spinner shows before the
     * first page.
     */
    var loading: Boolean = false
        set(value) {
            field = value
            if (list.size > 0) {
                if (value) {
                    val loadingItem = Notifications()
                    list.add(loadingItem)
                    notifyItemInserted(list.indexOf(loadingItem))
                } else {
                    val result = list.last()
                    if (result.uuid == null) {
                        val indexOf = list.indexOf(result)
                        list.remove(result)
                        notifyItemRemoved(indexOf)
                    }
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: ViewHolder

        when (viewType) {
            1 -> {
                val mView =
                    layoutInflater.inflate(R.layout.loading_view_cell, parent, false)
                viewHolder = ViewHolder(parent.context, mView, viewType)
            }
            else -> {
                val mView = ContainerWithLeftIcontext(parent.context)
                viewHolder = ViewHolder(parent.context, mView, viewType)
            }
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    // Items without a uuid are loading placeholders (view type 1)
    override fun getItemViewType(position: Int): Int {
        return if (list[position].uuid != null) 0 else 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (list[position].uuid != null) {
            val cell = holder.itemView as ContainerWithLeftIcontext
            if (list[position].uuid != null) {
                // Real rows must carry createdAt, which is force-unwrapped, parsed as an ISO date
                // and shown in the device's date format.
                val createdAt = list[position].createdAt!!
                val date = Support.stringToDateISO(createdAt)
                val dateFormat = Support.getDeviceDateFormat(holder.context)
                cell.setDateText(Support.dateToString(date, dateFormat))

                val type = list[position].type
                if (type != null) {
                    // The icon shows the type's first character in upper case, so "complaint"
                    // gives "C"; an empty type would make substring throw.
                    val firstLeter = type.substring(0, 1).uppercase(java.util.Locale.getDefault())
                    // getStatusColor must return a string that Color.parseColor accepts, or
                    // binding throws.
                    val color = Support.getStatusColor(type, Support.STATUS_COLOR.NOTIFICATIONS)
                    cell.setIconText(firstLeter, Color.parseColor(color))
                }

                cell.setTitleText(type ?: "-Empty-")

                val title = list[position].title
                cell.setSubtitleText(title ?: "-Empty-")

                // The handler is attached only if a listener was set at bind time. It looks up the
                // row by the holder's current adapter position when clicked.
                listener?.let { click ->
                    holder.itemView.setOnClickListener {
                        val current = holder.adapterPosition
                        if (current != RecyclerView.NO_POSITION) click(list[current])
                    }
                }

                longClick?.let { hold ->
                    holder.itemView.setOnLongClickListener {
                        val current = holder.adapterPosition
                        if (current != RecyclerView.NO_POSITION) hold(list[current])
                        true
                    }
                }

                // unread is force-unwrapped, and the read flag is set to true when the
                // notification is no longer unread.
                val notRedYet = list[position].unread!!
                if (!notRedYet) cell.setReadFlag(true)
                else cell.setReadFlag(false)

            }
        }
    }
}
