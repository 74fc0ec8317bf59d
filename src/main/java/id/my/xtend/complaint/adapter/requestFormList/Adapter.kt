/*
 * Lists Form records in subtitle_right_status_cell rows showing title, formatted creation time and
 * a colored status badge, and forwards taps and long presses to callbacks set through
 * itemClickListener and itemHoldListener. The loading flag appends a blank Form whose uuid is null
 * as a trailing placeholder. getItemViewType marks that placeholder as type 1, and
 * onBindViewHolder leaves it unbound. Every editing method changes the forms list before notifying
 * RecyclerView.
 */
package id.my.xtend.complaint.adapter.requestFormList

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.libraries.Support

class Adapter(val forms: MutableList<Form>) :
    RecyclerView.Adapter<ViewHolder>() {
    private var context: Context? = null
    /**
     * Both callbacks are attached only during binding, so rows bound before a callback is set get
     * it only once they are rebound.
     */
    private var clickListener: ((Form) -> Unit)? = null
    private var longListener: ((Form) -> Boolean)? = null

    fun clearList(){
        forms.clear()
        notifyDataSetChanged()

    }
    fun addItem(item: Form){
        forms.add(item)
        notifyItemInserted(this.forms.indexOf(item))

    }

    fun addFirstItem(item: Form){
        this.forms.add(0, item)
        notifyItemInserted(0)
    }

    fun appendItems(items: List<Form>){
        forms.addAll(items)
        notifyDataSetChanged()
    }

    fun replaceAllItems(items: List<Form>){
        forms.clear()
        forms.addAll(items)
        notifyDataSetChanged()
    }

    fun itemClickListener(listener: (Form) -> Unit){
        clickListener = listener
    }

    fun itemHoldListener(listener: (Form) -> Boolean){
        longListener = listener
    }

    // Toggling on appends a blank placeholder row; toggling off removes it again
    var loading = false
        set(value) {
            field = value
            // On an empty list nothing is added or removed, which also keeps last() from throwing
            // NoSuchElementException.
            if (forms.size > 0) {
                if (value) {
                    val blank = Form()
                    forms.add(blank)
                    notifyItemInserted(this.forms.indexOf(blank))
                } else {
                    val blank = forms.last()
                    // Only a last entry with a null uuid is treated as the placeholder; for
                    // example, with three forms, setting true gives four rows with the blank at
                    // index 3, and setting false removes index 3 again.
                    if (blank.uuid == null) {
                        val indexOfBlank = forms.indexOf(blank)
                        forms.remove(blank)
                        notifyItemRemoved(indexOfBlank)
                    }
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The stored context feeds the device date format during binding.
        this.context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.subtitle_right_status_cell, parent, false)
        return ViewHolder(this.context, view, viewType)
    }

    override fun getItemCount(): Int {
        return this.forms.size
    }

    override fun getItemViewType(position: Int): Int {
        // Both types inflate the same layout; type 1 marks the placeholder.
        return if (this.forms[position].uuid != null) 0 else 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(this.forms[position].uuid != null) {
            // A null title or createdAt, or a date string that parses to null, leaves the text a
            // recycled holder showed before.
            this.forms[position].title?.let {
                holder.title?.text = it
            }
            this.forms[position].createdAt?.let {date ->
                Support.stringToDateISO(date)?.let {
                    val now = Support.dateToString(it, Support.getDeviceDateTimeFormat(this.context, " at "))
                    holder.subtitle?.text = now
                }

            }
            this.forms[position].requestStatus?.let {
                holder.status?.text = it
                when(it) {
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
                    "Service Requisition" -> {
                        holder.status?.setTextColor(Color.BLACK)
                        holder.status?.background = ContextCompat.getDrawable(holder.viewContext!!, R.drawable.rounded_status_in_progress)
                    }

                    else -> {
                        holder.status?.setTextColor(Color.BLACK)
                        holder.status?.background = null
                    }
                }
            }
            clickListener?.let { listener ->
                holder.itemView.setOnClickListener(){
                    // The position is read at click time, not captured at bind, so a form later
                    // inserted above by addFirstItem does not shift the callback onto the wrong
                    // item; NO_POSITION, such as while the row is being removed, skips the call.
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION) listener(this.forms[current])
                }
            }
            longListener?.let { listener ->
                holder.itemView.setOnLongClickListener(){
                    val current = holder.adapterPosition
                    // Returning false here reports the long press as not handled.
                    if (current != RecyclerView.NO_POSITION) listener(this.forms[current]) else false
                }
            }
        }
    }
}
