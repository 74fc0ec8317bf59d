/*
 * Holds a row view with its context and view type; as an item-long-click callback it returns true,
 * so every such long click counts as handled.
 */
package id.my.xtend.complaint.adapter.notifications

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(
    val context: Context?,
    itemView: View,
    var viewType: Int
) :
    RecyclerView.ViewHolder(itemView), AdapterView.OnItemLongClickListener {

    override fun onItemLongClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ): Boolean {
        return true
    }
}
