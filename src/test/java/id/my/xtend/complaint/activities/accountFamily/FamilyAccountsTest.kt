/*
 * Drives the family-account screens under Robolectric as a signed-in user. Each test opens the
 * family list and follows the intents it starts. The add, detail and edit screens are built from
 * those intents. Results are checked in two places: against what RequestClient's account service
 * returns, and against the Realm store. The small extension helpers press buttons, pick dropdown
 * items and set dates as a user would, and each test calls them in the order the form is filled
 * in.
 */
package id.my.xtend.complaint.activities.accountFamily

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.addAccount.AddAccountActivity
import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailActivity
import id.my.xtend.complaint.activities.updateAccount.UpdateAccountActivity
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import io.realm.Realm
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import my.net.pelvotro.genietemplate.Input.EdittextDropdown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J11 family accounts list, J12 add one, J13 its detail and delete, J14 edit it. */
@RunWith(RobolectricTestRunner::class)
class FamilyAccountsTest {

    /**
     * Runs before each test, so every test begins reset and signed in with App.signIn's default
     * user.
     */
    @Before
    fun setUp() {
        App.reset()
        App.signIn()
    }

    private fun started(from: Activity, type: Class<*>): Intent {
        var next: Intent? = null
        // Polls App.nextStarted until an intent started from the given activity names the wanted
        // class, passing over intents for other screens. The !! relies on waitFor returning only
        // once that condition has held.
        App.waitFor(what = type.simpleName) { next = App.nextStarted(from); next?.component?.className == type.name }
        return next!!
    }

    /**
     * Blocks for the first emission of the account list. A missing embedded part or tenant list
     * gives an empty list, so the single and none checks below judge the list instead of failing
     * on null.
     */
    private fun tenants() = RequestClient().accountService.getAccounts().blockingFirst().embedded?.tenants.orEmpty()

    private fun Activity.input(id: Int) = findViewById<BaseTextInput>(id)
    /**
     * A button view wraps an inner genietemplate_button that carries the listener, so the click
     * goes to that child.
     */
    private fun Activity.press(id: Int) = findViewById<View>(id).findViewById<View>(R.id.genietemplate_button).performClick()
    private fun Activity.drop(id: Int, item: String) {
        // Clicking the dropdown's edit text opens its choice dialog, and App.chooseInDialog then
        // picks the item by its text.
        findViewById<EdittextDropdown>(id).editTextView!!.performClick()
        App.chooseInDialog(item)
    }
    /**
     * Opens the date dialog through the first child's TextInputLayout, sets the date and confirms
     * it. The month is zero-based, as in DatePickerDialog, so date(2012, 2, 4) ends up stored as
     * 2012-3-4 in the add test.
     */
    private fun Activity.date(id: Int, y: Int, m: Int, d: Int) {
        (findViewById<ViewGroup>(id).getChildAt(0) as TextInputLayout).editText!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(y, m, d) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.waitFor { true }
    }

    /** The family list, loaded from the server: J11's screen, where J12-J14 start. */
    private fun family(): AccountFamilyActivity {
        val list = App.start(AccountFamilyActivity::class.java).get()
        // The list counts as loaded once the family member Adam appears among its texts.
        App.waitFor(what = "family list") { "Adam" in App.texts(list) }
        return list
    }

    @Test
    fun listsTheFamilyAndOpensDetailAndAdd() {
        val list = family()
        assertTrue(App.texts(list).contains("Spouse"))
        App.click(list.window.decorView, "Adam")
        // Tapping Adam starts the detail screen with that account's uuid as the uuid extra.
        assertEquals("usr-family1", started(list, AddAccountDetailActivity::class.java).getStringExtra("uuid"))
        list.findViewById<View>(R.id.activity_account_family_add_button).performClick()
        started(list, AddAccountActivity::class.java)
        // Without an active network, the next start of the list must still show Adam.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Offline the list comes from the store.
        val offline = App.start(AccountFamilyActivity::class.java).get()
        App.waitFor(what = "stored family") { "Adam" in App.texts(offline) }
    }

