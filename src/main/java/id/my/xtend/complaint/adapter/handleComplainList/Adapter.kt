/*
 * Shows a list of Complain records in a RecyclerView, and rows whose uuid is null are treated as
 * loading placeholders. Each row's view type comes from its uuid and picks either the complaint
 * layout or loading_view_cell. Binding fills in the description, profile name, complaint id,
 * coloured status badge and formatted creation time. Setting loading appends or removes the
 * trailing placeholder, and the list methods change complains and then notify the view. Click and
 * long-press listeners are attached only if they were registered before the rows are bound.
 */
package id.my.xtend.complaint.adapter.handleComplainList

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.libraries.Support

class Adapter(val complains: MutableList<Complain>): RecyclerView.Adapter<ViewHolder>() {

    private var clickListener: ((Complain) -> Unit)? = null

    private var longListener: ((Complain) -> Boolean)? = null

    /**
     * Setting true appends a blank Complain as a placeholder; setting false removes the last row
     * only when its uuid is null, and on an empty list no row is added or removed.
     */
    var loading: Boolean = false
        set(value) {
            field = value
            if (complains.size > 0)
            {
                //add loading cell
                if (value)
                {
                    val item = Complain()
                    complains.add(item)
                    notifyItemInserted(complains.indexOf(item))
                }
                else
                {
                    //remove loading cell
                    val item = complains.last()
                    if (item.uuid == null)
                    {
                        val index = complains.indexOf(item)
                        complains.remove(item)
                        notifyItemRemoved(index)
                    }
                }
            }
        }

    private val resolvedStatus = arrayOf("resolved")

    /**
     * Remove [complains] all items
     */
    fun clearList() {
        complains.clear()
        notifyDataSetChanged()
    }

    /**
     * Append [item] to [complains]
     */
    fun addItem(item: Complain)
    {
        complains.add(item)
        notifyItemInserted(complains.indexOf(item))
    }

    fun addFirstItem(item: Complain)
    {
        complains.add(0, item)
        notifyItemInserted(0)
    }

    /**
     * Append [items] list to [complains]
     */
    fun appendItems(items: List<Complain>)
    {
        complains.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Remove [complains] and replace with [items]
     */
    fun replaceAllItems(items: List<Complain>)
    {
        complains.clear()
        complains.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * This will be triggered when user click the item
     */
    fun itemClickListener(listener: (Complain) -> Unit)
    {
        clickListener = listener
    }

    /**
     * This will be triggered when user hold the item
     */
    fun itemHoldListener(listener: (Complain) -> Boolean)
    {
        longListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Type 1 is the loading placeholder from getItemViewType; any other type gets the
        // complaint layout.
        return if (viewType != 1)
        {
            val inflater = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_handle_complain_list, parent, false)
            ViewHolder(
                parent.context,
                inflater,
                viewType
            )
        }
        else
        {
            val inflater = LayoutInflater.from(parent.context)
                .inflate(R.layout.loading_view_cell, parent, false)
            ViewHolder(
                parent.context,
                inflater,
                viewType
            )
        }

    }

    override fun getItemCount(): Int {
        return complains.size
    }

    /**
     * A non-null uuid marks a real complaint (0); null marks the loading placeholder (1).
     */
    override fun getItemViewType(position: Int): Int {
        if (complains[position].uuid != null)
        {
            return 0
        }
        return 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Placeholder rows get no binding beyond their layout.
        if (complains[position].uuid != null)
        {
            // Each field is written only when non-null, so a recycled holder keeps its earlier
            // text for any null field.
            complains[position].description?.let {
                holder.title?.text = it
            }

            complains[position].userProfile?.let { profile ->
                profile.name?.let {
                    holder.subtitle?.text = it
                }
            }

            complains[position].complainId?.let {
                holder.thirdtitle?.text = it
            }

            complains[position].complainStatus?.let { status ->

                holder.status?.text = status

                // Status names match exactly and are case-sensitive, so "resolved" falls to the
                // else branch, which sets black text and keeps whatever background the holder
                // already had.
                when (status)
                {
                    "In Progress", "Service Requisition" ->
                    {
                        holder.status?.setTextColor(Color.BLACK)
                        // viewContext is parent.context from onCreateViewHolder, so the non-null
                        // assertion holds for holders this adapter creates.
                        holder.status?.background = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_in_progress)
                    }
                    "Rejected" ->
                    {
                        holder.status?.setTextColor(Color.BLACK)
                        holder.status?.background = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_rejected)
                    }
                    "Resolved" ->
                    {
                        holder.status?.setTextColor(Color.WHITE)
                        holder.status?.background = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_resolved)
                    }
                    "Pending" ->
                    {
                        holder.status?.setTextColor(Color.WHITE)
                        holder.status?.background = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_pending)
                    }
                    else ->
                    {
                        holder.status?.setTextColor(Color.BLACK)
                    }
                }

            }

            complains[position].createdAt?.let {

                // If the ISO string does not parse, the date is null and the right subtitle is
                // left unchanged; otherwise it is formatted with the device format that
                // getDeviceDateTimeFormat builds with " at ".
                val date = Support.stringToDateISO(it)

                date?.let { dt ->
                    val createdFormat = Support.getDeviceDateTimeFormat(holder.viewContext, " at ")
                    val dateString = Support.dateToString(dt, createdFormat)
                    holder.rightSubtitle?.text = dateString
                }

            }

            // Handlers are attached only if listeners were registered before this bind. They read
            // the holder's current adapter position when the click happens.
            clickListener?.let {
                holder.itemView.setOnClickListener { _ ->
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION && current < complains.size) {
                        it(complains[current])
                    }
                }
            }

            // The handler returns the listener's result, or false for a stale position, which
            // leaves the long press unconsumed.
            longListener?.let {
                holder.itemView.setOnLongClickListener { _ ->
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION && current < complains.size) {
                        it(complains[current])
                    } else {
                        false
                    }
                }
            }
        }

    }
}
