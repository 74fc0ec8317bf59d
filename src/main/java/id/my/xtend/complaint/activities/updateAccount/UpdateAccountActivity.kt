/*
 * Shows an account edit form and wires it to a presenter that is created with this view when the
 * activity is constructed. Lifecycle callbacks are forwarded to the presenter, which fills the
 * form through setData and answers a submit with back or showError. Submit reads six field values
 * and hands them to prepareUpdate as raw strings, so all checks happen in the presenter. Relation
 * and gender are picked from lists loaded from raw JSON resources, and date of birth from a date
 * dialog. Each of these pickers only writes text back into its input.
 */
package id.my.xtend.complaint.activities.updateAccount

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView

import androidx.appcompat.widget.Toolbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.libraries.Support

import java.util.Calendar

import my.net.pelvotro.genietemplate.Button.MainButton
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import my.net.pelvotro.genietemplate.Input.DatePicketInput
import my.net.pelvotro.genietemplate.Input.EdittextDropdown

class UpdateAccountActivity : BaseActivity(), UpdateAccountContracts.View{
    /**
     * Built during construction with this activity as its view, so it already exists when onCreate
     * forwards the intent extras.
     */
    var presenter: UpdateAccountContracts.Presenter? = UpdateAccountPresenter(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_account)
        // The extras go to the presenter before the submit listener, toolbar and date picker are
        // set up.
        presenter?.onCreate(intent.extras)
        findViewById<MainButton>(R.id.activity_update_account_submit).setOnClickListener {
            updateAccount()
        }
        initToolbar()
        prepareDobCalendar()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Runs on every resume, so the lists are read again each time. Each setOnClickListener
        // replaces the listener set on the previous resume, so one tap opens only one dialog.
        prepareDropdown()
        prepareGenderDropdown()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        // Nulled after onDestroy so that any later presenter?. call from a pending listener does
        // nothing.
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar: Toolbar? = findViewById<Toolbar>(R.id.toolbar)
        // uppercase with the device's default locale.
        toolbar?.title = getString(R.string.edit_account).uppercase(java.util.Locale.getDefault())
        toolbar?.setNavigationIcon(getDrawable(R.drawable.ic_chevron_left_white))
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun updateAccount() {
        // Email is read from its EditText even though setData makes that field non-focusable, so
        // the loaded email is sent back unchanged.
        presenter?.prepareUpdate(
            findViewById<BaseTextInput>(R.id.activity_update_account_name).getTextValue(),
            findViewById<EditText>(R.id.activity_update_account_email).text.toString(),
            findViewById<BaseTextInput>(R.id.activity_update_account_phone).getTextValue(),
            findViewById<EdittextDropdown>(R.id.activity_update_account_relation).getTextValue(),
            findViewById<DatePicketInput>(R.id.activity_update_account_dob).getTextValue(),
            findViewById<EdittextDropdown>(R.id.activity_update_account_gender).getTextValue()
        )
    }

    override fun alertDialog(title: String?, message: String?) {
        this.showDialog(title,message)
    }

    override fun setData(account: Account) {
        findViewById<EdittextDropdown>(R.id.activity_update_account_relation).setTextValue(account.relation)
        findViewById<DatePicketInput>(R.id.activity_update_account_dob).setTextValue(account.dobs)
        findViewById<EdittextDropdown>(R.id.activity_update_account_gender).setTextValue(account.gender)
        findViewById<BaseTextInput>(R.id.activity_update_account_name).setTextValue(account.firstName)
        findViewById<BaseTextInput>(R.id.activity_update_account_phone).setTextValue(account.phone)
        findViewById<EditText>(R.id.activity_update_account_email).setText(account.email)
        // The email is shown but cannot be edited here, yet updateAccount still submits it.
        findViewById<EditText>(R.id.activity_update_account_email).isFocusable = false
    }

    override fun back(success: Boolean) {
        // The caller gets RESULT_OK only on success and RESULT_CANCELED otherwise; the activity
        // closes in both cases.
        this.setResult(if (success){Activity.RESULT_OK}else{Activity.RESULT_CANCELED})
        this.finish()
    }

    private fun prepareDropdown() {
        val countries: Array<String> = Support.getStringArrayFromJsonFile(
            applicationContext,
            R.raw.resident_relation
        )
        findViewById<EdittextDropdown>(R.id.activity_update_account_relation).setOnClickListener {
            // The dialog is built anew on each tap, so every opening gets a fresh ListView and
            // adapter over the same loaded array.
            val dialog = AlertDialog.Builder(this!!.getActivityContext())
            val listView = ListView(this!!.getActivityContext())
            val adapter = ArrayAdapter(applicationContext, R.layout.list_text_label, countries)
            adapter.setDropDownViewResource(R.layout.list_text_label)
            listView.adapter = adapter
            val builder = dialog.setView(listView).create()
            builder.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
            // The tapped string is copied into the input as it is and the dialog closes; no other
            // state is kept.
            listView.setOnItemClickListener { parent, _, position, _ ->
                val value = parent.getItemAtPosition(position) as String
                findViewById<EdittextDropdown>(R.id.activity_update_account_relation).setTextValue(
                    value
                )
                builder.dismiss()
            }
            builder.show()
        }
    }

    /**
     * Follows the same dialog flow as prepareDropdown, but reads the gender list and writes into
     * the gender input.
     */
    private fun prepareGenderDropdown() {
        val countries: Array<String> = Support.getStringArrayFromJsonFile(
            applicationContext,
            R.raw.visitor_gender
        )
        findViewById<EdittextDropdown>(R.id.activity_update_account_gender).setOnClickListener {
            val dialog = AlertDialog.Builder(this!!.getActivityContext())
            val listView = ListView(this!!.getActivityContext())
            val adapter = ArrayAdapter(applicationContext, R.layout.list_text_label, countries)
            adapter.setDropDownViewResource(R.layout.list_text_label)
            listView.adapter = adapter
            val builder = dialog.setView(listView).create()
            builder.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
            listView.setOnItemClickListener { parent, _, position, _ ->
                val value = parent.getItemAtPosition(position) as String
                findViewById<EdittextDropdown>(R.id.activity_update_account_gender).setTextValue(
                    value
                )
                builder.dismiss()
            }
            builder.show()
        }
    }


    private fun prepareDobCalendar() {
        findViewById<DatePicketInput>(R.id.activity_update_account_dob).setOnClickListener{
            // The picker opens on today's date every time, not on the value already in the field.
            val calendar: Calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // The picker's month is zero-based, hence the +1. Numbers are not padded, so month
            // index 2 and day 5 give year-3-5.
            val datePickerDialog = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    findViewById<DatePicketInput>(R.id.activity_update_account_dob).setTextValue("$year-${monthOfYear + 1}-$dayOfMonth")
                }, year, month, day)
            datePickerDialog.show()
        }
    }

    override fun showError(name: Boolean, phone: Boolean, relation:Boolean, dob:Boolean, gender:Boolean) {
        val message = resources.getString(R.string.required_field)
        // Name and phone get inline errors with the required-field text. Relation, dob and gender
        // share one dialog, however many of them are flagged.
        if(name){
            findViewById<BaseTextInput>(R.id.activity_update_account_name).becomeError(message)
        }
        if(phone){
            findViewById<BaseTextInput>(R.id.activity_update_account_phone).becomeError(message)
        }
        if(relation || dob || gender){
            alertDialog(null,resources.getString(R.string.please_fill_out_form))
        }
    }
}
