/*
 * Lists broadcast messages as tappable rows showing a title and a formatted creation time, with a
 * spinner row at the end while a load is running. Any message whose uuid is null counts as the
 * spinner row: it gets view type 1, the loading cell layout, and no binding. Callers change the
 * list through the adapter's methods so that each change is followed by the matching notify call.
 */
package id.my.xtend.complaint.adapter.broadcastList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.BroadcastMessage
import id.my.xtend.complaint.libraries.Support

import my.net.pelvotro.genietemplate.Cell.ContainerWithRightArrow

class Adapter(val message: MutableList<BroadcastMessage>): RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((upsertedMessage: BroadcastMessage) -> Unit)? = null
    private var longListener: ((upsertedMessage: BroadcastMessage) -> Boolean)? = null

    /**
     * Setting true appends a default-constructed message as the placeholder. Setting false removes
     * the last message only when its uuid is null. On an empty list neither step runs, so no
     * spinner appears. Setting true twice adds two placeholders.
     */
    var loading: Boolean = false
        set(value) {
            field = value
            if (message.size > 0) {
                // placeholder loading data
                if (value) {
                    val loadingRow = BroadcastMessage()
                    message.add(loadingRow)
                    notifyItemInserted(message.indexOf(loadingRow))
                }
                // remove loading placeholder
                else {
                    val lastRow = message.last()
                    if (lastRow.uuid == null) {
                        val lastIndex = message.indexOf(lastRow)
                        message.remove(lastRow)
                        notifyItemRemoved(lastIndex)
                    }
                }
            }
        }

    fun clearList() {
        message.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: BroadcastMessage) {
        message.add(item)
        notifyItemInserted(message.indexOf(item))
    }

    fun addFirstItem(item: BroadcastMessage) {
        message.add(0, item)
        notifyItemInserted(0)
    }

    fun appendItems(items: List<BroadcastMessage>) {
        message.addAll(items)
        notifyDataSetChanged()
    }

    fun replaceAllItems(items: List<BroadcastMessage>) {
        message.clear()
        message.addAll(items)
        notifyDataSetChanged()
    }

    fun itemClickListener(listener: (BroadcastMessage) -> Unit) {
        this.clickListener = listener
    }

    fun itemHoldListener(listener: (BroadcastMessage) -> Boolean) {
        this.longListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // 1 is the type getItemViewType returns for a message with a null uuid.
            1 -> { // loading
                val view = inflater.inflate(R.layout.loading_view_cell, parent, false)
                ViewHolder(parent.context, view, viewType)
            }
            else -> { // default
                // Regular rows are built in code rather than inflated, and onBindViewHolder relies
                // on itemView being this ContainerWithRightArrow when it casts it.
                return ViewHolder(parent.context, ContainerWithRightArrow(parent.context), viewType)
            }
        }
    }

    override fun getItemCount(): Int = message.size

    override fun getItemViewType(position: Int): Int {
        // For example, a fetched message with a uuid gives 0, and the placeholder added by loading
        // gives 1.
        return if (message[position].uuid != null) 0 else 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Placeholder rows show only the loading cell, so nothing is bound for them.
        if (message[position].uuid != null) {

            val rightArrow = holder.itemView as ContainerWithRightArrow

            // -------------- Click Listener -------------- //
            clickListener?.let { listener ->
                holder.itemView.setOnClickListener {
                    // The message is looked up at click time, using the holder's current
                    // position.
                    val currentPosition = holder.adapterPosition
                    // NO_POSITION means the row has been removed or its position is not yet
                    // settled, so the click is ignored.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener(message[currentPosition])
                    }
                }
            }

            // -------------- Title/Subtitle -------------- //
            message[position].title?.let { rightArrow.titleText = it }

            // If createdAt is null or stringToDateISO returns null, the subtitle is not set, and a
            // recycled row keeps its previous subtitle.
            message[position].createdAt?.let {
                Support.stringToDateISO(it)?.let { date ->
                    val format = Support.getDeviceDateTimeFormat(rightArrow.context,  " at ")
                    rightArrow.setSubtitleText(Support.dateToString(date, format))
                }
            }
        }
    }
}
