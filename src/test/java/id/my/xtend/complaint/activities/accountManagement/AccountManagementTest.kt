/*
 * Exercises three screens under Robolectric: account management, change password and profile
 * update. Screens are opened with App.start, or built from the intent a previous screen started,
 * which the started helper finds. Results are checked through RequestClient's me and OAuth
 * services and through App.me. In the change-password test, submit sets all three fields on every
 * call, so its cases run one after another on one screen. canLogin then confirms which password a
 * real password grant accepts.
 */
package id.my.xtend.complaint.activities.accountManagement

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.addAccount.AddAccountActivity
import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailActivity
import id.my.xtend.complaint.activities.changePassword.ChangePasswordActivity
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.activities.updateMe.UpdateMeActivity
import id.my.xtend.complaint.requests.OAuth.OAuthBody
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J10 account management, J15 change password, J16 update my profile. */
@RunWith(RobolectricTestRunner::class)
class AccountManagementTest {

    /**
     * Only resets; each test signs in itself, and the first test signs in twice as different
     * users.
     */
    @Before
    fun setUp() = App.reset()

    private fun started(from: Activity, type: Class<*>): Intent {
        var next: Intent? = null
        App.waitFor(what = type.simpleName) { next = App.nextStarted(from); next?.component?.className == type.name }
        return next!!
    }

    private fun Activity.input(id: Int) = findViewById<BaseTextInput>(id)

    /** Taps a MainButton: its listener sits on the inner button. */
    private fun Activity.press(id: Int) = findViewById<View>(id).findViewById<View>(R.id.genietemplate_button).performClick()

    /**
     * Closes the latest dialog by clicking its view with the text OK.
     */
    private fun okDialog() = App.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK")

    /**
     * Posts a password grant for resident1 and reports whether it completed. blockingFirst throws
     * when the grant fails, and runCatching turns that into false.
     */
    private fun canLogin(password: String) = runCatching {
        val body = OAuthBody("password").getBody("resident1", password).toString()
        RequestClient().oAuthService.postOauth(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).blockingFirst()
    }.isSuccess

    @Test
    fun showsProfileFamilyAndQrAndOpensItsScreens() {
        App.signIn()
        val a = App.start(AccountManagementActivity::class.java).get()
        // The screen is ready once a family member is listed and the QR image has a drawable.
        App.waitFor(what = "family and QR") { "Adam" in App.texts(a) && a.findViewById<ImageView>(R.id.account_qr_image).drawable != null }
        assertTrue(App.texts(a).containsAll(listOf("Rina Hassan", "rina@example.test", "+60121111111", "1985-04-12", "female", "Spouse")))
        App.click(a.window.decorView, "Adam")
        assertEquals("usr-family1", started(a, AddAccountDetailActivity::class.java).getStringExtra("uuid"))
        a.findViewById<View>(R.id.accountm_parent_menu).performClick()
        started(a, AddAccountActivity::class.java)
        // The QR code is read before renewing, so the comparison below proves a new one was
        // issued.
        val before = RequestClient().meService.getDetailMe().blockingFirst().qrCode
        val renew = a.findViewById<TextView>(R.id.account_qr_generate)
        renew.performClick()
        // The test takes the renew link being enabled again as the renewal having ended.
        App.waitFor(what = "renewed QR code") { renew.isEnabled }
        assertNotEquals(before, RequestClient().meService.getDetailMe().blockingFirst().qrCode)
        // Logout asks for confirmation first; after OK the login screen starts and App.me() is
        // null.
        a.findViewById<View>(R.id.accountm_logout_relative).performClick()
        App.click(ShadowDialog.getLatestDialog().window!!.decorView, a.getString(R.string.button_ok))
        started(a, LoginActivity::class.java)
        assertNull(App.me())

        // Second part: family1 signs in, and the parent section must be gone.
        App.reset()
        App.signIn("family1")
        val child = App.start(AccountManagementActivity::class.java).get()
        App.waitFor { true }
        assertEquals(View.GONE, child.findViewById<View>(R.id.accountm_linear_parent_view).visibility)
    }

