/*
 * Shows Bitmap thumbnails in a RecyclerView, one inflated container_complain_image cell per list
 * entry, and reports taps back through two optional callbacks. The caller passes in the backing
 * list, and addBitmap and removeBitmap change that list in place. The stat flag decides whether
 * rows get a delete button: only when stat is 1 is it styled and wired. Register the callbacks
 * before rows are bound, because binding is where they are attached to the views.
 */
package id.my.xtend.complaint.adapter.complainAdd

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class Adapter(
    val list: MutableList<Bitmap>,
    val stat: Int
) : RecyclerView.Adapter<ViewHolder>() {

    var clickListener: ((Bitmap, Int) -> Unit)? = null
    var deleteListener: ((Bitmap, Int) -> Unit)? = null
    fun onClickListener(listener: (Bitmap, Int) -> Unit) {
        this.clickListener = listener
    }

    fun onDeleteListener(listener: (Bitmap, Int) -> Unit) {
        this.deleteListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addBitmap(bitmap: Bitmap) {
        this.list.add(bitmap)
        // indexOf returns the first match, so adding a Bitmap object that is already in the list
        // notifies the position of its earlier copy rather than the new last slot.
        this.notifyItemInserted(
            this.list.indexOf(bitmap)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeBitmap(index: Int) {
        this.list.removeAt(index)
        this.notifyItemRemoved(index)
        // A full rebind is needed because each click lambda captured its row's position at bind
        // time; without it, rows after the removed one would report their old, shifted index.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.container_complain_image, parent, false)
        return ViewHolder(parent.context, v, viewType)
    }

    override fun getItemCount(): Int = this.list.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // These padding values are raw pixels, not dp.
        holder.imageView?.setPadding(8, 8, 8, 8)
        holder.imageView?.setImageBitmap(
            this.list[position]
        )
        this.clickListener?.apply {
            holder.itemView.setOnClickListener {
                this(
                    this@Adapter.list[position], position
                )
            }
        }
        // Delete button is only shown in editable mode
        if (this@Adapter.stat == 1) {
            holder.deleteButton?.setBackgroundResource(
                R.drawable.ic_menu_cancel
            )
            holder.deleteButton?.bringToFront()
            this.deleteListener?.apply {
                holder.deleteButton?.setOnClickListener {
                    this(
                        this@Adapter.list[position], position
                    )
                }
            }
        }
    }
}
