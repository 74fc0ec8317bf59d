/*
 * Lists Site records as ContainerWithRightStatus cells that show each site's name and address. A
 * Site without a uuid acts as a loading placeholder and is drawn with the loading layout as view
 * type 1. The loading property appends or removes that placeholder at the end of the list. Click
 * and long-click listeners set beforehand are attached at bind time and look up the holder's
 * current position when they fire.
 */
package id.my.xtend.complaint.adapter.selectSite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Site
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightStatus

class Adapter(val sites: MutableList<Site>) : RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((Site) -> Unit)? = null
    private var longListener: ((Site) -> Boolean)? = null
    private val resolvedStatus = arrayOf("resolved")

    // Adds or removes a placeholder site without uuid that is shown as the loading cell
    var loading = false
        set(isLoading) {
            field = isLoading
            // Nothing changes when the list is empty. With three sites, setting true adds a
            // placeholder at index 3. Setting false removes the last item only if it has no uuid.
            // Setting true twice adds two placeholders.
            if (sites.size > 0) {
                if (isLoading) {
                    val loading = Site()
                    sites.add(loading)
                    notifyItemInserted(sites.indexOf(loading))
                } else {
                    val site = sites.last()
                    if (site.uuid == null) {
                        val position = sites.indexOf(site)
                        sites.remove(site)
                        notifyItemRemoved(position)
                    }
                }
            }
        }

    fun clearList() {
        sites.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: Site) {
        sites.add(item)
        notifyItemInserted(sites.indexOf(item))
    }

    fun addFirstItem(item: Site) {
        sites.add(0, item)
        // Inserting at 0 shifts every existing row down one position.
        notifyItemInserted(0)
    }

    fun appendItems(items: List<Site>) {
        sites.addAll(items)
        notifyDataSetChanged()
    }

    fun replaceAllItems(items: List<Site>) {
        sites.clear()
        sites.addAll(items)
        notifyDataSetChanged()
    }

    fun itemClickListener(listener: (Site) -> Unit) {
        clickListener = listener
    }

    fun itemHoldListener(listener: (Site) -> Boolean) {
        longListener = listener
    }

    /**
     * Type 1 inflates the loading cell, and every other type builds the status container in code.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == 1) {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.loading_view_cell, parent, false)
        ViewHolder(parent.context, view, viewType)
    } else {
        val view = ContainerWithRightStatus(parent.context)

        ViewHolder(parent.context, view, viewType)
    }

    override fun getItemCount() = sites.size

    override fun getItemViewType(position: Int) = if (sites[position].uuid != null) {
        0
    } else {
        1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Placeholders are left as the plain loading view.
        if (sites[position].uuid != null) {
            val mView = (holder.itemView as ContainerWithRightStatus)
            sites[position].name?.let {
                mView.setTitleText(it)
            }

            // Set Subtitle to site address
            sites[position].address?.let {
                mView.setSubtitleText(it)
            }

            clickListener?.let {
                holder.itemView.setOnClickListener { _ ->
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION) it(sites[current])
                }
            }

            longListener?.let {
                holder.itemView.setOnLongClickListener { _ ->
                    val current = holder.adapterPosition
                    // Returning false leaves the long press unconsumed when the holder has no
                    // position.
                    if (current != RecyclerView.NO_POSITION) it(sites[current]) else false
                }
            }
        }
    }
}
