/*
 * Shows bitmaps in a RecyclerView, where each cell pairs one photo with the place and category of
 * an optional Complain. Callers add and remove bitmaps through the adapter so the backing list and
 * the view notifications stay in step. They also register a click callback that receives the
 * bitmap and its position.
 */
package id.my.xtend.complaint.adapter.complainPhotoNew

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Complain

class Adapter(val list: MutableList<Bitmap>, val stat: Int, val complain: Complain?):
    RecyclerView.Adapter<ViewHolder>() {
    var clickListener: ((Bitmap, Int) -> Unit)? = null
    var deleteListener: ((Bitmap, Int) -> Unit)? = null

    fun onClickListener(listener: (Bitmap, Int) -> Unit){
        clickListener = listener
    }

    fun onDeleteListener(listener: (Bitmap, Int) -> Unit){
        deleteListener = listener
    }

    fun addBitmap(bitmap: Bitmap){
        list.add(bitmap)
        notifyItemInserted(list.indexOf(bitmap))
    }

    fun removeBitmap(index: Int){
        list.removeAt(index)
        notifyItemRemoved(index)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater      = LayoutInflater.from(parent.context)
        // The photo cell is the default layout. View type 1 swaps in the loading cell, and the
        // type is passed on to the holder.
        var viewHolder: View    = layoutInflater.inflate(R.layout.container_complain_image_2021, parent, false)
        when(viewType){
            1 -> viewHolder     = layoutInflater.inflate(R.layout.loading_view_cell, parent, false)
        }
        return ViewHolder(parent.context, viewHolder, viewType)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        complain?.apply {
            holder.title?.text = place
            holder.subtitle?.text = complainCategory
        }
        holder.photo?.setImageBitmap(list[position])
        // The listener is read at bind time, so one set later only reaches cells bound after that.
        // When tapped, the handler reads the list entry at the position captured during binding.
        clickListener?.let { holder.itemView?.setOnClickListener { _ ->
            it(list[position], position)
        } }
    }
}
