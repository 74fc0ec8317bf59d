/*
 * Reports whether the scroll view is moving or idle. Each touch down or touch up samples scrollY,
 * and later samples taken 250 ms apart are compared with it.
 */
package id.my.xtend.complaint.libraries.tech.customView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * A scroll view that can accept only one child
 */
class ScrollViewMod : ScrollView {
    companion object {
        private const val CHECK_DURATION = 250L
    }
    /**
     * Stays -1 until the first touch; the polling task is posted only after a touch has stored a
     * real value here.
     */
    private var scrollPosition = -1
    private var scrollStateListener: ((STATE) -> Unit)? = null
    /**
     * Compares the current scrollY with the last sample. Equal means IDLE and polling stops;
     * otherwise the sample is updated, SCROLLING is reported and the check is posted again. For
     * example, samples 100 then 180 give SCROLLING, and 180 again gives IDLE.
     */
    private var onScrollTask: Runnable = object : Runnable {
        override fun run() {
            var newPosition = scrollY
            if (scrollPosition - newPosition == 0) {
                // Scroll idle
                scrollStateListener?.invoke(STATE.IDLE)
            } else {
                // Still scrolling, check again later
                scrollPosition = scrollY
                scrollStateListener?.invoke(STATE.SCROLLING)
                postDelayed(this, CHECK_DURATION)
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    {
        val touchEvent = arrayOf(MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN)

        this.setOnTouchListener(OnTouchListener { _, event ->
            if (touchEvent.contains(event.action)) {
                scrollPosition = scrollY
                postDelayed(onScrollTask, CHECK_DURATION)
            }
            // Returning false leaves the event unconsumed, so the ScrollView still scrolls as
            // usual.
            return@OnTouchListener false
        })
    }

    fun setOnScrollStateListener(listener: (STATE) -> Unit) {
        this.scrollStateListener = listener
    }

    enum class STATE { IDLE, SCROLLING }
}
