/*
 * Shows each ItemDetail as a ContainerWithRightSubtitle cell, with key as the title and value as
 * the subtitle. The adapter only reads data by position and has no methods to change it, so a
 * caller that alters the list must notify the adapter itself.
 */
package id.my.xtend.complaint.adapter.addAccountDetail

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import my.net.pelvotro.genietemplate.Cell.ContainerWithRightSubtitle

class Adapter(val data: ArrayList<ItemDetail>): RecyclerView.Adapter<ViewHolder>() {
    private var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val cell = ContainerWithRightSubtitle(context!!)
        return ViewHolder(cell, viewType)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cell = holder.itemView as ContainerWithRightSubtitle
        val item = data[position]

        cell.setTitleText(item.key)
        cell.setSubtitleText(item.value)
    }

}
