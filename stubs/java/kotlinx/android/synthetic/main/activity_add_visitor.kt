// Stands in for what the Kotlin Android Extensions plugin generated for layout/activity_add_visitor.xml.
package kotlinx.android.synthetic.main.activity_add_visitor

import android.app.Activity
import android.widget.CheckBox
import android.widget.LinearLayout
import id.my.xtend.complaint.R
import my.net.pelvotro.genietemplate.Button.MainButton
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import my.net.pelvotro.genietemplate.Input.DatePicketInput
import my.net.pelvotro.genietemplate.Input.EdittextDropdown

/**
 * Each read calls findViewById again. The plugin's Activity properties cache each view in a
 * per-activity map after the first lookup.
 */
val Activity.activity_add_visitor_name: BaseTextInput get() = findViewById(R.id.activity_add_visitor_name)
val Activity.activity_add_visitor_relation: EdittextDropdown get() = findViewById(R.id.activity_add_visitor_relation)
val Activity.activity_add_visitor_purpose: EdittextDropdown get() = findViewById(R.id.activity_add_visitor_purpose)
val Activity.activity_add_visitor_visittime: DatePicketInput get() = findViewById(R.id.activity_add_visitor_visittime)
val Activity.activity_add_visitor_visituntil: DatePicketInput get() = findViewById(R.id.activity_add_visitor_visituntil)
val Activity.activity_add_visitor_vehicle_checkbox: CheckBox get() = findViewById(R.id.activity_add_visitor_vehicle_checkbox)
val Activity.activity_add_visitor_vehicle_wrapper: LinearLayout get() = findViewById(R.id.activity_add_visitor_vehicle_wrapper)
val Activity.activity_add_visitor_platenumber: BaseTextInput get() = findViewById(R.id.activity_add_visitor_platenumber)
val Activity.activity_add_visitor_vehicle_type: EdittextDropdown get() = findViewById(R.id.activity_add_visitor_vehicle_type)
val Activity.activity_add_visitor_vehicle_color: EdittextDropdown get() = findViewById(R.id.activity_add_visitor_vehicle_color)
val Activity.activity_add_visitor_submit: MainButton get() = findViewById(R.id.activity_add_visitor_submit)
