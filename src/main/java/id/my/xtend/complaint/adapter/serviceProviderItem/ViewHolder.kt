/*
 * Holds the child views of one provider row for the adapter to fill. Only view type 1, the
 * adapter's TYPE_LIST_ELEMENT, looks them up by id in the service provider layout. Empty-list and
 * footer holders keep every field null, which is why the adapter reaches them through safe calls.
 */
package id.my.xtend.complaint.adapter.serviceProviderItem

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(context: Context, itemView: View, viewType: Int): RecyclerView.ViewHolder(itemView) {
    /**
     * Stores the context the adapter passes in, which is the parent's context.
     */
    var viewContext: Context                    = context

    var title: TextView?                        = null
    var subtitle: TextView?                     = null
    var image: ImageView?                       = null
    var price: TextView?                        = null
    var note: TextView?                         = null

    /**
     * order and cancelOrder are the two buttons the adapter swaps between GONE and VISIBLE.
     */
    var order: Button?                          = null
    var cancelOrder: Button?                    = null

    init {
        if(viewType == 1) {
            title         = itemView.findViewById(R.id.vh_service_provider_textview_title)
            subtitle      = itemView.findViewById(R.id.vh_service_provider_textview_subtitle)
            image         = itemView.findViewById(R.id.vh_service_provider_image_view)
            price         = itemView.findViewById(R.id.vh_service_provider_textview_price)
            note          = itemView.findViewById(R.id.vh_service_provider_textview_note)
            order         = itemView.findViewById(R.id.vh_service_provider_button_order)
            cancelOrder   = itemView.findViewById(R.id.vh_service_provider_button_order_cancel)
        }
    }
}
