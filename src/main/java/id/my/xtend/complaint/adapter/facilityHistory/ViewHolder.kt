/*
 * Holds a booking row view with its context and view type, and answers AdapterView long clicks by
 * returning true, which marks them consumed.
 */
package id.my.xtend.complaint.adapter.facilityHistory

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(val context: Context?, item: View, var viewType: Int): RecyclerView.ViewHolder(item), AdapterView.OnItemLongClickListener {
    override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
        return true
    }
}
