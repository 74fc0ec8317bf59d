// Stands in for what the Kotlin Android Extensions plugin generated for layout/activity_visitor.xml.
package kotlinx.android.synthetic.main.activity_visitor

import android.app.Activity
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import id.my.xtend.complaint.R

/**
 * Each read calls findViewById again, where the plugin's properties cache each view per activity.
 */
val Activity.activity_visitor_swiperefresh: SwipeRefreshLayout get() = findViewById(R.id.activity_visitor_swiperefresh)
val Activity.activity_visitor_add_button: FloatingActionButton get() = findViewById(R.id.activity_visitor_add_button)
val Activity.activity_visitor_recyclerview: RecyclerView get() = findViewById(R.id.activity_visitor_recyclerview)
val Activity.failed_connect_layout_activity_visitor_list: LinearLayout get() = findViewById(R.id.failed_connect_layout_activity_visitor_list)
val Activity.no_task_layout_activity_visitor_list: LinearLayout get() = findViewById(R.id.no_task_layout_activity_visitor_list)
