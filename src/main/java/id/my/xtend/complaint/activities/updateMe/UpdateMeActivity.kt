/*
 * Profile-edit form: on submit it reads the four editable fields and hands them to the presenter,
 * and it fills them when the presenter supplies the stored user. Date of birth comes from a date
 * picker, and gender from a dialog list loaded once from a raw JSON file. presenter.onCreate runs
 * last because it loads the stored user at once and calls setData, which needs the layout and
 * listeners already in place.
 */
package id.my.xtend.complaint.activities.updateMe

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import java.util.Calendar
import my.net.pelvotro.genietemplate.Button.MainButton
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import my.net.pelvotro.genietemplate.Input.DatePicketInput
import my.net.pelvotro.genietemplate.Input.EdittextDropdown

/**
 * Edits the signed-in user's own profile (extra "uuid"). Unlike UpdateAccountActivity, which edits
 * a stored family Account, this reads and stores Me through MeService.updateMe.
 */
class UpdateMeActivity : BaseActivity(), UpdateMeContracts.View {

    var presenter: UpdateMeContracts.Presenter? = UpdateMePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_me)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.edit_profile)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
        findViewById<MainButton>(R.id.update_me_submit).setOnClickListener {
            // The four values are passed unchecked; the presenter decides which ones are missing.
            presenter?.prepareUpdate(findViewById<BaseTextInput>(R.id.update_me_name).getTextValue(),
                findViewById<BaseTextInput>(R.id.update_me_phone).getTextValue(),
                findViewById<DatePicketInput>(R.id.update_me_dob).getTextValue(),
                findViewById<EdittextDropdown>(R.id.update_me_gender).getTextValue())
        }
        findViewById<DatePicketInput>(R.id.update_me_dob).setOnClickListener {
            // The picker opens on today's date, not on the field's current value.
            val cal = Calendar.getInstance()
            // Calendar months start at 0, so month 2 is written as 3; no part is zero-padded, so
            // day 5 becomes "5".
            DatePickerDialog(this, { _, year, month, day ->
                findViewById<DatePicketInput>(R.id.update_me_dob).setTextValue("$year-${month + 1}-$day")
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
        }
        // Read once per screen; the same array backs every gender dialog.
        val genders = Support.getStringArrayFromJsonFile(applicationContext, R.raw.visitor_gender)
        findViewById<EdittextDropdown>(R.id.update_me_gender).setOnClickListener {
            val list = ListView(this)
            list.adapter = ArrayAdapter(this, R.layout.list_text_label, genders)
            // Created before the item listener is set, so that listener can dismiss it.
            val dialog = AlertDialog.Builder(this).setView(list).create()
            list.setOnItemClickListener { parent, _, position, _ ->
                findViewById<EdittextDropdown>(R.id.update_me_gender).setTextValue(parent.getItemAtPosition(position) as String)
                dialog.dismiss()
            }
            dialog.show()
        }
        presenter?.onCreate(intent.extras)
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    override fun setData(me: Me) {
        // Only firstName fills the name field.
        findViewById<BaseTextInput>(R.id.update_me_name).setTextValue(me.firstName)
        findViewById<BaseTextInput>(R.id.update_me_phone).setTextValue(me.phone)
        findViewById<DatePicketInput>(R.id.update_me_dob).setTextValue(me.dob)
        findViewById<EdittextDropdown>(R.id.update_me_gender).setTextValue(me.gender)
        // The e-mail is the sign-in identity: shown, not edited.
        findViewById<EditText>(R.id.update_me_email).apply { setText(me.email); isFocusable = false }
    }

    override fun showError(name: Boolean, phone: Boolean, dob: Boolean, gender: Boolean) {
        val message = getString(R.string.required_field)
        if (name) findViewById<BaseTextInput>(R.id.update_me_name).becomeError(message)
        if (phone) findViewById<BaseTextInput>(R.id.update_me_phone).becomeError(message)
        // Date and gender get no inline error: if either is missing, or both are, a single dialog
        // is shown.
        if (dob || gender) alert(null, getString(R.string.please_fill_out_form))
    }

    override fun alert(title: String?, message: String?) {
        showDialog(title, message)
    }

    override fun updated() {
        // The callback given to showDialog asks the presenter to go back, closing the screen after
        // the success message.
        showDialog(getString(R.string.success), getString(R.string.profile_updated)) { presenter?.back() }
    }
}
