// Stands in for what the Kotlin Android Extensions plugin generated for layout dropdown_expanded_activity_service_order.
package kotlinx.android.synthetic.main.dropdown_expanded_activity_service_order.view

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

val View.activity_service_order_payment_list: RecyclerView get() = findViewById(R.id.activity_service_order_payment_list)
val View.activity_service_order_extra_items_layout: LinearLayout get() = findViewById(R.id.activity_service_order_extra_items_layout)
val View.activity_service_order_extra_items: RecyclerView get() = findViewById(R.id.activity_service_order_extra_items)
