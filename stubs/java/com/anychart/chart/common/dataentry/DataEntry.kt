// Stand-in for AnyChart's DataEntry and ValueDataEntry (com.anychart:anychart-android), not served.
// An entry keeps the fields it is given, for the stand-in chart view to show.
package com.anychart.chart.common.dataentry

open class DataEntry {
    val fields = linkedMapOf<String, Any?>()
}

class ValueDataEntry(x: String, value: Number?) : DataEntry() {
    init {
        fields["x"] = x
        fields["value"] = value
    }
}
