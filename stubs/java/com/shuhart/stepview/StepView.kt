// Stand-in for com.shuhart.stepview:stepview (StepView), not served. A row of steps, each a marker
// (done: a check, current: its number in bold, ahead: its number dimmed) over its label.
package com.shuhart.stepview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var current = 0
    private var currentDone = false

    @set:JvmName("assignStepsNumber")
    var stepsNumber = 0
        set(value) { field = value; render() }

    @set:JvmName("assignSteps")
    var steps: List<String> = emptyList()
        set(value) { field = ArrayList(value); stepsNumber = value.size }

    fun setStepsNumber(number: Int) { stepsNumber = number }

    fun setSteps(steps: List<String>) { this.steps = steps }

    /** Makes [step] the current one; a step outside the range is ignored. */
    fun go(step: Int, animate: Boolean) {
        if (step < 0 || step >= stepsNumber) return
        current = step
        currentDone = false
        render()
    }

    fun done(done: Boolean) {
        currentDone = done
        render()
    }

    private fun render() {
        removeAllViews()
        for (step in 0 until stepsNumber) {
            val reached = step < current || (step == current && currentDone)
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = (if (reached) "\u2713" else "${step + 1}") + (steps.getOrNull(step)?.let { "\n$it" } ?: "")
                if (step == current) setTypeface(typeface, Typeface.BOLD)
                alpha = if (step > current) 0.5f else 1f
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
