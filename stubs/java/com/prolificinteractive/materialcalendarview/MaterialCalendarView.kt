// Stand-in for com.prolificinteractive:material-calendarview 1.6 (MaterialCalendarView, CalendarDay,
// OnDateSelectedListener), not served at that version (1.4.3 lacks setShowWeekDays). A plain month grid:
// arrows change month, a tap on a day inside the min/max range selects it and fires the listener.
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar

/** A date; month is zero-based like java.util.Calendar's. */
data class CalendarDay(val year: Int, val month: Int, val day: Int) : Comparable<CalendarDay> {
    override fun compareTo(other: CalendarDay) = compareValuesBy(this, other, { it.year }, { it.month }, { it.day })

    companion object {
        @JvmStatic fun from(calendar: Calendar) =
            CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    }
}

interface OnDateSelectedListener {
    fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean)
}

class MaterialCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: OnDateSelectedListener? = null
    private var showWeekDays = true
    private var firstDayOfWeek = Calendar.getInstance().firstDayOfWeek
    private var minimum: CalendarDay? = null
    private var maximum: CalendarDay? = null
    private var selected: CalendarDay? = null
    private val month = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val previous = arrow("\u2039", -1)
    private val next = arrow("\u203A", 1)
    private val grid = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(previous)
            addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(next)
        })
        addView(grid)
        render()
    }

    inner class StateBuilder internal constructor() {
        private var showWeekDays = this@MaterialCalendarView.showWeekDays
        private var firstDayOfWeek = this@MaterialCalendarView.firstDayOfWeek
        private var minimum = this@MaterialCalendarView.minimum
        private var maximum = this@MaterialCalendarView.maximum

        fun setShowWeekDays(show: Boolean) = apply { showWeekDays = show }
        fun setFirstDayOfWeek(day: Int) = apply { firstDayOfWeek = day }
        fun setMinimumDate(date: Calendar?) = apply { minimum = date?.let { CalendarDay.from(it) } }
        fun setMaximumDate(date: Calendar?) = apply { maximum = date?.let { CalendarDay.from(it) } }

        fun commit() {
            val view = this@MaterialCalendarView
            view.showWeekDays = showWeekDays
            view.firstDayOfWeek = firstDayOfWeek
            view.minimum = minimum
            view.maximum = maximum
            minimum?.let { if (shown() < CalendarDay(it.year, it.month, 1)) show(it) }
            maximum?.let { if (shown() > CalendarDay(it.year, it.month, 1)) show(it) }
            render()
        }
    }

    fun newState() = StateBuilder()

    fun setSelectedDate(date: Calendar?) {
        selected = date?.let { CalendarDay.from(it) }
        selected?.let { show(it) }
        render()
    }

    fun setOnDateChangedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    private fun shown() = CalendarDay.from(month)

    private fun show(day: CalendarDay) = month.set(day.year, day.month, 1)

    private fun arrow(text: String, step: Int) = TextView(context).apply {
        this.text = text
        setPadding(32, 16, 32, 16)
        setOnClickListener { if (isEnabled) { month.add(Calendar.MONTH, step); render() } }
    }

    private fun inRange(day: CalendarDay) =
        minimum.let { it == null || day >= it } && maximum.let { it == null || day <= it }

    private fun render() {
        title.text = SimpleDateFormat("LLLL yyyy").format(month.time)
        val first = shown()
        val last = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        previous.isEnabled = minimum.let { it == null || CalendarDay(it.year, it.month, 1) < first }
        next.isEnabled = maximum.let { it == null || it > first.copy(day = last) }
        grid.removeAllViews()
        if (showWeekDays) {
            val names = DateFormatSymbols.getInstance().shortWeekdays
            grid.addView(row((0 until 7).map { cell(names[(firstDayOfWeek - 1 + it) % 7 + 1]) }))
        }
        val offset = (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7
        for (start in 0 until offset + last step 7) {
            grid.addView(row((start until start + 7).map { slot ->
                val number = slot - offset + 1
                if (number < 1 || number > last) cell("") else dayCell(first.copy(day = number))
            }))
        }
    }

    private fun dayCell(day: CalendarDay) = cell(day.day.toString()).apply {
        isEnabled = inRange(day)
        isSelected = day == selected
        if (isSelected) setTypeface(typeface, Typeface.BOLD)
        alpha = if (isEnabled) 1f else 0.3f
        if (isEnabled) setOnClickListener {
            selected = day
            render()
            listener?.onDateSelected(this@MaterialCalendarView, day, true)
        }
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(0, 16, 0, 16)
    }

    private fun row(cells: List<TextView>) = LinearLayout(context).apply {
        cells.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }
}
