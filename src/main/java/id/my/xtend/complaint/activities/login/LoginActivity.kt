/*
 * Runs the login screen: it binds the form, shows a forced-logout notice when asked to, requests
 * runtime permissions and passes user actions to a presenter, which answers through the View
 * callbacks. onCreate asks the presenter for the last user id, which comes back through
 * putLatestUserId to prefill the form. A login tap cleans the company name and hands it to
 * saveSubDomain, while subSaved sends the typed credentials to prepareLogin. The presenter is
 * released in onDestroy, and every call goes through a safe call, so later calls do nothing.
 */
package id.my.xtend.complaint.activities.login

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import java.util.Locale
import org.jetbrains.anko.progressDialog

class LoginActivity: BaseActivity(), LoginContracts.View, View.OnClickListener {

    /**
     * Built at construction with this activity as its view, before any layout exists.
     */
    var presenter: LoginContracts.Presenter? = LoginPresenter(this)
    var managementEditText: EditText? = null
    var userIdEditText: EditText? = null
    var passwordEditText: EditText? = null
    var loginButton: Button? = null
    var forgotPassword: TextView? = null
    var progress: Dialog? = null
    /**
     * Filled from the "broadcastMessage" extra with a default of false, so only an explicit true
     * shows the notice.
     */
    var isForced: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        presenter?.onCreate(intent.extras)
        isForced = intent.getBooleanExtra("broadcastMessage", false)

        managementEditText = findViewById(R.id.login_management)
        userIdEditText = findViewById(R.id.login_user_id)
        passwordEditText = findViewById(R.id.login_password)
        loginButton = findViewById(R.id.login_button)
        loginButton?.setOnClickListener(this)
        forgotPassword = findViewById(R.id.login_forgot_password)
        forgotPassword?.setOnClickListener(this)

        setVersion()
        requestPermission()
        checkForced(isForced)
        // Runs last, after every field is bound, so putLatestUserId has views to fill.
        presenter?.getLatestUserId(applicationContext)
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
        // Dropping the reference after its onDestroy means any later lifecycle or click call skips
        // the presenter.
        presenter = null
        super.onDestroy()
    }

    override fun onClick(p0: View?) {
        // Keeps only ASCII letters, digits and hyphens, applied after lowercasing: "My Co.-1"
        // becomes "my co.-1", then "myco-1".
        val remove = "[^A-Za-z0-9-]".toRegex()
        when(p0?.id) {
            loginButton?.id -> {
                val company =remove.replace(managementEditText?.text.toString().lowercase(Locale.US), "").trim()
                // Input made only of stripped characters, such as "!!!", ends up empty and takes
                // the Snackbar branch.
                if (company.isNotEmpty()) {
                    presenter?.saveSubDomain(applicationContext, company)
                } else {
                    // The first child of the content root is used as the Snackbar anchor.
                    val view = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    Snackbar.make(view!!, getString(R.string.company_cannot_empty), Snackbar.LENGTH_SHORT).show()
                }
            }
            forgotPassword?.id -> {
                presenter?.forgotPassword()
            }
        }
    }

    private fun setVersion() {
        val mTextView = findViewById<TextView>(R.id.login_version_text)
        mTextView.text = " " + "0.7"
    }

    private fun checkForced(isForced: Boolean?) {
        // Null or false shows nothing; the dialog cannot be cancelled, so only its OK button
        // closes it.
        isForced?.let {
            if (it) {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.forced_logout_message))
                    .setTitle(getString(R.string.account_disabled))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.button_ok)) { dialog, _ -> dialog.dismiss() }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Any shown dialog is closed first, and one instance is created and reused, so false hides it
     * and true shows the same dialog again.
     */
    override fun dialogView(show: Boolean) {
        progress?.dismiss()
        if (show) {
            if (progress == null) {
                progress = progressDialog(
                    getString(R.string.loading_wait),
                    getString(R.string.progress)
                )
            }
            progress?.show()
        }
    }

    override fun alert(title: String?, message: String) {
        showDialog(title, message)
    }

    /**
     * Null and non-empty sub-domains both move focus to the password, because null != "" is true;
     * only an exact empty string focuses the company field.
     */
    override fun putLatestUserId(userId: String?, subDomain: String?) {
        managementEditText?.setText(subDomain)
        userIdEditText?.setText(userId)
        if (subDomain != "") {
            passwordEditText?.requestFocus()
        } else {
            managementEditText?.requestFocus()
        }
    }

    private fun requestPermission() {
        // The order of this list fixes the grantResults indices read in
        // onRequestPermissionsResult; below Android M no request is made.
        val permissions = arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // The same request code is compared in onRequestPermissionsResult.
            requestPermissions(permissions.toTypedArray(), 786)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // grantResults follows the order built in requestPermission: index 0 is read storage, 1 is
        // fine location, and 2 is write storage, which is present only up to Android P. An
        // interrupted request delivers no results, which count as not granted.
        val readAccepted =
            (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED)
        val fineLocationAccepted =
            (grantResults.getOrNull(1) == PackageManager.PERMISSION_GRANTED)
        val writeAccepted = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            grantResults.getOrNull(2) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        // A denial asks again only while the system would still show the prompt for a denied
        // permission, so "don't ask again", a permission the system never grants, or an
        // interrupted request ends the loop. A result for another request code asks again.
        val canAskAgain = permissions.indices.any {
            grantResults.getOrNull(it) != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permissions[it])
        }
        if (requestCode != 786 || ((!readAccepted || !fineLocationAccepted || !writeAccepted) && canAskAgain)) requestPermission()
    }

    override fun subSaved() {
        // Reads both fields as they are now, so it must run after the sub-domain step that follows
        // a login tap.
        presenter?.prepareLogin(userIdEditText?.text.toString(), passwordEditText?.text.toString())
    }

    /**
     * True means the field was filled; each false flag shows its own message, so two empty fields
     * show two Snackbars.
     */
    override fun initEmpties(username: Boolean, password: Boolean) {
        if (!username) {
            var childview = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
            Snackbar.make(childview!!, "Please input your username", Snackbar.LENGTH_SHORT).show()
        }
        if (!password) {
            var childview = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
            Snackbar.make(childview!!, "Please input your password", Snackbar.LENGTH_SHORT).show()
        }
    }

}
