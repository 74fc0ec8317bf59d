/*
 * Shows a list of Visitor records in a RecyclerView, each row a ContainerWithRightStatus with
 * name, relation and a status coloured through Support.getStatusColor. Every mutation method
 * changes the shared data list in place and then sends the matching notify call. The loading
 * property appends or removes a placeholder Visitor with a null uuid at the end of the list.
 * Context is captured in onCreateViewHolder and read in onBindViewHolder, which relies on
 * RecyclerView creating a holder before it binds one.
 */
package id.my.xtend.complaint.adapter.visitor

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.libraries.Support
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightStatus

/**
 * The list passed in is the backing store itself, so the caller's ArrayList changes with every
 * mutation here.
 */
class Adapter(val data : ArrayList<Visitor>): RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((Visitor) -> Unit)? = null
    /**
     * Set on every onCreateViewHolder call; onBindViewHolder needs it to load the dash string.
     */
    lateinit var context: Context

    fun clearList(){
        data.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: Visitor){
        data.add(item)
        // indexOf gives the first position holding an equal item, which is the new last index when
        // no equal item was already in the list.
        notifyItemInserted(data.indexOf(item))
    }

    fun addFirstItem(item: Visitor){
        data.add(0,item)
        notifyItemInserted(0)
    }

    fun appendItems(items: List<Visitor>){
        data.addAll(items)
        // A full refresh is sent instead of a range insert, so every visible row rebinds.
        notifyDataSetChanged()
    }

    fun replaceAllItems(items: List<Visitor>){
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    var loading = false
        set(value) {
            field = value

            // With an empty list the flag is still stored, but no placeholder is added or removed.
            if(data.size > 0){
                if(value){
                    // an empty Visitor (no uuid) acts as the loading row
                    val loadingIndicator = Visitor()
                    data.add(loadingIndicator)
                    notifyItemInserted(data.indexOf(loadingIndicator))
                }else{
                    // Safe to call last() here because the list is known to be non-empty.
                    val lastItem = data.last()
                    // Only a trailing row with a null uuid counts as the placeholder; if the last
                    // row is a real visitor, nothing is removed.
                    if(lastItem.uuid == null){
                        // The index is taken before removal so notifyItemRemoved receives the old
                        // position.
                        val lastItemIndex = data.indexOf(lastItem)
                        data.remove(lastItem)
                        notifyItemRemoved(lastItemIndex)
                    }
                }
            }

        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = ContainerWithRightStatus(parent.context)
        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val container = holder.itemView as ContainerWithRightStatus
        val item = data[position]
        // A null name or relation is shown as the dash string resource.
        container.setTitleText(item.name?:context.getString(R.string.symbol_dash))
        container.setSubtitleText(item.relation?:context.getString(R.string.symbol_dash))

        // A null status becomes an empty string for both the label and the colour lookup;
        // Color.parseColor throws IllegalArgumentException if the returned string is not a colour
        // it can parse.
        container.setStatusText(item.visitorStatus?:"", Color.parseColor(Support.getStatusColor(item.visitorStatus?:"", Support.STATUS_COLOR.VISITOR)))

        // The index is read at click time, and the listener is attached only if one was set before
        // binding.
        clickListener?.let { listener ->
            container.setOnClickListener {
                    val currentPosition = holder.adapterPosition
                    // NO_POSITION is returned while the row is being removed or the layout is
                    // pending, and in that case the tap is ignored.
                    if (currentPosition != RecyclerView.NO_POSITION) listener(this@Adapter.data[currentPosition])
            }
        }

    }

    /**
     * Rows that are already bound get the new listener only after they are bound again.
     */
    fun itemClickListener(listener: (Visitor) -> Unit) {
        clickListener = listener
    }
}
