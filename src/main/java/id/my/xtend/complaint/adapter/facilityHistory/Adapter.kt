/*
 * Shows facility bookings in a RecyclerView, each as a ContainerWithRightStatus cell with status,
 * facility name and start date and time, and shows a loading cell for bookings whose uuid is null.
 * List mutators notify the adapter after changing the list, and setLoading appends or removes the
 * trailing placeholder. Click and long-click handlers are attached only while a real booking is
 * bound, so set them first, either through the public fields or through the two register methods.
 */
package id.my.xtend.complaint.adapter.facilityHistory

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.FacilityBooking
import id.my.xtend.complaint.libraries.Support
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightStatus

class Adapter(val list: MutableList<FacilityBooking>): RecyclerView.Adapter<ViewHolder>() {
    fun clearList(){
        list.clear()
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = list.size
    override fun getItemViewType(position: Int): Int = if (list[position].uuid != null) 0 else 1
    /**
     * These statuses mark a booking as resolved; the status is lowercased before the check, so
     * "Rejected" matches.
     */
    private var resolvedStatus = arrayOf("check out", "rejected", "cancelled")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder = when (viewType) {
            1 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.loading_view_cell, parent, false)
                ViewHolder(parent.context, view, viewType);
            }
            else -> {
                // Real rows use a view built in code, not an inflated layout.
                val view = ContainerWithRightStatus(parent.context)
                ViewHolder(parent.context, view, viewType)
            }
        }
        return viewHolder
    }

    var listener: ((FacilityBooking) -> Unit)? = null
    var longClick: ((FacilityBooking) -> Unit)? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A loading placeholder binds nothing.
        if (list[position].uuid != null) {
            val baseView = holder.itemView as ContainerWithRightStatus

            list[position].bookingStatus?.also {
                baseView.setResolved(resolvedStatus.contains(it.lowercase()))
                baseView.setStatusText(it,
                        Color.parseColor(Support.getStatusColor(it, Support.STATUS_COLOR.BOOKING))
                )
            }

            list[position].facility?.also {
                baseView.setTitleText(it)
            }

            list[position].startTime?.also {
                // The ISO start time is shown as its date and its time in the device's formats,
                // joined by " - ".
                val date = Support.stringToDateISO(it)
                baseView.setSubtitleText("${Support.dateToString(date, Support.getDeviceDateFormat(holder.context))} - ${Support.dateToString(date, Support.getDeviceTimeFormat(holder.context))}")
            }

            listener?.also { holder.itemView.setOnClickListener { _ -> holder.adapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }?.let { p -> it(list[p]) } } }
            // The long-click handler always returns true, so it consumes the press even when no
            // position is found.
            longClick?.also { holder.itemView.setOnLongClickListener { _ -> holder.adapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }?.let { p -> it(list[p]) }; true } }
        }
    }

    fun replaceAll(list: List<FacilityBooking>){
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun appendAll(list: List<FacilityBooking>){
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun add(item: FacilityBooking){
        this.list.add(item)
        notifyItemInserted(this.list.indexOf(item))
    }

    fun remove(item: FacilityBooking){
        // The index is read before removal, because afterwards it would no longer point at the
        // removed row.
        val index = this.list.indexOf(item)
        this.list.remove(item)
        notifyItemRemoved(index)
    }

    fun clickItemListener(listener: (FacilityBooking) -> Unit){
        this.listener = listener
    }

    fun longClickListener(listener: (FacilityBooking) -> Unit){
        this.longClick = listener
    }

    private var loading = false
    fun getLoading(): Boolean {
        return loading
    }

    // A booking without uuid stands for the loading cell at the end of the list
    fun setLoading(bool: Boolean) {
        this.loading = bool
        // The placeholder rule matches the complaint photo adapter: an empty list is left
        // unchanged, each true call appends one placeholder, and false removes the last entry only
        // when its uuid is null.
        if(list.size > 0){
            if(bool){
                val e = FacilityBooking()
                list.add(e)
                notifyItemInserted(list.indexOf(e))
            }
            else {
                val e = list.last()
                if(e.uuid == null){
                    val i = list.indexOf(e)
                    list.remove(e)
                    notifyItemRemoved(i)
                }
            }
        }
    }
}
