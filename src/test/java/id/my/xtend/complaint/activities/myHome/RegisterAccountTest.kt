/*
 * Tests the register screen opened by the neutral button of My Home's sign-in dialog. Each test
 * starts it from the intent the list screen launched for a result. It fills the three inputs,
 * presses the Button inside the submit view, and hands the result back to the list screen by hand.
 * A good form finishes with RESULT_OK and signs the new account in. Bad fields show per-field
 * errors, a taken account shows a message, and a cancelled result brings up a new sign-in dialog.
 */
package id.my.xtend.complaint.activities.myHome

import android.app.Activity
import android.app.AlertDialog
import android.widget.Button
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.myHomeList.MyHomeListActivity
import id.my.xtend.complaint.activities.myHomeRegister.RegisterAccountActivity
import id.my.xtend.complaint.support.App
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightStatus
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J60: registering an alarm account from My Home's sign-in dialog, which then signs it in. */
@RunWith(RobolectricTestRunner::class)
class RegisterAccountTest {

    @Before
    fun setUp() = MyHome.reset()

    private val fields = listOf(R.id.myHomeRegisterAccountUsername, R.id.myHomeRegisterAccountPassword, R.id.myHomeRegisterAccountConfirmPassword)

    private fun submit(screen: RegisterAccountActivity, vararg values: String) {
        // Values pair with the fields in the order username, password, confirm, and zip stops at
        // the shorter list.
        fields.zip(values).forEach { (id, v) -> screen.findViewById<BaseTextInput>(id).inputLayout.editText!!.setText(v) }
        // The submit id names a container, so the first Button found inside it is clicked.
        MyHome.all(screen.findViewById(R.id.myHomeRegisterAccountSubmitButton), Button::class.java)[0].performClick()
        App.waitFor { true }
    }

    /**
     * Null when the field's input layout has no error set.
     */
    private fun error(screen: RegisterAccountActivity, id: Int) = screen.findViewById<BaseTextInput>(id).inputLayout.error?.toString()

    @Test
    fun registersFromTheSignInDialogAndSignsIn() {
        val home = App.start(MyHomeListActivity::class.java).get()
        MyHome.loginDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        App.waitFor { true }
        val started = shadowOf(home).nextStartedActivityForResult
        val screen = App.start(RegisterAccountActivity::class.java, started.intent).get()
        val user = MyHome.name("new")
        submit(screen, user, "pw2", "pw2")
        App.waitFor(what = "registered") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The register screen's own result intent is passed on, and the wait below expects the
        // list screen to show the new user as the selected account.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        App.waitFor(what = "signed in") { MyHome.surveillance(home).requireView().findViewById<ContainerWithRightStatus>(R.id.selectedAccount).titleText == user }
        // A direct Login request with the new password answers 00, so the account exists on the
        // server with that password.
        assertEquals("00", MyHome.err(MyHome.ask("Login", mapOf("UserId" to user, "UserPsw" to "pw2"))))
    }

    @Test
    fun refusesBadFieldsAndATakenAccount() {
        val home = App.start(MyHomeListActivity::class.java).get()
        val login = MyHome.loginDialog()
        login.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        App.waitFor { true }
        val started = shadowOf(home).nextStartedActivityForResult
        val screen = App.start(RegisterAccountActivity::class.java, started.intent).get()
        submit(screen, "not-an-email", "pw2", "pw3")
        assertEquals(screen.getString(R.string.not_email_address), error(screen, fields[0]))
        assertEquals(screen.getString(R.string.confirm_not_match), error(screen, fields[2]))
        submit(screen, "", "", "")
        // An empty submit marks all three fields required, replacing the format and mismatch
        // errors from the first try.
        assertEquals(listOf(screen.getString(R.string.required_field)).let { it + it + it }, fields.map { error(screen, it) })
        // The server refuses an account that exists (Err 04): the screen stays and says so.
        val (taken, _) = MyHome.account(devices = 0)
        submit(screen, taken, "pw2", "pw2")
        App.waitFor { App.texts(screen).contains(screen.getString(R.string.something_wrong)) }
        assertFalse(screen.isFinishing)
        // Leaving without registering brings the sign-in dialog back.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertNotSame(login, MyHome.loginDialog())
        assertTrue(MyHome.loginDialog().isShowing)
    }
}
