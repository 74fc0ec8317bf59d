/*
 * Shows complaint photo entries in a RecyclerView, and shows a loading cell for any entry whose
 * uuid is null. Mutators change the backing list and then notify the adapter. Binding fills the
 * text, loads the photo with Glide and attaches click handlers that look up the entry when the
 * click happens. setLoading adds or removes the trailing placeholder that getItemViewType maps to
 * the loading layout, so listeners must be registered before rows are bound.
 */
package id.my.xtend.complaint.adapter.complainReportNew

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.ComplainPhotoEntity

class Adapter(val items: MutableList<ComplainPhotoEntity>, val stat: Int): RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((ComplainPhotoEntity, Int) -> Unit)? = null
    private var longListener: ((ComplainPhotoEntity, Int) -> Boolean)? = null

    override fun getItemCount(): Int = items.size
    /**
     * Type 0 is a real entry and type 1 is the loading placeholder that setLoading appends.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].uuid != null) 0 else 1

    fun clearList(){
        items.clear()
        notifyDataSetChanged()
    }
    fun addItem(item: ComplainPhotoEntity){
        items.add(item)
        notifyItemInserted(items.indexOf(item))
    }
    fun addFirstItem(item: ComplainPhotoEntity){
        items.add(0, item)
        notifyItemInserted(0)
    }
    fun appendItems(items: MutableList<ComplainPhotoEntity>){
        this.items.addAll(items)
        notifyDataSetChanged()
    }
    fun replaceAllItems(items: MutableList<ComplainPhotoEntity>){
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
    fun itemClickListener(listener: (ComplainPhotoEntity, Int) -> Unit) {
        clickListener = listener
    }

    fun itemHoldListener(listener: (ComplainPhotoEntity, Int) -> Boolean) {
        longListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The photo layout is inflated first and replaced only for type 1, so every other type
        // gets the photo layout.
        var view: View = inflater.inflate(R.layout.container_complain_image_2021, parent, false)

        if (viewType == 1)
            view = inflater.inflate(R.layout.loading_view_cell, parent, false)

        return ViewHolder(parent.context, view, viewType)
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // A null field clears the view's text, so no text from an earlier bind of a recycled
        // holder stays visible.
        holder.title?.text = item.task ?: ""

        holder.subtitle?.text = item.request ?: ""

        item.path?.also {
            val option = RequestOptions().apply { this.format(DecodeFormat.PREFER_ARGB_8888) }

            if (holder.photo != null) {
                // waitForLayout makes Glide read the target size after the ImageView has been laid
                // out, not from its current dimensions.
                Glide
                        .with(holder.itemView.context)
                        .asBitmap()
                        .load(it)
                        .apply(option)
                        .into(holder.photo!!)
                        .waitForLayout()
            }
        }

        clickListener?.also {
            // The item is read again at click time using the holder's current adapter position.
            holder.itemView.setOnClickListener { _ ->
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) it(items[pos], pos)
            }
        }

        longListener?.also {
            holder.itemView.setOnLongClickListener { _ ->
                val pos = holder.adapterPosition
                // When the holder has no adapter position, this returns false and the long press
                // is not consumed; otherwise the listener's result decides.
                pos != RecyclerView.NO_POSITION && it(items[pos], pos)
            }
        }
    }

    /**
     * Keeps the last value passed to setLoading, even when the list was empty and no placeholder
     * was added.
     */
    private var loading = false
    fun getLoading(): Boolean {
        return loading
    }

    // An item without uuid stands for the loading cell at the end of the list
    fun setLoading(bool: Boolean) {
        this.loading = bool
        // An empty list is left unchanged. With 10 entries, true appends a placeholder at position
        // 10 and false removes it from there; two true calls add two placeholders, and one false
        // call removes only the last one.
        if(items.size > 0){
            if(bool){
                val e = ComplainPhotoEntity()
                items.add(e)
                notifyItemInserted(items.indexOf(e))
            }
            else {
                val e = items.last()
                // The last entry is removed only if it has no uuid, so a real entry at the end
                // stays.
                if(e.uuid == null){
                    val i = items.indexOf(e)
                    items.remove(e)
                    notifyItemRemoved(i)
                }
            }
        }
    }
}
