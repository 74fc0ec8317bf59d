/*
 * Screen that collects an email-style username, a password and its confirmation, hands them to the
 * presenter on submit, and turns the presenter's callbacks into UI changes. The presenter is
 * created with the activity and is forwarded each lifecycle step. It answers through the View
 * methods with per-field errors, a progress dialog, a snackbar or, on success, a RESULT_OK result
 * that carries the credentials back to the caller. The progress dialog and the submit button are
 * shared state: inProgress disables the button, failed re-enables it, and both failed and success
 * dismiss the dialog.
 */
package id.my.xtend.complaint.activities.myHomeRegister

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import my.net.pelvotro.genietemplate.Button.MainButton
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import my.net.pelvotro.genietemplate.Input.PasswordTextInput
import org.jetbrains.anko.find
import org.jetbrains.anko.progressDialog

class RegisterAccountActivity : BaseActivity(), RegisterAccountContracts.View {
  /**
   * Built while the activity itself is constructed, so the presenter and the Handler it creates
   * live on the main thread; onDestroy sets this to null, after which calls through it do nothing.
   */
  var presenter: RegisterAccountContracts.Presenter? = RegisterAccountPresenter(this)
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_register_account)
    presenter?.onCreate(intent.extras)
    initToolbar()

    findViewById<MainButton>(R.id.myHomeRegisterAccountSubmitButton).setOnClickListener {
      doRegister()
    }

  }

  /**
   * The raw field values go to the presenter unchecked; trimming and validation happen in
   * prepareRegister.
   */
  private fun doRegister() {
    val username = findViewById<BaseTextInput>(R.id.myHomeRegisterAccountUsername).textValue
    val password = findViewById<PasswordTextInput>(R.id.myHomeRegisterAccountPassword).textValue
    val confirmPassword = findViewById<PasswordTextInput>(R.id.myHomeRegisterAccountConfirmPassword).textValue

    presenter?.prepareRegister(username, password, confirmPassword)
  }

  override fun onResume() {
    super.onResume()
    presenter?.onResume()
  }

  override fun onPause() {
    super.onPause()
    presenter?.onPause()
  }

  override fun onDestroy() {
    // The dialog is dismissed before super.onDestroy so its window is not left attached to a
    // destroyed activity, and the presenter is released before the reference is cleared.
    progress?.dismiss()
    presenter?.onDestroy()
    presenter = null
    super.onDestroy()
  }

  private fun initToolbar() {
    val toolbar = find<Toolbar>(R.id.toolbar)
    toolbar?.title = getString(R.string.register_my_home)
    toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
    toolbar?.setNavigationOnClickListener {
      onBackPressed()
    }
  }

  /**
   * Created on the first inProgress call and reused after that.
   */
  private var progress: Dialog? = null

  override fun inProgress() {
    findViewById<MainButton>(R.id.myHomeRegisterAccountSubmitButton).enableButton(false)
    progress?.dismiss()
    if (progress == null){
      progress = progressDialog(getString(R.string.loading_wait), getString(R.string.progress))
    }
    progress?.show()
  }

  override fun failed(message: String?) {
    findViewById<MainButton>(R.id.myHomeRegisterAccountSubmitButton).enableButton(true)
    progress?.dismiss()

    message?.let {
      val container: ViewGroup? = findViewById<View>(android.R.id.content) as? ViewGroup
      val snackbarText = container?.getChildAt(0)
      // The snackbar is anchored on the first child of the content root, which is the inflated
      // layout.
      val warning = Snackbar.make(snackbarText!!, message, Snackbar.LENGTH_SHORT)
      warning.show()
    }
  }

  override fun success() {
    progress?.dismiss()

    // The credentials are read again from the fields here rather than taken from the presenter; if
    // either trimmed value is empty, the activity stays open.
    val username = findViewById<BaseTextInput>(R.id.myHomeRegisterAccountUsername).textValue?.trim() ?: ""
    val password = findViewById<PasswordTextInput>(R.id.myHomeRegisterAccountPassword).textValue?.trim() ?: ""

    if (password.isNotEmpty() && username.isNotEmpty()) {
      val intent = Intent()
      intent.putExtra("username", username).putExtra("password", password)
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
  }

  override fun failedUsername(message: String?) {
    findViewById<BaseTextInput>(R.id.myHomeRegisterAccountUsername).becomeError(message)
    findViewById<BaseTextInput>(R.id.myHomeRegisterAccountUsername).inputLayout.editText?.requestFocus()
  }

  override fun failedPassword(message: String?) {
    findViewById<PasswordTextInput>(R.id.myHomeRegisterAccountPassword).becomeError(message)
    findViewById<PasswordTextInput>(R.id.myHomeRegisterAccountPassword).inputLayout.editText?.requestFocus()
  }

  override fun failedConfirm(message: String?) {
    findViewById<PasswordTextInput>(R.id.myHomeRegisterAccountConfirmPassword).becomeError(message)
    findViewById<PasswordTextInput>(R.id.myHomeRegisterAccountConfirmPassword).inputLayout.editText?.requestFocus()
  }

  /**
   * Maps the server outcome to the two UI paths; a false result shows a generic message.
   */
  override fun registered(success: Boolean) {
    if (success) {
      success()
    } else {
      failed(getString(R.string.something_wrong))
    }
  }
}
