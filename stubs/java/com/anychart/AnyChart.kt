// Stand-in for AnyChart (com.anychart:anychart-android: AnyChart.pie, its Pie, labels and legend, and
// AnyChartView), not served; the real one renders charts with JavaScript in a WebView. This one keeps
// what it is given and AnyChartView shows it as text: the title, then one "label: value" line a slice.
package com.anychart

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.anychart.chart.common.dataentry.DataEntry
import com.anychart.enums.Align
import com.anychart.enums.LegendLayout

object AnyChart {
    @JvmStatic fun pie() = Pie()
}

abstract class Chart {
    abstract fun lines(): List<String>
}

/** Where slice labels go; as text they have no place to change. */
class Labels internal constructor() {
    fun position(position: String) = this
}

/** The legend: its alignment and font size style the text view; position, layout and padding keep it below. */
class Legend internal constructor() {
    internal var fontSize: Number? = null
    internal var align: Align? = null

    fun position(position: String) = this
    fun itemsLayout(layout: LegendLayout) = this
    fun fontSize(size: Number) = apply { fontSize = size }
    fun align(align: Align) = apply { this.align = align }
    fun padding(top: Number, right: Number, bottom: Number, left: Number) = this
}

class Pie internal constructor() : Chart() {
    private var data: List<DataEntry> = emptyList()
    private var title: String? = null
    private val labels = Labels()
    private val legend = Legend()

    fun data(data: List<DataEntry>) { this.data = ArrayList(data) }
    fun title(title: String) { this.title = title }
    fun labels() = labels
    fun legend() = legend

    /** The title, then "label: value" for each entry that has a value. */
    override fun lines() = listOfNotNull(title) +
        data.mapNotNull { entry -> entry.fields["value"]?.let { "${entry.fields["x"]}: $it" } }
}

class AnyChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun setChart(chart: Chart) {
        text = chart.lines().joinToString("\n")
        (chart as? Pie)?.legend()?.let { legend ->
            if (legend.align == Align.CENTER) gravity = Gravity.CENTER_HORIZONTAL
            legend.fontSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        }
    }
}
