/*
 * Shows a fixed list of DataObject entries as HomeMenuItem views in a RecyclerView and passes taps
 * on to one optional listener. Each row is built in code, not inflated from a layout. Binding sets
 * the row's icon from mImage and its title from mText1. The listener may be set at any time,
 * because each click reads itemListener only when the click happens.
 */
package id.my.xtend.complaint.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.entities.DataObject
import my.net.pelvotro.genietemplate.Button.HomeMenuItem

class MyRecyclerViewAdapter(private val mDataset: List<DataObject>) :
    RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder>() {

    var itemListener: OnClickItemListener? = null

    class DataObjectHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataObjectHolder {
        val view = HomeMenuItem(parent.context)
        return DataObjectHolder(view)
    }

    override fun onBindViewHolder(holder: DataObjectHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds every row as a HomeMenuItem.
        val item = holder.itemView as HomeMenuItem
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (itemListener != null) {
                    // The position is the one captured at this bind, and a row bound again later
                    // gets a fresh listener with its new position.
                    itemListener?.onItemClicked(holder.itemView, position)
                }
            }
        })
        item.setIconDrawable(mDataset[position].mImage)
        item.setTitle(mDataset[position].mText1)
    }

    override fun getItemCount() = mDataset.size

    fun setOnItemClickListener(clickItemListener: OnClickItemListener) {
        this.itemListener = clickItemListener
    }

    interface OnClickItemListener {
        fun onItemClicked(view: View, position: Int)
    }

}
