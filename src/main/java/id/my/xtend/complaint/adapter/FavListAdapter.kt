/*
 * Shows a mutable list of Favourites in a RecyclerView, each row filling a visitor name and
 * relation from the entry's visitor. The list passed in is the one edited here, so callers should
 * change it through the adapter's methods, which follow each edit with the matching notify call.
 * Setting loading appends or drops a blank Favourites as a trailing loading row. Click and
 * long-click callbacks are attached to each row when it is bound.
 */
package id.my.xtend.complaint.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Favourites

class FavListAdapter(context: Context?, val data: MutableList<Favourites>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemListener: OnClickItemListener? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var current: Favourites?= null

    fun clearList() {
        this.data.clear()
        notifyDataSetChanged()
    }

    fun remove(item: Favourites) {
        // The index is taken before removal because indexOf can no longer find the item
        // afterwards; an item not in the list gives -1 and nothing is removed.
        val index = data.indexOf(item)
        data.remove(item)
        notifyItemRemoved(index)
    }

    fun add(item: Favourites) {
        data.add(item)
        notifyItemInserted(data.indexOf(item))
    }

    fun replaceAll(list: List<Favourites>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun appendAll(list: List<Favourites>) {
        // Redraws every row rather than notifying only the appended range.
        data.addAll(list)
        notifyDataSetChanged()
    }

    var longClick: ((favs: Favourites) -> Unit)? = null
    /**
     * Turning on adds a blank Favourites at the end as a loading row; turning off removes the last
     * entry only if its uuid is null, so a real last entry stays. Both do nothing on an empty
     * list; with 3 entries, true gives 4 rows and an insert notice at position 3.
     */
    var loading = false
        set(value) {
            field = value
            if (data.size > 0) {
                if (value) {
                    val fav = Favourites()
                    data.add(fav)
                    notifyItemInserted(data.indexOf(fav))
                } else {
                    val fav = data.last()
                    if (fav.uuid == null) {
                        val i = data.indexOf(fav)
                        data.remove(fav)
                        notifyItemRemoved(i)
                    }
                }
            }
        }

    fun longClickListener(listener: (favs: Favourites) -> Unit) {
        longClick = listener
    }

    inner class MyHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
        val holderContext: Context = context
        var etvisitorName: TextView = itemView.findViewById<View>(R.id.fav_visitorName) as TextView
        var etvisitorRelation: TextView = itemView.findViewById<View>(R.id.fav_relation) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.container_favourite, parent, false)
        return MyHolder(view, parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyHolder
        myHolder.itemView.setOnClickListener {
            if (itemListener != null) {
                itemListener?.onItemClicked(holder.itemView, position)
            }
        }
        // current is overwritten on every bind and so holds the entry of the most recently bound
        // row.
        current = data[position]
        myHolder.etvisitorName.text = current?.visitor?.getName()
        myHolder.etvisitorRelation.text = current?.visitor?.getRelation()

        // Copied to a local so the null check holds inside the lambda below; rows bound while
        // longClick is null get no long-click listener.
        val longClick = longClick
        if (longClick != null) {
            myHolder.itemView.setOnLongClickListener {
                longClick(data[position])
                true
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnItemClickListener(clickItemListener: OnClickItemListener) {
        itemListener = clickItemListener
    }

    interface OnClickItemListener {
        fun onItemClicked(view: View, position: Int)
    }
}
