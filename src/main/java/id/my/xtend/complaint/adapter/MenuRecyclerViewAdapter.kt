/*
 * Lists menu entries as cards, each showing an image resource and label text from a DataObject.
 * Only the image reacts to taps. Binding attaches a listener that forwards the card view and the
 * bound position to the OnClickItemListener, which is set with setOnMenuClickListener or assigned
 * to itemListener directly.
 */
package id.my.xtend.complaint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.DataObject

class MenuRecyclerViewAdapter(private val mDataset: ArrayList<DataObject>) : RecyclerView.Adapter<MenuRecyclerViewAdapter.DataObjectHolder>() {
    var itemListener: OnClickItemListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataObjectHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cardview_menu, parent, false)
        return DataObjectHolder(view)
    }

    override fun onBindViewHolder(holder: DataObjectHolder, position: Int) {
        if (holder.image != null) {
            holder.image!!.setOnClickListener {
                // With no listener set, taps are ignored.
                itemListener?.onMenuClicked(holder.itemView, position)
            }
        }
        if (holder.image != null) {
            // Every entry's mImage must be a non-null drawable resource id, or the !! throws
            // during binding.
            holder.image!!.setImageResource(mDataset[position].mImage!!)
        }
        holder.label.text = mDataset[position].mText1
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    fun setOnMenuClickListener(clickItemListener: OnClickItemListener) {
        itemListener = clickItemListener
    }

    class DataObjectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * image is nullable and each use is guarded, while label is cast without a check and must
         * exist in cardview_menu.
         */
        internal var image: ImageView? = null
        internal var label: TextView
        init {
            image = itemView.findViewById<View>(R.id.menu_image) as ImageView?
            label = itemView.findViewById<View>(R.id.textView) as TextView
        }
    }

    interface OnClickItemListener {
        fun onMenuClicked(view: View?, position: Int)
    }

}
