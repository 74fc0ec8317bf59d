/*
 * Narrows the stock TimePicker's minute wheel, found through its system resource id, to six
 * choices and preselects the choice at or after the current minute.
 */
package id.my.xtend.complaint.activities.picker.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.NumberPicker
import android.widget.TimePicker
import java.util.Calendar
import kotlin.math.ceil

class CustomTimePicker:TimePicker {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The minute picker only offers 10-minute steps
        val minutePicker = findViewById<NumberPicker>(Resources.getSystem().getIdentifier("minute", "id", "android"))
        // The lookup can return null, and then the picker keeps its normal minutes.
        if (minutePicker != null) {
            minutePicker.minValue = 0
            minutePicker.maxValue = 5

            // The picker value is an index, so index i stands for i × 10 minutes.
            minutePicker.displayedValues = arrayOf("00","10", "20", "30", "40", "50")
            minutePicker.setOnLongPressUpdateInterval(100)

            // Rounds up to the next step: minute 37 gives ceil(3.7) = 4, which shows "40".
            val currentMinute = ceil(Calendar.getInstance().get(Calendar.MINUTE) / 10.0).toInt()

            when {
                // Minutes 51 to 59 give 6, past maxValue, so the code sets index 0 instead.
                currentMinute > 5 -> minutePicker.value = 0
                else -> minutePicker.value = currentMinute
            }
        }
    }

}
