/*
 * Shows an array of strings as a single-selection list where the chosen row gets the
 * colorGrayWhite background and the others get colorWhite. A tap sends the row's string to the
 * listener set through itemClickListener. It then moves the highlight from the remembered view to
 * the tapped one and stores the position, so later binds keep the highlight.
 */
package id.my.xtend.complaint.adapter.serviceOrderCancel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class Adapter(val items: Array<String>) : RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((String) -> Unit)? = null
    /**
     * Set from the parent in onCreateViewHolder, which runs before any bind that reads it.
     */
    lateinit var context: Context
    var lastSelectedView: View? = null
    /**
     * Index of the highlighted row, or NO_POSITION until the first tap; each bind compares its
     * position with it.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    // region overrides
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.view_list_single_textview, parent, false)
        return ViewHolder(context, view, viewType)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = items[position]
        val selected = position == selectedPosition
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, if (selected) R.color.colorGrayWhite else R.color.colorWhite))
        // A recycled view can still hold the highlight, so the remembered view is cleared once it
        // is rebound to an unselected row.
        if (selected) lastSelectedView = holder.itemView else if (lastSelectedView === holder.itemView) lastSelectedView = null
        clickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                listener(items[position])

                lastSelectedView?.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
                it.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGrayWhite))
                lastSelectedView = it
                selectedPosition = position
            }
        }
    }
    // endregion

    // region methods
    fun itemClickListener(listener: (String) -> Unit) {
        clickListener = listener
    }
    // endregion
}
