/*
 * Lists VisitorStatusLog entries as ContainerBase rows, with the status as the title and the
 * formatted creation time as the subtitle. Only the row at position 0 has its title coloured by
 * status. Every other row is reset to the title colour read from the first container created. That
 * reset matters because recycled views keep whatever colour they were last given.
 */
package id.my.xtend.complaint.adapter.visitorDetailLog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.entities.VisitorStatusLog
import id.my.xtend.complaint.libraries.Support
import my.net.pelvotro.genietemplate.Cell.ContainerBase

class Adapter(var list: MutableList<VisitorStatusLog>) : RecyclerView.Adapter<ViewHolder>() {
    private var context: Context? = null
    /**
     * Read from the first container before any binding recolours it, so it holds the layout's own
     * title colour.
     */
    private var defaultTitleColor: ColorStateList? = null

    fun addRow(item: VisitorStatusLog) {
        list.add(item)
        notifyItemInserted(list.indexOf(item))
    }

    fun addAll(list: List<VisitorStatusLog>, clear: Boolean) {
        // clear = true replaces the contents and false appends to them; both paths then refresh
        // the whole list.
        if(clear)
            this.list.clear()

        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val base = ContainerBase(parent.context)
        // Only the first container created is sampled; later ones would give the same default.
        if(defaultTitleColor == null)
            defaultTitleColor = base.getTitleText().textColors
        return ViewHolder(base, viewType)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val base = holder.itemView as ContainerBase
        val item = list[position]

        // For three logs, row 0 shows its status in the status colour and rows 1 and 2 use the
        // default colour.
        if(position == 0){
            val status = item.visitorStatus?: ""
            base.setTitleText(status)
            base.getTitleText().setTextColor(Color.parseColor(Support.getStatusColor(status, Support.STATUS_COLOR.VISITOR)))
        }else{
            base.setTitleText(item.visitorStatus?: "")
            // Without this reset, a holder recycled from position 0 would keep the status colour
            // at another position.
            defaultTitleColor?.let { base.getTitleText().setTextColor(it) }
        }

        // createdAt is parsed as an ISO date and reformatted with the device date-time pattern,
        // joined by " at "; a null createdAt gives an empty subtitle.
        val created_at = if(item.createdAt != null){
            val date = Support.stringToDateISO(item.createdAt!!)
            Support.dateToString(date, Support.getDeviceDateTimeFormat(context, " at "))
        }else "".toString()
        base.setSubtitleText(created_at)

    }
}
