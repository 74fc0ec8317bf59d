/*
 * Feeds a RecyclerView from a mutable list of FavouriteItem rows: type 0 rows show a heading from
 * key, and any other type shows the visitor name and relation from value in a
 * ContainerWithRightArrow. Callers change the list only through the add, append, replace and clear
 * methods, and each of them ends with a notify call so the view matches data. searchItems swaps
 * data for a filtered view of a snapshot kept in dataCopy. setLoading appends or drops a trailing
 * placeholder row.
 */
package id.my.xtend.complaint.adapter.favourite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Favourites
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightArrow

class Adapter(val data: MutableList<FavouriteItem>) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Snapshot of the unfiltered rows, filled on the first search; empty means no search has run
     * since the last clear or replace.
     */
    private var dataCopy = mutableListOf<FavouriteItem>()

    private var clickListener: ((Favourites) -> Unit)? = null

    private var loading: Boolean = false

    /**
     * Holds the placeholder row added by setLoading(true), so setLoading(false) removes that exact
     * object by identity and not an equal-looking row.
     */
    private var loadingItem: FavouriteItem? = null
    val TYPE_TITLE = 0
    val TYPE_CONTENT = 1

    fun clearList()
    {
        data.clear()
        dataCopy.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: FavouriteItem)
    {
        data.add(item)
        notifyItemInserted(data.indexOf(item))
    }

    fun addFirstItem(item: FavouriteItem)
    {
        data.add(0, item)
        notifyItemInserted(0)
    }

    fun appendItems(items: List<FavouriteItem>)
    {
        data.addAll(items)
        notifyDataSetChanged()
    }

    fun replaceAllItems(items: List<FavouriteItem>)
    {
        data.clear()
        dataCopy.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Remove [data] and replace with data who just match with [searchItem]
     */
    fun searchItems(searchItem: String)
    {
        // The first search takes a snapshot of data. Later searches filter that snapshot, so rows
        // added after it are not searched until the list is cleared or replaced.
        if (dataCopy.isEmpty()) dataCopy.addAll(data)

        data.clear()

        // Matching ignores case and needs a non-null visitor name, so "an" keeps a row named
        // "Anna", and rows with a null value never match; an empty query restores the whole
        // snapshot.
        if (searchItem != "") {

            dataCopy.forEach { favouriteItem ->
                //this will skip with null value.
                if (favouriteItem.value?.visitor?.getName()?.contains(searchItem, true) == true)
                {
                    data.add(favouriteItem)
                }
            }
        }
        else
        {
            data.addAll(dataCopy)
        }

        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_base, parent, false)
                ViewHolder(view, viewType)
            }
            else -> {
                ViewHolder(ContainerWithRightArrow(parent.context), viewType)
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    fun setLoading(value: Boolean)
    {
        loading = value
        // With an empty list no placeholder is added or removed, though the loading flag still
        // changes.
        if (data.size > 0)
        {
            //add loading cell
            if (value)
            {
                // The placeholder has type 0, so it is created with the title layout and bound
                // with its null key.
                val item = FavouriteItem(0, null, null)
                loadingItem = item
                data.add(item)
                notifyItemInserted(data.indexOf(item))
            }
            else
            {
                //remove loading cell
                val item = data.last()
                // Turning loading off removes the last row only if it is the cell added
                // when loading was turned on.
                if (item !== loadingItem) return
                val index = data.indexOf(item)
                data.remove(item)
                notifyItemRemoved(index)
                loadingItem = null
            }

        }
    }

    fun getLoading() = loading

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = data[position]

        if (item.type == TYPE_TITLE)
        {
            holder.textview?.text = item.key
        }
        else
        {
            val view = holder.itemView

            // The cast holds because onCreateViewHolder builds a ContainerWithRightArrow for every
            // type other than TYPE_TITLE.
            with(view as ContainerWithRightArrow)
            {
                setTitleText(item.value?.visitor?.getName() ?: "")
                setSubtitleText(item.value?.visitor?.getRelation() ?: "")

                // The handler captures this bound item, and rows whose value is null ignore
                // clicks.
                clickListener?.let { clicked ->
                    setOnClickListener {
                        if(item.value != null) clicked(item.value)
                    }
                }
            }
        }

    }

    fun itemClickListener(listener: (Favourites) -> Unit)
    {
        clickListener = listener
    }
}
