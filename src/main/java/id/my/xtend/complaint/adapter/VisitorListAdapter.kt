/*
 * Lists visitors in a RecyclerView with two kinds of row: a real visitor row, and a loading row at
 * the end while more data is being fetched. A Visitor whose uuid is null marks the loading row, so
 * getItemViewType returns 1 for it and 0 otherwise. onCreateViewHolder and MyHolder pick the
 * layout and the views from that type. Setting loading adds or removes the placeholder, while
 * replaceAll and appendAll change items and redraw the whole list. Clicks and long presses go to
 * optional lambdas that receive the Visitor at the bound position.
 */
package id.my.xtend.complaint.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.libraries.Support

class VisitorListAdapter(context: Context?, data: ArrayList<Visitor>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var items: ArrayList<Visitor> = data
    private var current: Visitor? = null

    var loading = false
        set(value) {
            field = value
            // An empty list never gets a loading row, so a first load shows no placeholder, and
            // turning loading off on an empty list does nothing.
            if (items.size > 0) {
                if (value) {
                    // placeholder cell shown as the loading row
                    val loadingCell = Visitor()
                    // The placeholder is appended after the last visitor; for example, with 10
                    // visitors it lands at position 10.
                    items.add(loadingCell)
                    notifyItemInserted(items.indexOf(loadingCell))
                } else {
                    val lastCell: Visitor = items.last()
                    // Only a trailing row with a null uuid is removed, so turning loading off
                    // twice, or after replaceAll has dropped the placeholder, leaves real visitor
                    // rows in place.
                    if (lastCell.uuid == null) {
                        val lastPosition: Int = items.indexOf(lastCell)
                        items.remove(lastCell)
                        notifyItemRemoved(lastPosition)
                    }
                }
            }
        }

    /**
     * This clears and refills the list held in items, which starts as the constructor's list, so
     * the caller's list changes too.
     */
    fun replaceAll(list: List<Visitor>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun appendAll(list: List<Visitor>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    private var clickListener: ((Visitor) -> Unit)? = null

    fun itemClickListener(listener: (Visitor) -> Unit) {
        this.clickListener = listener
    }

    private var longListener: ((Visitor) -> Boolean)? = null
    fun itemHoldListener(listener: (Visitor) -> Boolean){
        this.longListener = listener
    }

    inner class MyHolder(itemView: View, context: Context, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {

        val holderContext = context
        var etvisitorName: TextView? = null
        var etvisitorRelation: TextView? = null
        var etvisitorTime: TextView? = null
        var etVisitorStatus: TextView? = null

        init {
            // Loading rows (type 1) use a layout without these views, so the fields stay null and
            // the null-checked calls in onBindViewHolder skip them.
            if (viewType != 1) {
                this.etvisitorName = itemView.findViewById(R.id.container_visitorName)
                this.etvisitorRelation = itemView.findViewById(R.id.container_relation)
                this.etvisitorTime = itemView.findViewById(R.id.container_time)
                this.etVisitorStatus = itemView.findViewById(R.id.visitor_status)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The visitor layout is inflated first and replaced by the loading cell only for type 1.
        var view = inflater.inflate(R.layout.container_visitor, parent, false)

        if (viewType == 1) {
            view = inflater.inflate(R.layout.loading_view_cell, parent, false)
        }

        return MyHolder(view, parent.context, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        if (items[position].uuid != null) {
            return 0
        }
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyHolder
        // current is one field shared by all binds and is overwritten each time, so it holds only
        // the item bound most recently.
        current = items[position]

        //name
        myHolder.etvisitorName?.text = current?.name

        // relation
        myHolder.etvisitorRelation?.text = current?.relation

        // time
        myHolder.etvisitorTime?.text = "-"
        // The time stays "-" unless startTime is present and Support.stringToDateISO returns a
        // date. That date is then shown as the device-format date and time, joined through the
        // fulltime_format string.
        if(current?.startTime != null){
            val dateTime = current?.startTime?.let {
                Support.stringToDateISO(it)
            }

            if (dateTime != null) {
                val date = Support.dateToString(
                    dateTime,
                    Support.getDeviceDateFormat(myHolder.holderContext)
                )
                val time = Support.dateToString(
                    dateTime,
                    Support.getDeviceTimeFormat(myHolder.holderContext)
                )

                myHolder.etvisitorTime?.text = String.format(
                    myHolder.holderContext.getString(R.string.fulltime_format),
                    date,
                    time
                )
            }
        }

        // status
        val pStatus = current?.visitorStatus

        // With a null status, the status view is cleared.
        if(pStatus != null){
            // The colour string from getStatusColor goes to Color.parseColor, which throws
            // IllegalArgumentException if the string cannot be parsed.
            val statusColor = Support.getStatusColor(pStatus, Support.STATUS_COLOR.VISITOR)
            myHolder.etVisitorStatus?.setTextColor(Color.parseColor(statusColor))
            myHolder.etVisitorStatus?.text = pStatus
        } else {
            // Only the text is cleared, so a text colour set by an earlier bind of this recycled
            // holder stays.
            myHolder.etVisitorStatus?.text = ""
        }

        // Listeners are attached on bind only if already registered. On click they read items at
        // the position captured at that bind.
        clickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                listener(items[position])
            }
        }

        longListener?.let { listener ->
            holder.itemView.setOnLongClickListener {
                // The Boolean returned by the lambda tells the view whether the long press was
                // consumed.
                listener(items[position])
            }
        }
    }

    override fun getItemCount(): Int {
        // The count includes the loading placeholder while it is present.
        return items.size
    }
}
