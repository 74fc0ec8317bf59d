// Stands in for what the Kotlin Android Extensions plugin generated for layout/activity_facility_detail.xml.
package kotlinx.android.synthetic.main.activity_facility_detail

import android.app.Activity
import id.my.xtend.complaint.R
import my.net.pelvotro.genietemplate.Button.MainButton
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import my.net.pelvotro.genietemplate.Input.DatePicketInput
import my.net.pelvotro.genietemplate.Input.EdittextDropdown

/**
 * Each read here calls findViewById again. The plugin caches each view per activity after the
 * first lookup.
 */
val Activity.booking_date_time: DatePicketInput get() = findViewById(R.id.booking_date_time)
val Activity.booking_people: EdittextDropdown get() = findViewById(R.id.booking_people)
val Activity.booking_add_note: BaseTextInput get() = findViewById(R.id.booking_add_note)
val Activity.booking_button_continue: MainButton get() = findViewById(R.id.booking_button_continue)
