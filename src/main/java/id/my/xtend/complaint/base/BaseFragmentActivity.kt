/*
 * Base activity that shows error, message and progress dialogs for BaseContracts.View callers. Two
 * fields hold the current message dialog and the progress dialog, and every show method dismisses
 * both first, so a new dialog replaces whatever was on screen. The progress dialog is built once
 * and then reused, and dismissProgress only hides it.
 */
package id.my.xtend.complaint.base

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import id.my.xtend.complaint.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.jetbrains.anko.alert
import org.jetbrains.anko.find

abstract class BaseFragmentActivity: FragmentActivity(), BaseContracts.View {

    var dialog: Dialog? = null
    var progressView: Dialog? = null

    override fun getActivityContext(): Context? = this

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the incoming context with ViewPump routes this activity's view inflation
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun showErrorDialog(error: String?) {
        dialog?.dismiss()
        progressView?.dismiss()
        // A null error shows the default error message.
        dialog = alert(error ?: getString(R.string.default_error_message), getString(R.string.error)) {
            positiveButton(android.R.string.ok) {
                dialog?.dismiss()
            }
        }.show() as Dialog
    }

    override fun showDialog(title: String?, message: String?) {
        dialog?.dismiss()
        progressView?.dismiss()
        dialog = alert(message ?: getString(R.string.default_error_message), title) {
            positiveButton(android.R.string.ok) {
                dialog?.dismiss()
            }
        }.show() as Dialog
    }

    override fun showDialog(title: String?, message: String?, ok: (() -> Unit)?) {
        dialog?.dismiss()
        progressView?.dismiss()
        dialog = alert(message ?: getString(R.string.default_error_message), title) {
            positiveButton(android.R.string.ok) {
                dialog?.dismiss()
                // ok runs after the dialog is dismissed, and a null callback just closes it.
                ok?.invoke()
            }
        }.show() as Dialog
    }

    override fun showProgress(message: String?, cancelable: Boolean) {
        dialog?.dismiss()
        progressView?.dismiss()

        val msg = message ?: getString(R.string.progress)
        var view: View? = null
        // Only the first call inflates the layout and applies cancelable, so later calls keep the
        // first cancelable value and leave view null.
        if (progressView == null) {
            view = LayoutInflater.from(this).inflate(R.layout.progress_content_view, null, false)
            progressView = AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(cancelable)
                    .create()
        }
        view?.run {
            find<TextView>(R.id.progress_label)?.text = msg
        }
        // After show, the label is looked up in the dialog itself, which is how a reused dialog
        // gets the new message.
        progressView?.show()
        (progressView?.findViewById(R.id.progress_label) as? TextView)?.text = msg
    }

    override fun dismissProgress() {
        progressView?.dismiss()
    }
}
