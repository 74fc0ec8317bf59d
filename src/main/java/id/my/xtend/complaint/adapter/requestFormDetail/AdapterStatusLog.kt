/*
 * Binds a list of FormStatusLog entries to ContainerBase cells, putting the request status in the
 * title and the formatted creation time in the subtitle. The list-editing methods change the
 * shared data list and then notify RecyclerView. Context is captured in onCreateViewHolder, which
 * RecyclerView runs before any bind, and onBindViewHolder then reads it.
 */
package id.my.xtend.complaint.adapter.requestFormDetail

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.libraries.Support

import my.net.pelvotro.genietemplate.Cell.ContainerBase

class AdapterStatusLog(val data: MutableList<FormStatusLog>) : RecyclerView.Adapter<ViewHolderStatusLog>() {
    lateinit var context: Context

    fun clearList(){
        data.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: FormStatusLog){
        data.add(item)
        notifyItemInserted(data.indexOf(item))
    }

    fun appendItems(items: List<FormStatusLog>) {
        data.addAll(items)
        notifyDataSetChanged()
    }
    fun replaceAllItem(items: List<FormStatusLog>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderStatusLog {
        context = parent.context
        val view = ContainerBase(context)
        return ViewHolderStatusLog(view, viewType)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolderStatusLog, position: Int) {
        val cell = holder.itemView as ContainerBase
        val item = data[position]

        // A null status shows as empty text, so a recycled cell never keeps an older title.
        cell.setTitleText(item.requestStatus ?: "")
        if (item.createdAt != null) {
            val getDate = Support.stringToDateISO(item.createdAt!!)
            val getDeviceFormat = Support.getDeviceDateTimeFormat(context, " at ")
            cell.setSubtitleText(Support.dateToString(getDate, getDeviceFormat))
        } else {
            // Clearing the subtitle here stops a recycled cell from showing another entry's time.
            cell.setSubtitleText("")
        }
    }
}
