// Stands in for what the Kotlin Android Extensions plugin generated for layout activity_service_order.
package kotlinx.android.synthetic.main.activity_service_order

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.anthonyfdev.dropdownview.DropDownView
import com.shuhart.stepview.StepView
import id.my.xtend.complaint.R

/**
 * Every read calls findViewById again, unlike the plugin, which keeps each found view in a
 * per-activity cache.
 */
val Activity.activity_service_order_number: TextView get() = findViewById(R.id.activity_service_order_number)
val Activity.activity_service_order_date: TextView get() = findViewById(R.id.activity_service_order_date)
val Activity.activity_service_order_total: TextView get() = findViewById(R.id.activity_service_order_total)
val Activity.activity_service_order_call: Button get() = findViewById(R.id.activity_service_order_call)
val Activity.activity_service_order_cancel: Button get() = findViewById(R.id.activity_service_order_cancel)
val Activity.service_order_activity_stepview: StepView get() = findViewById(R.id.service_order_activity_stepview)
val Activity.activity_service_order_drop_down_items: DropDownView get() = findViewById(R.id.activity_service_order_drop_down_items)
