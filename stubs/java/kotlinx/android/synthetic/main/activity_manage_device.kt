// Stands in for what the Kotlin Android Extensions plugin generated for layout activity_manage_device.
package kotlinx.android.synthetic.main.activity_manage_device

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import id.my.xtend.complaint.R

val Activity.addNewManageDevice: FloatingActionButton get() = findViewById(R.id.addNewManageDevice)
val Activity.recyclerManageDevice: RecyclerView get() = findViewById(R.id.recyclerManageDevice)
val Activity.swipeManageDevice: SwipeRefreshLayout get() = findViewById(R.id.swipeManageDevice)
