/*
 * Shows a fixed array of strings as rows in the platform's one-line list layout, each row painted
 * white. A caller can register one click callback, which replaces any earlier one and receives the
 * row position and view. A row bound before the callback was set has no click handler until it is
 * bound again.
 */
package id.my.xtend.complaint.adapter.bookingCancel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class Adapter(var list: Array<String>): RecyclerView.Adapter<Adapter.ViewHolder>() {

    private var clickListener: ((Int, View) -> Unit)? = null

    fun addOnItemClickListener(listener: (Int, View) -> Unit) {
        clickListener = listener
    }

    inner class ViewHolder(val context: Context, itemView: View): RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
        return ViewHolder(parent.context, view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.context, android.R.color.white))
        holder.textView.text = list[position]
        clickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                // The position given here is the one captured when the row was bound, not looked
                // up at click time.
                listener(position, holder.itemView)
            }
        }
    }
}
