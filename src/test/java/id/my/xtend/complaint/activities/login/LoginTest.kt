/*
 * Covers sign-in, its refusals, the permission prompt, token renewal and forgot password. login()
 * fills the company, user and password fields on the given screen, or on a newly started one by
 * default, and taps the button. waitForStart then follows the screen's started intents until the
 * wanted screen appears. Results are read back from App, the Realm store and the shared
 * preferences. The renewal test uses StubServer.start(2), and its finally block calls
 * StubServer.start() again, even on failure.
 */
package id.my.xtend.complaint.activities.login

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.forgotPassword.ForgotPasswordActivity
import id.my.xtend.complaint.activities.main.MainActivity
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.entities.ComplainStatus
import id.my.xtend.complaint.entities.Module
import id.my.xtend.complaint.entities.VisitorType
import id.my.xtend.complaint.support.App
import id.my.xtend.complaint.support.StubServer
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J2 sign-in, J3 token refresh as a user meets it, J4 forgot password. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() = App.reset()

    /**
     * The default screen is only created when the argument is left out, so a test passes screen to
     * reuse an open one.
     */
    private fun login(company: String, user: String, password: String, screen: LoginActivity = App.start(LoginActivity::class.java).get()): LoginActivity {
        screen.findViewById<EditText>(R.id.login_management).setText(company)
        screen.findViewById<EditText>(R.id.login_user_id).setText(user)
        screen.findViewById<EditText>(R.id.login_password).setText(password)
        screen.findViewById<android.view.View>(R.id.login_button).performClick()
        return screen
    }

    /** The next start of [type] from [from], passing over others (the permission requests). */
    private fun waitForStart(from: Activity, type: Class<*>): Intent {
        var next: Intent? = null
        App.waitFor(what = type.simpleName) { next = App.nextStarted(from); next?.component?.className == type.name }
        return next!!
    }

    @Test
    fun signsInWithCompanyUserAndPasswordThenPrefillsTheNextLogin() {
        // The stored company is removed, so the prefill checked below can only come from this
        // sign-in.
        BaseApplication.shared.edit().remove("subDomainName").commit()
        // The company is typed as " Demo!" but the next login screen shows demo, so it is kept in
        // that cleaned form.
        waitForStart(login(" Demo!", "resident1", "secret1"), DashboardActivity::class.java)
        val realm = Realm.getDefaultInstance()
        assertEquals("Rina", App.me()!!.firstName)
        assertTrue(App.token()!!.isNotEmpty())
        // Sign-in also fills the Realm store with modules, visitor types and complaint statuses.
        assertTrue(realm.where(Module::class.java).findAll().size > 0)
        assertTrue(realm.where(VisitorType::class.java).findAll().size > 0)
        assertTrue(realm.where(ComplainStatus::class.java).findAll().size > 0)
        val next = App.start(LoginActivity::class.java).get()
        assertEquals("demo", next.findViewById<EditText>(R.id.login_management).text.toString())
        assertEquals("resident1", next.findViewById<EditText>(R.id.login_user_id).text.toString())
    }

    @Test
    fun refusesWrongPasswordEmptyFieldsAndNoNetwork() {
        val screen = login("demo", "resident1", "wrong")
        // A wrong password gets a 400 response, and its dialog carries the message checked next.
        App.waitFor(what = "error dialog") { "400 Bad Request" in App.dialogTexts() }
        assertTrue(App.dialogTexts().contains("Invalid username and password combination"))
        assertNull(App.me())
        login("  ", "resident1", "secret1", screen)
        App.waitFor { true }
        assertTrue(App.texts(screen).contains("Please enter your company"))
        // A password of one space counts as empty and shows the prompt for it.
        val empty = login("demo", "resident1", " ")
        App.waitFor { true }
        assertTrue(App.texts(empty).contains("Please input your password"))
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network, the login shows Error and No internet connection as its first
        // two dialog texts, and no token is stored.
        shadowOf(cm).setActiveNetworkInfo(null)
        login("demo", "resident1", "secret1")
        App.waitFor { true }
        assertEquals(listOf("Error", "No internet connection"), App.dialogTexts().take(2))
        assertNull(App.token())
    }

    @Test
    fun asksForPermissionsAgainOnlyWhileThePromptCanStillShow() {
        val screen = App.start(LoginActivity::class.java).get()
        val shadow = shadowOf(screen)
        val asked = shadow.lastRequestedPermission
        val denied = IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        // An interrupted request has no results; a refusal with "don't ask again" has no prompt left.
        screen.onRequestPermissionsResult(asked.requestCode, emptyArray(), IntArray(0))
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied)
        // Neither result started a new request: the last requested permission is still the same
        // object.
        assertSame(asked, shadow.lastRequestedPermission)
        // Once the location rationale may show, a denial requests the permissions again as a new
        // request object.
        shadowOf(screen.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied)
        assertNotSame(asked, shadow.lastRequestedPermission)
    }

    @Test
    fun anExpiredTokenIsRenewedAndARefusedRenewalSignsOut() {
        StubServer.start(2)
        try {
            App.reset()
            // The app enters through MainActivity, which, with no user signed in, starts the login
            // screen.
            val main = App.start(MainActivity::class.java).get()
            val screen = Robolectric.buildActivity(LoginActivity::class.java, waitForStart(main, LoginActivity::class.java)).setup().get()
            waitForStart(login("demo", "resident1", "secret1", screen), DashboardActivity::class.java)
            val dashboard = App.start(DashboardActivity::class.java).get()
            val renew = dashboard.findViewById<TextView>(R.id.account_qr_generate)
            val qr = dashboard.findViewById<ImageView>(R.id.account_qr_image)
            // The dashboard is ready once a news item shows and the QR image has loaded.
            App.waitFor(what = "dashboard") { "Year-end gathering" in App.texts(dashboard) && qr.drawable != null }
            val first = App.token()
            // Waits 2.5 seconds past now before renewing the QR code.
            val expired = System.currentTimeMillis() + 2500
            App.waitFor(what = "token expiry") { System.currentTimeMillis() > expired }
            renew.performClick()
            App.waitFor(what = "renewed QR code") { renew.isEnabled }
            // The renewal got a new token without showing any dialog.
            assertNotEquals(first, App.token())
            assertTrue(App.dialogTexts().isEmpty())
            // The server forgets every session: the next renewal is refused.
            StubServer.restart()
            // The restarted server's URL template is written back to apiUrlTemplate, the
            // preference the next renewal is expected to use.
            BaseApplication.shared.edit().putString("apiUrlTemplate", StubServer.urlTemplate).commit()
            renew.performClick()
            val app = RuntimeEnvironment.getApplication()
            var next: Intent? = null
            // Watches the application's started activities, not only the dashboard's, for the
            // login screen.
            App.waitFor(what = "sign-out") { next = shadowOf(app).nextStartedActivity; next?.component?.className == LoginActivity::class.java.name }
            assertNull(App.me())
            assertNull(App.token())
        } finally {
            StubServer.start()
        }
    }

    @Test
    fun forgotPasswordPostsTheResetAndReturnsToLogin() {
        val login = App.start(LoginActivity::class.java).get()
        login.findViewById<android.view.View>(R.id.login_forgot_password).performClick()
        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java, waitForStart(login, ForgotPasswordActivity::class.java)).setup().get()
        screen.findViewById<EditText>(R.id.reset_pass_account).setText("demo")
        screen.findViewById<EditText>(R.id.reset_pass_email).setText("nobody@example.test")
        screen.findViewById<android.view.View>(R.id.reset_pass_button).performClick()
        // An unknown email is refused with this dialog text.
        App.waitFor(what = "failure") { App.dialogTexts().contains("Invalid account or email address.") }
        screen.findViewById<EditText>(R.id.reset_pass_email).setText("rina@example.test")
        screen.findViewById<android.view.View>(R.id.reset_pass_button).performClick()
        App.waitFor(what = "success") { App.dialogTexts().contains("Check your email to reset your password.") }
        // Confirming the success dialog returns to login, which shows the company typed on the
        // reset screen.
        App.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.button_ok))
        val back = Robolectric.buildActivity(LoginActivity::class.java, waitForStart(screen, LoginActivity::class.java)).setup().get()
        assertEquals("demo", back.findViewById<EditText>(R.id.login_management).text.toString())
    }
}