    @Test
    fun changePasswordChecksItsFieldsThenChangesIt() {
        App.signIn()
        val a = App.start(ChangePasswordActivity::class.java).get()
        fun submit(current: String, new: String, confirm: String) {
            a.input(R.id.change_password_current).setTextValue(current)
            a.input(R.id.change_password_new).setTextValue(new)
            a.input(R.id.change_password_confirm).setTextValue(confirm)
            a.press(R.id.change_password_submit)
        }
        // A single space counts as empty, so all three fields report required.
        submit(" ", "", "")
        assertEquals(listOf("This field is required", "This field is required", "This field is required"),
            listOf(R.id.change_password_current, R.id.change_password_new, R.id.change_password_confirm).map { a.input(it).inputLayout.error.toString() })
        // Mismatched new and confirm passwords are asserted at once, without waitFor.
        submit("secret1", "newpass1", "newpass2")
        assertTrue("The passwords do not match" in App.dialogTexts())
        // A wrong current password is refused later, so the test waits for the dialog.
        submit("wrong1", "newpass1", "newpass1")
        App.waitFor(what = "refusal") { "The old password is incorrect" in App.dialogTexts() }
        submit("secret1", "newpass1", "newpass1")
        App.waitFor(what = "success") { "Your password has been changed." in App.dialogTexts() }
        okDialog()
        App.waitFor(what = "finish") { a.isFinishing }
        // Afterwards only the new password is accepted by a real grant.
        assertTrue(canLogin("newpass1"))
        assertTrue(!canLogin("secret1"))
    }

    @Test
    fun updateMyProfileFromAccountManagement() {
        App.signIn()
        val am = App.start(AccountManagementActivity::class.java).get()
        am.findViewById<View>(R.id.account_edit_user).performClick()
        val a = Robolectric.buildActivity(UpdateMeActivity::class.java, started(am, UpdateMeActivity::class.java)).setup().get()
        // The form is prefilled from the signed-in profile; the email is a plain EditText, not a
        // BaseTextInput.
        assertEquals("Rina", a.input(R.id.update_me_name).getTextValue())
        assertEquals("rina@example.test", a.findViewById<EditText>(R.id.update_me_email).text.toString())
        // Blanking the name with a space makes the submit fail with the required error, checked at
        // once.
        a.input(R.id.update_me_name).setTextValue(" ")
        a.press(R.id.update_me_submit)
        assertEquals("This field is required", a.input(R.id.update_me_name).inputLayout.error.toString())
        a.input(R.id.update_me_name).setTextValue("Rina")
        a.input(R.id.update_me_phone).setTextValue("+60129999999")
        // Returns the EditText inside the input's first child when that child is a
        // TextInputLayout, else null.
        fun tap(id: Int) = (a.findViewById<ViewGroup>(id).getChildAt(0) as ViewGroup).let { it as? com.google.android.material.textfield.TextInputLayout }?.editText
        (a.findViewById<my.net.pelvotro.genietemplate.Input.EdittextDropdown>(R.id.update_me_gender)).editTextView!!.performClick()
        App.chooseInDialog("Male")
        tap(R.id.update_me_dob)!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1985, 5, 20) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.waitFor(what = "date") { a.findViewById<my.net.pelvotro.genietemplate.Input.DatePicketInput>(R.id.update_me_dob).getTextValue() == "1985-6-20" }
        a.press(R.id.update_me_submit)
        App.waitFor(what = "success") { "Your profile has been updated." in App.dialogTexts() }
        okDialog()
        App.waitFor(what = "finish") { a.isFinishing }
        val me = RequestClient().meService.getDetailMe().blockingFirst()
        // The server holds the new phone, date and gender, and App.me() holds the new phone too.
        assertEquals(listOf("+60129999999", "1985-6-20", "Male"), listOf(me.phone, me.dob, me.gender))
        assertEquals("+60129999999", App.me()!!.phone)
    }
}
