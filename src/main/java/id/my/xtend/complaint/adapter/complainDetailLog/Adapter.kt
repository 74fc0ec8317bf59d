/*
 * Lists a complaint's status log entries, each cell showing a status badge and the entry's
 * creation time. Entries come in through the constructor list, addRow or addAll. onBindViewHolder
 * styles the badge by matching the status string and formats createdAt through Support helpers.
 * Styling reads the holder's viewContext, so holders must be built with a non-null context, as
 * onCreateViewHolder does with the parent's.
 */
package id.my.xtend.complaint.adapter.complainDetailLog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ComplainStatusLog
import id.my.xtend.complaint.libraries.Support

class Adapter(
    var list: MutableList<ComplainStatusLog>
) : RecyclerView.Adapter<ViewHolder>() {

    fun addRow(item: ComplainStatusLog) {
        this.list.add(item)
        // indexOf uses equals, so if an equal entry is already present, the notified position is
        // that earlier one.
        this.notifyItemInserted(
            this.list.indexOf(item)
        )
    }

    /**
     * Replaces the contents when clear is true and appends otherwise; either way every row is
     * rebound. The parameter shadows the property, hence this.list for the backing list.
     */
    fun addAll(list: List<ComplainStatusLog>, clear: Boolean) {
        if (clear)  this.list.clear()
        this.list.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.subtitle_bottom_status_cell, parent, false)
        return ViewHolder(parent.context, v, viewType)
    }

    override fun getItemCount(): Int = this.list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Entries with a null uuid are skipped entirely, as are the badge when the status is null
        // and the title when createdAt is null; those views keep whatever the recycled holder last
        // showed.
        if (this.list[position].uuid != null) {
            // For example, "Pending" and "Resolved" get white text on their own badges, while "In
            // Progress" and "Service Requisition" share the same in-progress badge with black
            // text.
            if (this.list[position].complainStatus != null) {
                // Matching is exact and case-sensitive. An unknown status gets black text
                // and no background.
                when (this.list[position].complainStatus) {
                    "Pending" -> {
                        holder.status?.setTextColor(Color.WHITE)
                        holder.status?.background = ContextCompat.getDrawable(
                            holder.viewContext!!,
                            R.drawable.rounded_status_pending
                        )
                    }
                    "In Progress" -> {
                        holder.status?.setTextColor(Color.BLACK)
                        holder.status?.background = ContextCompat.getDrawable(
                            holder.viewContext!!,
                            R.drawable.rounded_status_in_progress
                        )
                    }
                    "Service Requisition" -> {
                        holder.status?.setTextColor(Color.BLACK)
                        holder.status?.background = ContextCompat.getDrawable(
                            holder.viewContext!!,
                            R.drawable.rounded_status_in_progress
                        )
                    }
                    "Resolved" -> {
                        holder.status?.setTextColor(Color.WHITE)
                        holder.status?.background = ContextCompat.getDrawable(
                            holder.viewContext!!,
                            R.drawable.rounded_status_resolved
                        )
                    }
                    "Rejected" -> {
                        holder.status?.setTextColor(Color.BLACK)
                        holder.status?.background = ContextCompat.getDrawable(
                            holder.viewContext!!,
                            R.drawable.rounded_status_rejected
                        )
                    }
                    else -> {
                        holder.status?.setTextColor(Color.BLACK)
                        holder.status?.background = null
                    }
                }
                // The raw status string is shown after styling, so an unrecognised value still
                // appears, only unstyled.
                holder.status?.text = this.list[position].complainStatus
            }
            if (this.list[position].createdAt != null) {
                // The !! holds because of the null check just above. The parsed value is
                // redisplayed with the format string Support returns for this context and the " at
                // " argument.
                val date = Support.stringToDateISO(
                    this.list[position].createdAt!!
                )
                val dateFormat: String = Support.getDeviceDateTimeFormat(
                    holder.viewContext, " at "
                )
                holder.title?.text = Support.dateToString(
                    date, dateFormat
                )
            }
        }
    }
}
