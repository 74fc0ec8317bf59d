/*
 * Feeds a RecyclerView from a caller-owned mutable list of Complain records and can show an extra
 * loading row at the end. Each complaint row shows a description, a coloured status badge and a
 * formatted creation date. A Complain whose uuid is null marks the loading row: getItemViewType
 * returns 1 for it, onCreateViewHolder inflates the loading cell for that type, and
 * onBindViewHolder returns early. The loading setter adds or strips that placeholder, and the add,
 * append, replace and clear methods change the same list and send the matching change notice.
 * Click and long-click callbacks stored on the adapter are attached to each row when it is bound.
 */
package id.my.xtend.complaint.adapter.complainHistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.libraries.Support

class Adapter(val complains: MutableList<Complain>) : RecyclerView.Adapter<ViewHolder>() {

    private val resolvedStatus = arrayOf("resolved")

    /**
     * Setting true appends a blank Complain as the placeholder, and setting false removes the last
     * item. On an empty list neither happens, so no loading row appears before the first page
     * arrives. Example: with 3 complaints, true inserts at index 3 and notifies position 3, and
     * false then removes index 3 again.
     */
    var loading: Boolean = false
        set(value) {
            field = value
            if (complains.size > 0) {
                if (value) {
                    val loadingSlot = Complain()
                    complains.add(loadingSlot)
                    notifyItemInserted(complains.indexOf(complains.last()))
                } else {
                    val lastItem = complains.last()
                    // A trailing item without uuid is the loading placeholder
                    if (lastItem.uuid == null) {
                        val lastItemIndex = complains.indexOf(complains.last())
                        complains.remove(complains.last())
                        notifyItemRemoved(lastItemIndex)
                    }
                }
            }
        }

    /**
     * Every position goes away, so one full refresh is sent instead of a removal notice per item.
     */
    fun clearList() {
        complains.clear()
        notifyDataSetChanged()
    }
    fun addItem(item: Complain) {
        complains.add(item)
        notifyItemInserted(complains.indexOf(item))
    }

    /**
     * Prepending shifts every existing row down by one, and notifyItemInserted(0) lets
     * RecyclerView animate just that shift.
     */
    fun addFirstItem(item: Complain) {
        complains.add(0, item)
        notifyItemInserted(0)
    }

    /**
     * New items are added after whatever is last. If the loading placeholder is still there they
     * land behind it, so loading should be set false before appending a page.
     */
    fun appendItems(items: List<Complain>) {
        complains.addAll(items)
        notifyDataSetChanged()
    }

    fun replaceAllItems(items: List<Complain>) {
        complains.clear()
        complains.addAll(items)
        notifyDataSetChanged()
    }


    /**
     * This field is read at bind time, so rows bound before a listener is registered get no click
     * handler until they are bound again.
     */
    private var clickListener: ((Complain) -> Unit)? = null
    fun itemClickListener(listener: ((Complain) -> Unit)) {
        clickListener = listener
    }

    private var longListener: ((Complain) -> Boolean)? = null
    fun itemHoldListener(listener: ((Complain) -> Boolean)) {
        longListener = listener
    }

    /**
     * viewType 1, the uuid-less placeholder, inflates the loading cell, and any other value
     * inflates the complaint row. Both pass parent.context so the binder can load drawables later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType : Int): ViewHolder {
        if (viewType != 1) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.subtitle_right_status_cell, parent, false)
            return ViewHolder(parent.context, view, viewType)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.loading_view_cell, parent, false)
            return ViewHolder(parent.context, view, viewType)
        }
    }

    override fun getItemCount() = complains.size

    /**
     * Example: a Complain with a null uuid gives 1 and a loading cell, while any non-null uuid
     * gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        val complain = complains[position]
        return if (complain.uuid == null) 1 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Loading placeholders have nothing to bind
        if (complains[position].uuid == null) {
            return
        }

        // set complain's title (label)
        complains[position].description?.let { _title ->
            holder.title?.text = _title
        }

        // handle color on complain status
        complains[position].complainStatus?.let { _status ->
            holder.status?.text = _status
            // Matching is exact and case-sensitive. "Service Requisition" reuses the in-progress
            // background. Unknown statuses get black text and no background.
            when (_status) {
                "Pending" -> {
                    val color = android.graphics.Color.WHITE
                    holder.status?.setTextColor(color)
                    // viewContext is taken from parent.context in onCreateViewHolder, and this !!
                    // depends on that.
                    val rounded = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_pending)
                    holder.status?.background = rounded
                }
                "Rejected" -> {
                    holder.status?.setTextColor(android.graphics.Color.BLACK)
                    val rounded = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_rejected)
                    holder.status?.background = rounded
                }
                "Resolved" -> {
                    val color = android.graphics.Color.WHITE
                    holder.status?.setTextColor(color)
                    val rounded = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_resolved)
                    holder.status?.background = rounded
                }
                "In Progress" -> {
                    val color = android.graphics.Color.BLACK
                    holder.status?.setTextColor(color)
                    val rounded = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_in_progress)
                    holder.status?.background = rounded
                }
                "Service Requisition" -> {
                    val color = android.graphics.Color.BLACK
                    holder.status?.setTextColor(color)
                    val rounded = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_in_progress)
                    holder.status?.background = rounded
                }
                else -> {
                    val color = android.graphics.Color.BLACK
                    holder.status?.setTextColor(color)
                    // Clearing the background matters because holders are recycled. Without it, a
                    // row that last showed a Pending badge would keep that drawable under an
                    // unknown status.
                    holder.status?.background = null
                }
            }
        }

        // set complain's createdAt (subtitle)
        complains[position].createdAt?.let { _subTitleString ->
            val _subTitleDate = Support.stringToDateISO(_subTitleString)
            // If the string does not parse, the subtitle is left with whatever text this holder
            // last had.
            if (_subTitleDate != null) {
                // The pattern comes from the device's date/time settings, with " at " passed as
                // the delimiter.
                val dateFormat = Support.getDeviceDateTimeFormat(holder.viewContext, delimiter = " at ")
                val complainSubtitle = Support.dateToString(_subTitleDate, dateFormat )
                holder.subtitle?.text = complainSubtitle
            }
        }


        // listener for click events
        clickListener?.let { _listener ->
            holder.itemView.setOnClickListener {
                // The position is read when the click happens, not captured at bind time. After
                // addFirstItem or a removal, the handler therefore gets the item the row shows
                // now. NO_POSITION means the holder is no longer tied to an item.
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    _listener(complains[current])
                }
            }
        }

        // listener for long click events
        longListener?.let { _longlistener ->
            holder.itemView.setOnLongClickListener {
                val current = holder.adapterPosition
                // The && short-circuits: with no valid position the listener is not called, and
                // returning false leaves the long press unconsumed.
                current != RecyclerView.NO_POSITION && _longlistener(complains[current])
            }
        }
    }


}
