// Stands in for what the Kotlin Android Extensions plugin generated for layout/activity_add_visitor_detail.xml.
package kotlinx.android.synthetic.main.activity_add_visitor_detail

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import my.net.pelvotro.genietemplate.Button.MainButton

val Activity.activity_add_visitor_detail_list: RecyclerView get() = findViewById(R.id.activity_add_visitor_detail_list)
val Activity.activity_add_visitor_detail_submit: MainButton get() = findViewById(R.id.activity_add_visitor_detail_submit)
