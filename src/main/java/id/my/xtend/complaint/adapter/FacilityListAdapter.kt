/*
 * Feeds a RecyclerView of facilities. An entry with a uuid renders as a menu item with a name and
 * a remotely loaded icon, and an entry without one renders as a loading cell. The loading property
 * appends or removes that placeholder at the end of the list, addAll and clearList replace the
 * contents wholesale, and clickListener sets the callback that receives a tapped facility.
 */
package id.my.xtend.complaint.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.complainList.ViewHolder
import id.my.xtend.complaint.entities.ListFacilities

import my.net.pelvotro.genietemplate.Button.BookingMenuItem

class FacilityListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ((ListFacilities) -> Unit)? = null
    private var items : MutableList<ListFacilities> = ArrayList()
    // A trailing item without uuid is shown as the loading cell
    var loading : Boolean = false
        set(value) {
            field = value
            // Does nothing while the list is empty. Setting true twice appends two placeholders,
            // and setting false removes only the last entry, and only when it lacks a uuid, so a
            // real item added after the placeholder leaves the placeholder in place.
            if(items.size > 0) {
                if (value) {
                    val cell = ListFacilities()
                    items.add(cell)
                    notifyItemInserted(items.indexOf(cell))
                } else {
                    val cell = items.last()
                    if(cell.uuid == null) {
                        val index = items.indexOf(cell)
                        items.remove(cell)
                        notifyItemRemoved(index)
                    }
                }
            }
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // View type 1 comes from getItemViewType for an entry without a uuid; every other type
        // gets a menu item view.
        if(viewType != 1) {
            val view = BookingMenuItem(parent.context)
            holder = MyHolder(view)

        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.loading_view_cell, parent, false)
            holder = ViewHolder(parent.context,view,viewType)
        }
        return holder
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    fun clearList() {
        items.clear()
        notifyDataSetChanged()
    }


    fun addItem(item : ListFacilities) {
        items.add(item)
        notifyItemInserted(items.indexOf(item))
    }


    fun addAll(items: List<ListFacilities>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int {
        return if (items[position].uuid != null) 0 else 1
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Placeholder rows have nothing to bind, since loading_view_cell supplies their whole
        // layout.
        if(items[position].uuid != null) {
            val data = items[position]
            val item = holder.itemView as BookingMenuItem
            item.parent_2.setPadding(0,50,0,50)
            item.setIconLabel(data.name)
            item.setIconDrawable(R.drawable.genie_logo)
            Picasso.get().load(data.iconSmall).placeholder(R.drawable.genie_logo).into(item.iconImage)
            item.iconImage.setBackgroundResource(0)
            // A row gets a click handler only if a listener was set before it was bound; rows
            // bound earlier have none until they are bound again.
            listener?.let {
                item.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(view: View?) {
                        it(items[position])
                    }
                })
            }
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    fun clickListener(listener : ((ListFacilities)->Unit)) {
        this.listener = listener
    }
}
