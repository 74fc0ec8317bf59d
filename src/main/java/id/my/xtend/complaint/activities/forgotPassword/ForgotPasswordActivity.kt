/*
 * Screen where a user enters an account name and email to request a password reset. It cleans the
 * account text into a subdomain and asks the presenter to save it, then starts the reset request
 * while disabling the button. The presenter reports back through showAlert, which re-enables the
 * button and shows the error, or through showSuccess. Confirming the success dialog sends the user
 * on to login. Lifecycle events are forwarded to the presenter, which is released in onDestroy.
 */
package id.my.xtend.complaint.activities.forgotPassword

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity

import java.util.Locale

class ForgotPasswordActivity : BaseActivity(), ForgotPasswordContracts.View {
    var account: String? = null
    var email: String? = null
    /**
     * The presenter is built when the activity is constructed, so it exists before onCreate
     * forwards the intent extras.
     */
    var presenter: ForgotPasswordContracts.Presenter? = ForgotPasswordPresenter(this)
    var insertAccount: EditText? = null
    var insertEmail: EditText? = null
    var submitButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        presenter?.onCreate(intent.extras)

        insertAccount = findViewById(R.id.reset_pass_account)
        insertEmail = findViewById(R.id.reset_pass_email)
        submitButton = findViewById(R.id.reset_pass_button)
        initToolbar()
        initOnClick()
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
        presenter?.onDestroy()
        // The presenter is nulled after its own onDestroy, so later clicks or dialog callbacks do
        // nothing.
        presenter = null
        super.onDestroy()
    }

    override fun subDomainSaved() {

    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.forgot_password)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initOnClick() {
        submitButton?.setOnClickListener {
            // The text is lowercased, then every character outside letters, digits and hyphen is
            // removed. For example, "Acme-Corp 01!" becomes "acme-corp 01!" and then
            // "acme-corp01".
            val accountText: String? = insertAccount?.text?.toString()
                ?.lowercase(Locale.US)
                ?.replace("[^A-Za-z0-9-]".toRegex(), "")
                ?.trim()
            // A missing field or text that cleans down to nothing becomes "", which takes the
            // empty-account dialog branch.
            val subDomain: String = if (accountText != null && accountText.isNotEmpty()) accountText else ""

            if (subDomain.isNotEmpty()) {
                // The subdomain is saved before the reset request is sent, and the cleaned value
                // is also what gets submitted as the account.
                presenter?.saveSubDomain(subDomain)

                // The button stays unclickable until showAlert re-enables it after a failure.
                disableButton(true)
                account = subDomain
                email = insertEmail?.text.toString()
                presenter?.onClickSubmit(account, email)
            } else {
                showDialog(
                    getString(R.string.failed),
                    getString(R.string.account_cannot_empty)
                )
            }
        }
    }

    override fun showAlert(title: String, message: String) {
        disableButton(false)
        showDialog(title, message)
    }

    /**
     * Besides unclickable and unfocusable, the button gets a different background so the state is
     * visible.
     */
    private fun disableButton(disable: Boolean) {
        if (disable) {
            submitButton?.background = getDrawable(R.drawable.ripple_effect_button_disable)
            submitButton?.isClickable = false
            submitButton?.isFocusable = false
        } else {
            submitButton?.background = getDrawable(R.drawable.ripple_effect_button_main)
            submitButton?.isClickable = true
            submitButton?.isFocusable = true

        }
    }

    override fun showSuccess() {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.success_forgot_password))
            .setTitle(getString(R.string.success))
            .setPositiveButton(getString(R.string.button_ok)) { dialog, _ ->
                presenter?.onClickLogin()
                dialog.dismiss()
            }
            .create()
            .show()
    }
}
