/*
 * Lists booking status log entries. Each row's title is the status, tinted by a colour from
 * Support, and its subtitle is the creation time in the device's date-time format. Entries can be
 * added one at a time, or in bulk with an option to clear the list first. An entry with a null
 * uuid is not bound, so a recycled row keeps whatever it showed before.
 */
package id.my.xtend.complaint.adapter.bookingDetailLog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.BookingStatusLog
import id.my.xtend.complaint.libraries.Support

class Adapter(var list: MutableList<BookingStatusLog>): RecyclerView.Adapter<ViewHolder>() {

    fun addRow(item: BookingStatusLog) {
        list.add(item)
        // indexOf returns the first entry equal to item, so if an equal entry is already in the
        // list, the insert is reported at that earlier index rather than at the end.
        notifyItemInserted(list.indexOf(item))
    }

    fun addAll(list: List<BookingStatusLog>, clear: Boolean) {
        if (clear) this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.subtitle_right_item_cell, parent, false)
        return ViewHolder(parent.context, view, viewType)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (list[position].uuid != null) {
            // A null status or createdAt leaves the title or subtitle text empty.
            holder.title?.text = ""
            holder.subtitle?.text = ""
            list[position].facilityBookingStatus?.let {
                // The same padding is applied again on every bind, so recycled rows keep a
                // consistent inset.
                holder.title?.setPadding(60, 0, 20, 0)
                val clr = Support.getStatusColor(it, Support.STATUS_COLOR.BOOKING)
                holder.title?.setTextColor(Color.parseColor(clr))
                holder.title?.text = it
            }
            list[position].createdAt?.let {
                val date = Support.stringToDateISO(it)
                val format = Support.getDeviceDateTimeFormat(holder.viewContext, " at ")
                holder.subtitle?.setPadding(60, 0, 20, 0)
                holder.subtitle?.text = Support.dateToString(date, format)
            }
        }
    }
}
