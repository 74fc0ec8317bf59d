/*
 * Lets a fragment act as a BaseContracts.View by forwarding every dialog and progress call to the
 * BaseActivity that hosts it. That activity is looked up again on each call by walking the context
 * chain, so when the fragment is detached or hosted by some other activity, each call silently
 * does nothing.
 */
package id.my.xtend.complaint.base

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment

abstract class BaseFragment: Fragment(), BaseContracts.View {

    override fun getActivityContext(): Context? = baseActivity

    override fun showErrorDialog(error: String?) {
        baseActivity?.showErrorDialog(error)
    }

    override fun showDialog(title: String?, message: String?) {
        baseActivity?.showDialog(title, message)
    }

    override fun showDialog(title: String?, message: String?, ok: (() -> Unit)?) {
        baseActivity?.showDialog(title, message, ok)
    }

    override fun showProgress(message: String?, cancelable: Boolean) {
        baseActivity?.showProgress(message, cancelable)
    }

    override fun dismissProgress() {
        baseActivity?.dismissProgress()
    }

    // Unwraps the context chain until the hosting BaseActivity is found
    val baseActivity: BaseActivity?
        get() {
            var context = context
            // Before the fragment is attached its context is null, which fails this check and ends
            // in null.
            while (context is ContextWrapper) {
                if (context is BaseActivity) {
                    return context
                }
                context = context.baseContext
            }
            return null
        }
}
