/*
 * Shows billings as ContainerWithRightStatus rows with a title, a coloured status and a formatted
 * creation date, and passes taps and long presses to registered callbacks. The helper methods and
 * the loading flag change the backing list in place, and loading appends or removes a trailing
 * placeholder with no uuid. Rows with a uuid get view type 0 and are fully bound, while
 * placeholders get type 1 and stay unbound.
 */
package id.my.xtend.complaint.adapter.billingList

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.entities.Billing
import id.my.xtend.complaint.libraries.Support
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightStatus

class Adapter(val billings: MutableList<Billing>) : RecyclerView.Adapter<ViewHolder>() {
    private var clickListener: ((Billing) -> Unit)? = null
    private lateinit var context: Context
    private var longListener: ((Billing) -> Boolean)? = null
    // Adds or removes a placeholder item (without uuid) at the end of the list
    var loading: Boolean = false
        set(value) {
            field = value
            // Nothing changes on an empty list, which also keeps last() below from throwing.
            if (billings.size > 0) {
                if (value) {
                    // A default Billing serves as the placeholder, and the false branch recognises
                    // it by its null uuid.
                    val model = Billing()
                    billings.add(model)
                    notifyItemInserted(billings.indexOf(model))
                } else {
                    val model = billings.last()
                    // Only a trailing placeholder is removed, so a real last billing is kept.
                    if (model.uuid == null) {
                        val index = billings.indexOf(model)
                        billings.remove(model)
                        notifyItemRemoved(index)
                    }
                }
            }
        }

    fun clearList() {
        billings.clear()
        notifyDataSetChanged()
    }

    fun addItem(item: Billing) {
        billings.add(item)
        notifyItemInserted(billings.indexOf(item))
    }

    fun addFirstItem(item: Billing) {
        billings.add(0, item)
        notifyItemInserted(0)
    }

    fun appendItems(items: List<Billing>) {
        billings.addAll(items)
        notifyDataSetChanged()
    }

    fun replaceAllItems(items: List<Billing>) {
        billings.clear()
        billings.addAll(items)
        notifyDataSetChanged()
    }

    fun itemClickListener(listener: (Billing) -> Unit) {
        clickListener = listener
    }

    fun itemHoldListener(listener: (Billing) -> Boolean) {
        longListener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Stored for the date format used in binding; creation always comes before binding, so the
        // lateinit field is set by then.
        context = parent.context
        val v = ContainerWithRightStatus(parent.context)
        return ViewHolder(v, viewType)
    }

    override fun getItemCount(): Int {
        return billings.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (billings[position].uuid != null) 0 else 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Placeholder rows keep their views empty.
        if (billings[position].uuid != null) {
            val v = holder.itemView as ContainerWithRightStatus
            val model = billings[position]
            v.setTitleText(model.title ?: "")
            (model.billingStatus ?: "").let {
                v.setStatusText(it, Color.parseColor(Support.getStatusColor(it, Support.STATUS_COLOR.BILLING)))
            }
            model.createdAt?.let {
                val date = Support.stringToDateISO(it)
                // If createdAt is missing or fails to parse, the subtitle is not set.
                if (date != null) {
                    val format = Support.getDeviceDateTimeFormat(context, " at ")
                    v.setSubtitleText(Support.dateToString(date, format))
                }
            }
            // Listeners are attached only here, so registering them after rows are bound affects
            // only rows bound later.
            clickListener?.let { f -> v.setOnClickListener { f.invoke(billings[position]) } }
            longListener?.let { f -> v.setOnLongClickListener { f.invoke(billings[position]) } }
        }
    }
}
