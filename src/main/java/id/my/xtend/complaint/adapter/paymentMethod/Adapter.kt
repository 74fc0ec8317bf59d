/*
 * Backs a RecyclerView of payment methods, with each row showing a name and a logo loaded by
 * Picasso. The mutators change the shared methods list and then notify the adapter, and
 * addFirstItem inserts at the top. A method with a null uuid is a loading placeholder that the
 * loading property appends or removes; it gets view type 1 and the same inflated layout but is not
 * bound. Click and long-press lambdas are stored and attached to real rows at bind time.
 */
package id.my.xtend.complaint.adapter.paymentMethod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.PaymentMethod

class Adapter(var methods: MutableList<PaymentMethod>) : RecyclerView.Adapter<ViewHolder>() {

    private var clickListener: ((PaymentMethod) -> Unit)? = null
    private var longListener: ((PaymentMethod) -> Boolean)? = null

    fun clearList() {
        methods.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: PaymentMethod) {
        methods.add(item)
        notifyItemInserted(methods.indexOf(item))
    }

    fun addFirstItem(item: PaymentMethod) {
        methods.add(0, item)
        notifyItemInserted(0)
    }

    fun appendItems(items: List<PaymentMethod>) {
        methods.addAll(items)
        notifyDataSetChanged()
    }

    fun replaceAllItems(items: List<PaymentMethod>) {
        methods.clear()
        methods.addAll(items)
        notifyDataSetChanged()
    }

    fun itemClickListener(listener: (PaymentMethod) -> Unit) {
        clickListener = listener
    }

    fun itemHoldListener(listener: (PaymentMethod) -> Boolean) {
        longListener = listener
    }

    /**
     * Only a non-empty list gets a placeholder, and clearing loading removes the last entry only
     * when its uuid is null.
     */
    var loading: Boolean = false
        set(value) {
            field = value
            if (methods.size > 0) {
                if (value) {
                    val loadingItem = PaymentMethod()
                    methods.add(loadingItem)
                    notifyItemInserted(methods.indexOf(loadingItem))
                } else {
                    val result = methods.last()
                    if (result.uuid == null) {
                        val indexOf = methods.indexOf(result)
                        methods.remove(result)
                        notifyItemRemoved(indexOf)
                    }
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every view type inflates the same payment-method layout.
        val mView = LayoutInflater.from(parent.context)
            .inflate(R.layout.container_payment_method, parent, false)
        return ViewHolder(parent.context, mView, viewType)
    }

    override fun getItemCount(): Int {
        return methods.size
    }

    // Items without a uuid are loading placeholders (view type 1)
    override fun getItemViewType(position: Int): Int {
        return if (methods[position].uuid != null) 0 else 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (methods[position].uuid != null) {

            // Name and logo are always set, so a recycled holder is cleared when they are null.
            holder.label?.setText(methods[position].paymentMethod?.name ?: "")

            val logo = methods[position].paymentMethod?.logo
            Picasso.get().load(logo).into(holder.logo)

            clickListener?.let { click ->
                holder.itemView?.setOnClickListener {
                    // The position is read at click time, so a row that moved after binding still
                    // reports its current method.
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) click(methods[pos])
                }
            }

            // The long-press lambda's result decides whether the event is consumed, and a row with
            // no adapter position returns false.
            longListener?.let { click ->
                holder.itemView?.setOnLongClickListener {
                    val pos = holder.adapterPosition
                    pos != RecyclerView.NO_POSITION && click(methods[pos])
                }
            }
        }
    }

}
