/*
 * Adapts a list of key-value pairs into a RecyclerView, with one ContainerWithRightSubtitle row
 * per Item showing the key as title and the value as subtitle. The list is the caller's ArrayList,
 * changed in place by the helper methods, and each method notifies the adapter after changing it.
 */
package id.my.xtend.complaint.adapter.billingDetail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightSubtitle

class Adapter(val data: ArrayList<Item>) : RecyclerView.Adapter<ViewHolder>() {
    fun clearList() {
        data.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: Item) {
        data.add(item)
        notifyItemInserted(data.indexOf(item))
    }

    /**
     * Notifies a full refresh rather than a ranged insert.
     */
    fun appendItems(items: List<Item>) {
        data.addAll(items)
        notifyDataSetChanged()
    }

    fun replaceAllItem(items: List<Item>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = ContainerWithRightSubtitle(parent.context)
        return ViewHolder(v, viewType)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val v = holder.itemView as ContainerWithRightSubtitle
        val d = data[position]
        v.setTitleText(d.key)
        v.setSubtitleText(d.value)
    }

}
