/*
 * Hosts SurveillanceFragment and routes the presenter's sign-in, device-list and status answers to
 * it. The fragment is added only on a fresh start, so a recreated activity reuses the restored
 * one, while the sign-in dialog is shown on every onCreate. Registration is started for a result;
 * the returned username and password sign in directly, and otherwise the dialog is shown again.
 */
package id.my.xtend.complaint.activities.myHomeList

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.fragments.myHome.surveillance.SurveillanceFragment

/**
 * My Home: signs in to the alarm server through the sign-in dialog, then hosts
 * SurveillanceFragment with the account's devices, their video and their alarm state.
 */
class MyHomeListActivity : BaseActivity(), MyHomeListContracts.View {

    companion object {
        /**
         * Request code that onActivityResult matches for the registration screen.
         */
        private const val REGISTER_ACCOUNT = 5113
    }

    var presenter: MyHomeListContracts.Presenter? = MyHomeListPresenter(this)

    /**
     * Null when the fragment is absent or has no view yet, so calls to it are skipped instead of
     * touching a layout that does not exist.
     */
    private val surveillance: SurveillanceFragment?
        get() = (supportFragmentManager.findFragmentById(R.id.myHomeListContainer) as? SurveillanceFragment)?.takeIf { it.view != null }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_home_list)
        presenter?.onCreate(intent.extras)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.my_home)
        toolbar.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, so surveillance can find it straight
            // away.
            supportFragmentManager.beginTransaction().replace(R.id.myHomeListContainer, SurveillanceFragment()).commitNow()
        }
        showLoginDialog(false)
    }

    override fun onRestart() {
        super.onRestart()
        // Devices may have been added or deleted in the device manager.
        presenter?.reloadLocalDevices()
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
        presenter = null
        super.onDestroy()
    }

    /**
     * The presenter's username; the dialog and the retry paths treat null as having no account.
     */
    fun getStaticUsername(): String? = presenter?.username

    /**
     * Switching account keeps the screen when the dialog is dismissed; the first sign-in leaves
     * it.
     */
    fun showLoginDialog(switchAccount: Boolean) {
        val content = LayoutInflater.from(this).inflate(R.layout.dialog_my_home_login, null)
        val user = content.findViewById<EditText>(R.id.myHomeLoginUsername)
        val password = content.findViewById<EditText>(R.id.myHomeLoginPassword)
        // Pre-fills the known username, so retrying or switching needs only the password.
        user.setText(getStaticUsername())
        AlertDialog.Builder(this)
            .setTitle(R.string.my_home_sign_in)
            .setView(content)
            .setCancelable(false)
            .setPositiveButton(R.string.my_home_sign_in) { _, _ ->
                presenter?.signIn(user.text.toString(), password.text.toString())
            }
            .setNeutralButton(R.string.my_home_register) { _, _ ->
                presenter?.gotoRegisterAccount(REGISTER_ACCOUNT)
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // Example: on first open with no username, cancel finishes the screen; when
                // switching account with a username held, the screen stays.
                if (!switchAccount || getStaticUsername() == null) finish()
            }
            .create().show()
    }

    fun changeDeviceStatus(devId: String, status: Int) {
        presenter?.changeDeviceStatus(devId, status)
    }

    override fun signedIn(username: String) {
        surveillance?.setLoggedAccount()
    }

    override fun signInFailed(message: String?) {
        // Closing the failure dialog reopens sign-in, in switch mode when a username is already
        // held.
        dismissProgress()
        showDialog(getString(R.string.failed), message) {
            showLoginDialog(getStaticUsername() != null)
        }
    }

    override fun showDevices(list: MutableList<MonsterDevice>) {
        surveillance?.setListDevices(list)
    }

    override fun deviceStatusChanged() {
        surveillance?.onDeviceStatusSuccessChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REGISTER_ACCOUNT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Credentials from registration sign in straight away, without the dialog.
                presenter?.signIn(data.getStringExtra("username"), data.getStringExtra("password"))
            } else {
                // A cancelled registration, or one with no data, goes back to the dialog.
                showLoginDialog(getStaticUsername() != null)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
