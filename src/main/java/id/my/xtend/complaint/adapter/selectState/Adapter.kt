/*
 * Backs a RecyclerView list of SiteState rows. Callers fill or reset the shared states list
 * through the mutator methods, and each one tells the view what changed. Rows with a code are
 * drawn as text rows, with the click and long-press handlers that itemClickListener and
 * itemHoldListener set. A row without a code is a trailing loading indicator, which the loading
 * property adds and removes. getItemViewType maps these rows to view types 0 and 1, and
 * onCreateViewHolder and ViewHolder use that type to pick the layout.
 */
package id.my.xtend.complaint.adapter.selectState

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.SiteState

class Adapter(val states: MutableList<SiteState>): RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((SiteState) -> Unit)? = null
    private var longListener: ((SiteState) -> Boolean)? = null

    private val resolvedStatus = arrayOf("resolved")

    fun clearList() {
        states.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: SiteState) {
        states.add(item)
        notifyItemInserted(states.indexOf(item))
    }

    fun addFirstItem(item: SiteState) {
        states.add(0, item)
        notifyItemInserted(0)
    }

    fun appendItems(items: List<SiteState>) {
        states.addAll(items)
        this.notifyDataSetChanged()
    }

    fun replaceAllItems(items: List<SiteState>) {
        states.clear()
        states.addAll(items)
        this.notifyDataSetChanged()
    }

    fun itemClickListener(listener:((SiteState) -> Unit)) {
        this.clickListener = listener
    }
    fun itemHoldListener(listener:((SiteState) -> Boolean)) {
        this.longListener = listener
    }

    // A SiteState without a code is the loading row at the end of the list
    var loading : Boolean = false
        set(loading) {
            field = loading
            // While the list is empty nothing is added or removed, so no loading row appears
            // before any data has arrived.
            if(states.size > 0) {
                if (loading) {
                    val state = SiteState()
                    states.add(state)
                    notifyItemInserted(states.indexOf(state))
                } else {
                    val state = states.last()
                    // Only a last row with a null code is removed, so turning loading off leaves
                    // real data alone when no placeholder is at the end.
                    if (state.code == null) {
                        val pos = states.indexOf(state)
                        states.remove(state)
                        notifyItemRemoved(pos)
                    }
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            1 -> ViewHolder(parent.context, inflater.inflate(R.layout.loading_view_cell, parent, false), viewType)
            else -> ViewHolder(parent.context, inflater.inflate(R.layout.view_holder_single_text_right_icon, parent,false), viewType)
        }
    }


    override fun getItemCount(): Int {
        return states.size
    }

    override fun getItemViewType(position: Int): Int {
       // Example: a SiteState with a code set gives 0 and the text layout, while the loading
       // placeholder gives 1 and the loading cell.
       return if (this.states[position].code != null)  0 else  1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Loading rows get no binding, and handlers are attached only if a listener was set before
        // this bind.
        if(states[position].code != null) {
            states[position].description?.let { holder.title?.text = it }
            // The handler reads states at the holder's current adapter position when clicked.
            this.clickListener?.let { holder.itemView.setOnClickListener { _ -> holder.adapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }?.let { p -> it(states[p]) } } }
            // Returns false when the holder has no valid position, so the long press is reported
            // as not consumed.
            this.longListener?.let { holder.itemView.setOnLongClickListener{_ -> holder.adapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }?.let { p -> it(states[p]) } ?: false } }
        }
    }
}