    @Test
    fun addsAFamilyAccountAfterCheckingItsFields() {
        val list = family()
        list.findViewById<View>(R.id.activity_account_family_add_button).performClick()
        val a = Robolectric.buildActivity(AddAccountActivity::class.java, started(list, AddAccountActivity::class.java)).setup().get()
        a.press(R.id.activity_add_account_submit)
        // Submitting the empty form puts the required error on the four text inputs: email,
        // password, name and phone.
        assertEquals(listOf("This field is required", "This field is required", "This field is required", "This field is required"),
            listOf(R.id.activity_add_account_email_input, R.id.activity_add_account_password_input, R.id.activity_add_account_name_input,
                R.id.activity_add_account_phone_input).map { a.input(it).inputLayout.error.toString() })
        // The missing date of birth and gender are told too, and the fields are unlocked to be filled in.
        assertTrue("This field is required" in App.dialogTexts())
        assertTrue(a.input(R.id.activity_add_account_name_input).inputLayout.isEnabled)
        a.input(R.id.activity_add_account_name_input).setTextValue("Sara")
        a.input(R.id.activity_add_account_phone_input).setTextValue("+60124444444")
        // This email is also Adam's, as the detail test shows, so the first full submit is
        // answered with a 409 Conflict dialog.
        a.input(R.id.activity_add_account_email_input).setTextValue("adam@example.test")
        a.input(R.id.activity_add_account_password_input).setTextValue("secret22")
        a.drop(R.id.activity_add_account_relation_input, "Child")
        a.drop(R.id.activity_add_account_gender_input, "Female")
        a.date(R.id.activity_add_account_dob_input, 2012, 2, 4)
        a.press(R.id.activity_add_account_submit)
        App.waitFor(what = "conflict") { "409 Conflict" in App.dialogTexts() }
        // Only the email changes; every other field keeps its value for the second submit.
        a.input(R.id.activity_add_account_email_input).setTextValue("sara@example.test")
        a.press(R.id.activity_add_account_submit)
        // A successful add finishes the add screen.
        App.waitFor(what = "back to the list") { a.isFinishing }
        val sara = tenants().single { it.firstName == "Sara" }
        // Month 2 from the picker becomes 3, and no part is zero-padded, giving 2012-3-4.
        assertEquals(listOf("sara@example.test", "Child", "Female", "2012-3-4"), listOf(sara.email, sara.relation, sara.gender, sara.dobs))
        // The new account is also in the Realm store under the uuid that the account list reports
        // for it.
        assertEquals("Sara", Realm.getDefaultInstance().where(Account::class.java).equalTo("uuid", sara.uuid).findFirst()?.firstName)
    }

    @Test
    fun showsADetailThenEditsIt() {
        val list = family()
        App.click(list.window.decorView, "Adam")
        // The detail is built from the intent the list started, which carries Adam's uuid.
        val detail = Robolectric.buildActivity(AddAccountDetailActivity::class.java, started(list, AddAccountDetailActivity::class.java)).setup().get()
        assertTrue(App.texts(detail).containsAll(listOf("Adam", "Spouse", "male", "adam@example.test", "+60122222222")))
        // The edit action sits on the toolbar menu; performIdentifierAction runs it as a tap
        // would.
        detail.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.account_detail_edit, 0)
        val editIntent = started(detail, UpdateAccountActivity::class.java)
        val edit = Robolectric.buildActivity(UpdateAccountActivity::class.java, editIntent).setup().get()
        assertEquals("Adam", edit.input(R.id.activity_update_account_name).getTextValue())
        edit.input(R.id.activity_update_account_name).setTextValue("Adam Jr")
        edit.drop(R.id.activity_update_account_relation, "Sibling")
        edit.press(R.id.activity_update_account_submit)
        App.waitFor(what = "saved") { edit.isFinishing }
        // The edit screen reports RESULT_OK when the save succeeds.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals(listOf("Adam Jr", "Sibling"), tenants().single { it.uuid == "usr-family1" }.let { listOf(it.firstName, it.relation) })
        // The edit's result is handed to the detail by hand, and the detail must then show the new
        // name and relation.
        shadowOf(detail).receiveResult(editIntent, Activity.RESULT_OK, null)
        App.waitFor(what = "refreshed detail") { "Adam Jr" in App.texts(detail) && "Sibling" in App.texts(detail) }
    }

    @Test
    fun deletesAFamilyAccountFromItsDetail() {
        family()
        // The detail is started directly with usr-family1's uuid instead of through a tap on the
        // list.
        val detail = App.start(AddAccountDetailActivity::class.java, Intent().putExtra("uuid", "usr-family1")).get()
        detail.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.account_detail_delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.waitFor(what = "deleted") { detail.isFinishing }
        // The account must be gone from both the server list and the Realm store.
        assertTrue(tenants().none { it.uuid == "usr-family1" })
        assertNull(Realm.getDefaultInstance().where(Account::class.java).equalTo("uuid", "usr-family1").findFirst())
    }
}
