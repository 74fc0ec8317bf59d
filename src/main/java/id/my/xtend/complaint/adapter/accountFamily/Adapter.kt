/*
 * Lists Account items in ContainerWithRightArrow cells built in code, showing firstName and
 * relation. It can also add a placeholder Account as a loading row at the end. Callers change the
 * shared data list through the adapter's methods, and each method notifies the RecyclerView after
 * the change. A click listener set through itemClickListener is attached when rows are bound.
 */
package id.my.xtend.complaint.adapter.accountFamily

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.entities.Account

import my.net.pelvotro.genietemplate.Cell.ContainerWithRightArrow

class Adapter(val data: MutableList<Account>): RecyclerView.Adapter<ViewHolder>() {
    // Adds a placeholder item (no uuid) at the end while loading, and removes it when done
    var loading: Boolean = false
        set(loading) {
            field = loading
            // With an empty list nothing is added or removed, so setting loading to true on an
            // empty list only stores the flag.
            if (data.size > 0) {
                if (loading) {
                    val progressCell = Account()
                    data.add(progressCell)
                    notifyItemInserted(data.indexOf(progressCell))
                } else {
                    val lastItem = data.last()
                    // Only a last item with a null uuid counts as the placeholder, so the list
                    // must still end with it when loading is set to false.
                    if (null == lastItem.uuid) {
                        val progressCellIndex = data.indexOf(lastItem)
                        data.remove(lastItem)
                        notifyItemRemoved(progressCellIndex)
                    }
                }
            }
        }
    private var context: Context? = null
    private var clickListener: ((Account) -> Unit)? = null

    fun clearList() {
        data.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: Account) {
        data.add(item)
        notifyItemInserted(data.indexOf(item))
    }

    fun appendItems(list: List<Account>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun replaceAllItems(list: List<Account>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun itemClickListener(listener: (Account) -> Unit) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val cell = ContainerWithRightArrow(parent.context)
        return ViewHolder(cell, viewType)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cell = holder.itemView as ContainerWithRightArrow
        val item = data[position]
        // A null firstName or relation clears the recycled cell's earlier text.
        (item.firstName ?: "").let {
            cell.setTitleText(it)
        }

        (item.relation ?: "").let {
            cell.setSubtitleText(it)
        }

        // The click handler is attached only if a listener was set before the row was bound. It
        // reads data[position] at click time, using the position captured at bind.
        clickListener?.let {listener ->
            cell.setOnClickListener(object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    listener(data[position])
                }
            })
        }
    }
}
