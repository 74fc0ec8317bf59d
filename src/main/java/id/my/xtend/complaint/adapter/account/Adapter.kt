/*
 * Shows each Account as a row inflated from subtitle_right_item_cell, with firstName as the label
 * and relation as the subtitle. The adapter works on the caller's own mutable list, so addAccount
 * and replaceAll change that list and then notify the RecyclerView. A listener set before rows are
 * bound is attached to each row's click.
 */
package id.my.xtend.complaint.adapter.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Account

class Adapter(val accounts: MutableList<Account>) : RecyclerView.Adapter<ViewHolder>() {

    var listener: ((Account) -> Unit)? = null

    fun addAccount(account: Account) {
        accounts.add(account)
        // The position comes from indexOf, which returns the first element equal to account.
        notifyItemInserted(accounts.indexOf(account))
    }

    fun replaceAll(accounts: List<Account>) {
        this.accounts.clear()
        this.accounts.addAll(accounts)

        // A full refresh, since the old and new lists may differ anywhere.
        notifyDataSetChanged()
    }

    fun clickListener(listener: (Account) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.subtitle_right_item_cell, parent, false)
        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.label?.text = accounts[position].firstName
        holder.subtitle?.text = accounts[position].relation
        listener?.let { listen ->
            holder.itemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The item is looked up at click time, using the position captured when the
                    // row was bound.
                    listen.invoke(accounts[position])
                }
            })
        }
    }
}
