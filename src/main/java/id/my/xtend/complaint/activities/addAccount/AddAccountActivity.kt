/*
 * Collects the details for a new account in a form and hands them to the presenter, which answers
 * through the View callbacks alert, back and showError. The presenter is built from this activity
 * when the field is initialized and gets lifecycle calls from onCreate through onDestroy. At the
 * end it is set to null, so later presenter?. calls do nothing. Submitting locks the text fields,
 * reads every input and forwards the values, and either an alert or an error report unlocks them.
 * Relation and gender are chosen from list dialogs filled from raw JSON resources, and the birth
 * date from a date picker.
 */
package id.my.xtend.complaint.activities.addAccount

import android.app.DatePickerDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.libraries.Support
import java.util.Calendar
import my.net.pelvotro.genietemplate.Button.MainButton
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import my.net.pelvotro.genietemplate.Input.DatePicketInput
import my.net.pelvotro.genietemplate.Input.EdittextDropdown
import my.net.pelvotro.genietemplate.Input.PasswordTextInput

class AddAccountActivity : BaseActivity(), AddAccountContracts.View {

    /**
     * Created with this while the activity is still being constructed, before onCreate has set the
     * layout.
     */
    var presenter: AddAccountContracts.Presenter? = AddAccountPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_account)
        // Extras are null when the activity is started without any, and the presenter receives
        // them as they are.
        presenter?.onCreate(intent.extras)
        // Name, phone, email and password are locked before submitting. alert() and showError()
        // unlock them again.
        findViewById<MainButton>(R.id.activity_add_account_submit).setOnClickListener {
            formView(false)
            performSubmit()
        }
        initToolbar()
        prepareDobCalendar()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // These run on every resume, so both list files are read again and both click listeners
        // are set anew each time.
        prepareDropdown()
        prepareGenderDropdown()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        // The presenter is told first and then dropped before the superclass tears down. After
        // this, every presenter?. call in this class is skipped.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The safe calls cover a null from findViewById if the layout has no toolbar id.
        toolbar?.title = getString(R.string.family_account)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun performSubmit() {
        val email = findViewById<BaseTextInput>(R.id.activity_add_account_email_input).getTextValue()
        val fname = findViewById<BaseTextInput>(R.id.activity_add_account_name_input).getTextValue()
        val phone = findViewById<BaseTextInput>(R.id.activity_add_account_phone_input).getTextValue()
        val relation = findViewById<EdittextDropdown>(R.id.activity_add_account_relation_input).getTextValue()
        val gender = findViewById<EdittextDropdown>(R.id.activity_add_account_gender_input).getTextValue()
        val dob = findViewById<DatePicketInput>(R.id.activity_add_account_dob_input).getTextValue()
        val password = findViewById<PasswordTextInput>(R.id.activity_add_account_password_input).getTextValue()
        // Values are read in screen order but passed in the order email, password, name, phone,
        // relation, dob, gender, which must match the prepareAddAccount signature.
        presenter?.prepareAddAccount(email,password,fname,phone,relation,dob,gender)
    }

    /**
     * Only the four text inputs are toggled, so the relation, gender and birth date pickers stay
     * clickable while the form is locked.
     */
    private fun formView(enable: Boolean) {
        findViewById<BaseTextInput>(R.id.activity_add_account_name_input).setState(enable)
        findViewById<BaseTextInput>(R.id.activity_add_account_phone_input).setState(enable)
        findViewById<BaseTextInput>(R.id.activity_add_account_email_input).setState(enable)
        findViewById<PasswordTextInput>(R.id.activity_add_account_password_input).setState(enable)
    }

    override fun alert(title: String?, message: String) {
        formView(true)
        showDialog(title,message)
    }

    /**
     * Lets the presenter close the screen through the normal back handling.
     */
    override fun back() {
        onBackPressed()
    }

    private fun prepareDropdown() {
        val listOfRelation = Support.getStringArrayFromJsonFile(applicationContext, R.raw.resident_relation)
        // Each tap builds a new dialog holding a ListView of the relation strings. Picking a row
        // writes that string into the field and closes the dialog.
        findViewById<EdittextDropdown>(R.id.activity_add_account_relation_input).setOnClickListener {

            var builder = android.app.AlertDialog.Builder(getActivityContext())
            var param = android.widget.ListView(getActivityContext())
            val adapter = ArrayAdapter<String>(applicationContext, R.layout.list_text_label, listOfRelation)
            adapter.setDropDownViewResource(R.layout.list_text_label)
            param.adapter = adapter
            var dialog = builder.setView(param).create()
            val window = dialog.window
            // Asks for the soft keyboard to be shown when the dialog window takes focus.
            window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            param.setOnItemClickListener { adapterView, view, i, l ->
                val item = adapterView.getItemAtPosition(i) as String
                findViewById<EdittextDropdown>(R.id.activity_add_account_relation_input).setTextValue(item)
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    private fun prepareGenderDropdown() {
        val listOfGender = Support.getStringArrayFromJsonFile(applicationContext, R.raw.visitor_gender)
        // The same list dialog as prepareDropdown, filled from the gender file and writing into
        // the gender field.
        findViewById<EdittextDropdown>(R.id.activity_add_account_gender_input).setOnClickListener {

            var builder = android.app.AlertDialog.Builder(getActivityContext())
            var param = android.widget.ListView(getActivityContext())
            val adapter = ArrayAdapter<String>(applicationContext, R.layout.list_text_label, listOfGender)
            adapter.setDropDownViewResource(R.layout.list_text_label)
            param.adapter = adapter
            var dialog = builder.setView(param).create()
            val window = dialog.window
            window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            param.setOnItemClickListener { adapterView, view, i, l ->
                val item = adapterView.getItemAtPosition(i) as String
                findViewById<EdittextDropdown>(R.id.activity_add_account_gender_input).setTextValue(item)
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    private fun prepareDobCalendar() {
        findViewById<DatePicketInput>(R.id.activity_add_account_dob_input).setOnClickListener {
            // The picker always opens on today's date, not on a date picked earlier.
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            val day = cal.get(Calendar.DAY_OF_MONTH)
            val dpd = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val date = "$year-${monthOfYear + 1}-$dayOfMonth"
                    findViewById<DatePicketInput>(R.id.activity_add_account_dob_input).setTextValue(date)
            }, year, month, day)
            dpd.show()
        }
    }

    /**
     * Each true flag marks a missing value. The four text fields show errMsg inline. dob and
     * gender have no inline error and share one dialog, which shows once even when both flags are
     * set. Relation has no flag.
     */
    override fun showError(email: Boolean, password: Boolean, fName: Boolean, phone: Boolean,dob: Boolean,gender: Boolean) {
        formView(true)
        val errMsg = getString(R.string.required_field)
        if (email) findViewById<BaseTextInput>(R.id.activity_add_account_email_input).becomeError(errMsg)
        if (password) findViewById<PasswordTextInput>(R.id.activity_add_account_password_input).becomeError(errMsg)
        if (fName) findViewById<BaseTextInput>(R.id.activity_add_account_name_input).becomeError(errMsg)
        if (phone) findViewById<BaseTextInput>(R.id.activity_add_account_phone_input).becomeError(errMsg)
        if (dob || gender) showDialog(null, errMsg)
    }

    override fun progress(show: Boolean) {
    }

}
