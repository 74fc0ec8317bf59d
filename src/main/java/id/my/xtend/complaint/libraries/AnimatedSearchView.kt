/*
 * A search bar view that inflates view_search into itself and wires its open and close buttons.
 * Opening clears the input, shows the search panel and grows it as a circular reveal, 300 ms long,
 * centred on the open button. Closing shrinks the same circle back to zero, then hides the panel
 * and clears the input when the animation ends. A single TextWatcher can be attached to the input.
 */
package id.my.xtend.complaint.libraries

import android.animation.Animator
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import id.my.xtend.complaint.R

/**
 * Only this constructor exists, and it takes a non-null AttributeSet, as used when the view is
 * inflated from layout XML.
 */
class AnimatedSearchView constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    /**
     * Holds the first watcher attached, so later calls to setOnTextChangedListener are ignored.
     */
    private var textChangedListener: TextWatcher? = null

    init {
        // With attachToRoot set to true, the layout's views become children of this frame, which
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true)
        findViewById<View>(R.id.open_search_button).setOnClickListener { openSearch() }
        findViewById<View>(R.id.close_search_button).setOnClickListener { closeSearch() }
    }

    private fun openSearch() {
        findViewById<EditText>(R.id.search_input_text).setText("")
        // The panel must be visible before the reveal starts, or the growing circle would show
        // nothing.
        findViewById<RelativeLayout>(R.id.search_open_view).apply { visibility = View.VISIBLE }
        // The centre is the midpoint of the open button's bounds; for example, left 900 and right
        // 1000 give x 950. The radius grows from 0 to this view's width.
        val anim = ViewAnimationUtils.createCircularReveal(
            findViewById<RelativeLayout>(R.id.search_open_view),
            (this.findViewById<View>(R.id.open_search_button).right + this.findViewById<View>(R.id.open_search_button).left) / 2,
            (this.findViewById<View>(R.id.open_search_button).top + this.findViewById<View>(R.id.open_search_button).bottom) / 2, 0F,
            width.toFloat()
        )
        anim.duration = 300
        anim.start()
    }

    private fun closeSearch() {
        // This reverses the open reveal, shrinking from the view's width to 0 around the same
        // centre.
        val anim = ViewAnimationUtils.createCircularReveal(
            findViewById(R.id.search_open_view),
            (this.findViewById<View>(R.id.open_search_button).right + this.findViewById<View>(R.id.open_search_button).left) / 2,
            (this.findViewById<View>(R.id.open_search_button).top + this.findViewById<View>(R.id.open_search_button).bottom) / 2, width.toFloat(),
            0F
        )
        anim.duration = 300
        anim.start()
        // The listener is added right after start on the same thread, so it is in place before the
        // animation can end.
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // The panel is hidden only after the shrink finishes, so it stays visible while the
            // circle closes.
            override fun onAnimationEnd(animation: Animator) {
                findViewById<RelativeLayout>(R.id.search_open_view).apply {
                    visibility = View.INVISIBLE
                }
                findViewById<EditText>(R.id.search_input_text).setText("")
                // Removing the listeners stops this animator from keeping a reference to the
                // listener after it has run once.
                anim.removeAllListeners()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.open_search_title).apply {
            text = title
        }
    }

    fun setOnTextChangedListener(textChangedListener: TextWatcher) {
        // A watcher passed after the first one is not attached.
        if (this.textChangedListener == null) {
            findViewById<EditText>(R.id.search_input_text).addTextChangedListener(textChangedListener)
            this.textChangedListener = textChangedListener
        }
    }
}
