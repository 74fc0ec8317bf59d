// Stands in for what the Kotlin Android Extensions plugin generated for layout activity_service_provider_detail.
package kotlinx.android.synthetic.main.activity_service_provider_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.net.pelvotro.genietemplate.Button.MainButton
import id.my.xtend.complaint.R

/**
 * Each of these reads calls findViewById again. The plugin's Activity properties look a view up
 * once and then serve it from a per-activity cache.
 */
val Activity.activity_service_provider_detail_product_title: TextView get() = findViewById(R.id.activity_service_provider_detail_product_title)
val Activity.activity_service_provider_detail_product_image: ImageView get() = findViewById(R.id.activity_service_provider_detail_product_image)
val Activity.activity_service_provider_detail_desc: TextView get() = findViewById(R.id.activity_service_provider_detail_desc)
val Activity.activity_service_provider_detail_desc_text: TextView get() = findViewById(R.id.activity_service_provider_detail_desc_text)
val Activity.activity_service_provider_detail_desc_selector: View get() = findViewById(R.id.activity_service_provider_detail_desc_selector)
val Activity.activity_service_provider_detail_description_pager: LinearLayout get() = findViewById(R.id.activity_service_provider_detail_description_pager)
val Activity.activity_service_provider_detail_spec_text: TextView get() = findViewById(R.id.activity_service_provider_detail_spec_text)
val Activity.activity_service_provider_detail_spec_selector: View get() = findViewById(R.id.activity_service_provider_detail_spec_selector)
val Activity.activity_service_provider_detail_spec_pager: LinearLayout get() = findViewById(R.id.activity_service_provider_detail_spec_pager)
val Activity.activity_service_provider_detail_spec_list: RecyclerView get() = findViewById(R.id.activity_service_provider_detail_spec_list)
val Activity.activity_service_provider_detail_interested_button: MainButton get() = findViewById(R.id.activity_service_provider_detail_interested_button)
