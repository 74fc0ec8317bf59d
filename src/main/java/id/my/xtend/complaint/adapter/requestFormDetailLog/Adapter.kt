/*
 * Shows FormStatusLog entries in subtitle_bottom_status_cell rows, with the status as a colored
 * badge and the creation time as the title. addRow and addAll edit the backing list and notify
 * RecyclerView. onBindViewHolder reads that list at bind time.
 */
package id.my.xtend.complaint.adapter.requestFormDetailLog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.libraries.Support

class Adapter(var list: MutableList<FormStatusLog>) :
    RecyclerView.Adapter<ViewHolder>() {

    fun addRow(item: FormStatusLog) {
        this.list.add(item)
        notifyItemInserted(this.list.indexOf(item))
    }

    /**
     * With clear true the call replaces the list, and with false it appends; either way one full
     * refresh is sent.
     */
    fun addAll(list: List<FormStatusLog>, clear: Boolean) {
        if (clear) {
            this.list.clear()
        }
        this.list.addAll(list)
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.subtitle_bottom_status_cell, parent, false)
        // The parent's context is stored in the holder so binding can load status drawables.
        return ViewHolder(parent.context, v, viewType)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Entries with a null uuid are not bound at all, so their row keeps whatever a recycled
        // holder last showed.
        if (list[position].uuid != null) {
            // A null requestStatus skips this block, leaving the status text, color and background
            // as they were.
            list[position].requestStatus?.let {
                // Matching is exact and case-sensitive; any other value gets black text and no
                // background.
                when(it){
                    "Pending" -> {
                        holder.status?.setTextColor(Color.WHITE)
                        holder.status?.background = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_pending)
                    }
                    "In Progress" -> {
                        holder.status?.setTextColor(Color.BLACK)
                        holder.status?.background = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_in_progress)
                    }
                    "Resolved" -> {
                        holder.status?.setTextColor(Color.WHITE)
                        holder.status?.background = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_resolved)
                    }
                    "Rejected" -> {
                        holder.status?.setTextColor(Color.BLACK)
                        holder.status?.background = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_rejected)
                    }
                    else -> {
                        holder.status?.setTextColor(Color.BLACK)
                        holder.status?.background = null
                    }
                }
                holder.status?.text = it
            }

            // A null createdAt leaves the title text empty.
            holder.title?.text = ""
            // The ISO string is parsed by Support.stringToDateISO and rendered with the format
            // from Support.getDeviceDateTimeFormat, which is given the holder's context and " at
            // ".
            list[position].createdAt?.let {
                val date = Support.stringToDateISO(it)
                val formatted = Support.dateToString(date, Support.getDeviceDateTimeFormat(holder.viewContext, " at "))
                holder.title?.text = formatted
            }

        }

    }
}
