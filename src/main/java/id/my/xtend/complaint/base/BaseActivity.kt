/*
 * Base activity that implements BaseContracts.View: it wraps its context with ViewPump and shows
 * alert and progress dialogs. The shared state is the two fields dialog and progressView. Every
 * show method first dismisses both, so at most one dialog opened from here is visible at a time.
 * The progress dialog is kept after dismissProgress so the next showProgress can reuse it.
 */
package id.my.xtend.complaint.base

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import id.my.xtend.complaint.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.jetbrains.anko.alert

abstract class BaseActivity : AppCompatActivity(), BaseContracts.View{
    /**
     * dialog holds the most recent alert and is replaced on every show call.
     */
    var dialog: Dialog? = null
    var progressView: Dialog? = null

    override fun getActivityContext() : Context{
        return this
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context routes view inflation in this activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun showErrorDialog(error: String?){
        dialog?.let { it.dismiss() }
        progressView?.let { it.dismiss() }

        // A null error falls back to the default_error_message resource.
        val errorMessage = error?: getString(R.string.default_error_message)
        dialog = alert(errorMessage, getString(R.string.error)) {
            positiveButton(android.R.string.ok) {
                this@BaseActivity.dialog?.dismiss()
            }
        }.show() as Dialog
    }

    override fun showDialog(title: String?, message: String?){
        dialog?.let { it.dismiss() }
        progressView?.let { it.dismiss() }

        // A null message also falls back to default_error_message; a null title is passed through
        // as it is.
        val messages = message?: getString(R.string.default_error_message)
        dialog = alert(messages, title) {
            positiveButton(android.R.string.ok) {
                this@BaseActivity.dialog?.dismiss()
            }
        }.show() as Dialog
    }

    override fun showDialog(title: String?, message: String?, ok: (() -> Unit)?){
        dialog?.let { it.dismiss() }
        progressView?.let { it.dismiss() }

        val messages = message?: getString(R.string.default_error_message)
        dialog = alert(messages, title) {
            positiveButton(android.R.string.ok) {
                // The dialog is dismissed before the callback runs, so a dialog the callback opens
                // is not closed by this handler.
                this@BaseActivity.dialog?.dismiss()
                ok?.invoke()
            }
        }.show() as Dialog
    }

    override fun showProgress(message: String?, cancelable: Boolean) {
        dialog?.let { it.dismiss() }
        progressView?.let { it.dismiss() }

        // A null message falls back to the progress string resource.
        val messageContent = message?: getString(R.string.progress)

        var progressViewContent :View?= null
        // The progress dialog is built once and reused. On later calls progressViewContent stays
        // null, so the label is looked up on the reused dialog and cancelable is set again.
        if(progressView == null) {
            // Inflated with no parent because the view is attached by the dialog builder.
            progressViewContent = LayoutInflater.from(this).inflate(R.layout.progress_content_view, null, false)
            progressView = AlertDialog.Builder(this)
                .setView(progressViewContent)
                .setCancelable(cancelable)
                .create()
        }

        progressView?.setCancelable(cancelable)

        (progressViewContent?.findViewById<TextView>(R.id.progress_label)
            ?: progressView?.findViewById<TextView>(R.id.progress_label))?.let { progressLabel ->
            progressLabel.text = messageContent
        }

        progressView?.show()
    }

    override fun dismissProgress() {
        // The dialog is only hidden, not cleared, so showProgress reuses it.
        progressView?.let { it.dismiss() }
    }
}
