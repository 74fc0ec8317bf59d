/*
 * Collects the current, new and confirmation passwords and passes them to the presenter on submit;
 * the presenter answers through showError, alert and changed. showError marks each empty field
 * with the required-field message, and alert shows a plain dialog. changed shows a success dialog
 * whose dismissal asks the presenter to go back, and going back finishes the screen.
 */
package id.my.xtend.complaint.activities.changePassword

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import my.net.pelvotro.genietemplate.Button.MainButton
import my.net.pelvotro.genietemplate.Input.PasswordTextInput

/**
 * Changes the signed-in user's password (POST api/v1/change-password); opened from the dashboard
 * drawer and the account tab.
 */
class ChangePasswordActivity : BaseActivity(), ChangePasswordContracts.View {

    var presenter: ChangePasswordContracts.Presenter? = ChangePasswordPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        // The presenter builds its router from this activity here, and back depends on that
        // router.
        presenter?.onCreate(intent.extras)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.change_password)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
        findViewById<MainButton>(R.id.change_password_submit).setOnClickListener {
            presenter?.prepareChange(input(R.id.change_password_current).getTextValue(),
                input(R.id.change_password_new).getTextValue(), input(R.id.change_password_confirm).getTextValue())
        }
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        // After this, the success dialog's callback finds no presenter and does nothing.
        presenter = null
        super.onDestroy()
    }

    /**
     * The field is looked up again on every call rather than kept in a field.
     */
    private fun input(id: Int) = findViewById<PasswordTextInput>(id)

    override fun showError(current: Boolean, new: Boolean, confirm: Boolean) {
        val message = getString(R.string.required_field)
        // Only the flagged fields are marked; fields that are not flagged keep whatever state they
        // already had.
        if (current) input(R.id.change_password_current).becomeError(message)
        if (new) input(R.id.change_password_new).becomeError(message)
        if (confirm) input(R.id.change_password_confirm).becomeError(message)
    }

    override fun alert(title: String?, message: String?) {
        showDialog(title, message)
    }

    override fun changed() {
        showDialog(getString(R.string.success), getString(R.string.password_changed)) { presenter?.back() }
    }
}
