/*
 * Base FrameLayout for custom views that act as a BaseContracts.View, sending error dialogs to the
 * hosting BaseActivity. Its three constructors chain into the three-argument one, passing null
 * attributes and style 0 when they are left out.
 */
package id.my.xtend.complaint.base

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseViewGroup: FrameLayout, BaseContracts.View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Empty lifecycle hooks for subclasses to override, and nothing here calls them.
     */
    open fun onPause() {

    }

    open fun onResume() {

    }

    open fun onDestroy() {

    }

    override fun getActivityContext(): Context? = baseActivity

    override fun showErrorDialog(message: String?) {
        baseActivity?.showErrorDialog(message)
    }

    // Unwraps the context chain until the hosting BaseActivity is found
    val baseActivity: BaseActivity?
        get() {
            var context = context
            // Returns null when no BaseActivity wraps the view's context, so showErrorDialog does
            // nothing.
            while (context is ContextWrapper) {
                if (context is BaseActivity) {
                    return context
                }
                context = context.baseContext
            }
            return null
        }
}
