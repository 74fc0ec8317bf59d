/*
 * Caches the name label and logo image found in the inflated payment-method row, so binding needs
 * no repeated findViewById lookups.
 */
package id.my.xtend.complaint.adapter.paymentMethod

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(var viewContext: Context?, itemView: View, viewType: Int) :
    RecyclerView.ViewHolder(itemView) {
    var label: TextView? = itemView.findViewById(R.id.payment_method_name)
    var logo: ImageView = itemView.findViewById(R.id.payment_method_logo)
}
