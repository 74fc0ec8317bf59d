/*
 * A screen for composing a new request. The user picks a site on another screen, a type from a
 * fixed list, a category supplied by the presenter, and types a note. The activity only collects
 * input and renders results. Lifecycle events, category loading, site selection and submission go
 * to the presenter, which answers through dialog, initDropdownCategory, showError and back. The
 * site result arrives under SITE_REQ_CODE and fills siteUuid, and the two dropdown dialogs fill
 * typeValue and categoryValue.
 */
package id.my.xtend.complaint.activities.requestForm.add

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.FormCategory
import my.net.pelvotro.genietemplate.Button.MainButton
import my.net.pelvotro.genietemplate.Cell.ContainerWithRightArrow
import my.net.pelvotro.genietemplate.Input.EdittextDropdown
import java.util.Locale

class RequestFormActivity : BaseActivity(),RequestFormContracts.View{
    /**
     * Built with this activity as its view when the object is created. It is nulled in onDestroy,
     * so later presenter?. calls do nothing.
     */
    var presenter: RequestFormContracts.Presenter? = RequestFormPresenter(this)

    var categoryList:ArrayList<FormCategory> = arrayListOf()
    var categoryValue: FormCategory? = null
    var typeValue:String? = null
    /**
     * Set only from the site screen's result and null until then.
     */
    private var siteUuid:String? = null
    private var typeList = mutableListOf<String>()
    /**
     * Matched in onActivityResult to recognise the result from the screen opened by selectSite.
     */
    private val SITE_REQ_CODE = 3243

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_form)

        // The presenter receives the launch extras before any listeners are wired.
        presenter?.onCreate(intent.extras)

        initToolbar()
        initListeners()
        // Types are filled locally. Categories come back from the presenter through
        // initDropdownCategory, which is where that dropdown gets its click handler.
        initDropdownType()
        presenter?.prepareCategory()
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
        // The presenter is torn down before the activity's own destroy.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar(){
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.new_request)

        toolbar?.navigationIcon = ContextCompat.getDrawable(this,R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initListeners(){
        val containerSite = findViewById<ContainerWithRightArrow>(R.id.activity_request_form_place)
        containerSite?.setOnClickListener {
            presenter?.selectSite(SITE_REQ_CODE)
        }

        val mainButton = findViewById<MainButton>(R.id.activity_request_form_mainbutton)
        // Values are sent as they stand, with null for any field not yet chosen. Checking them is
        // left to prepareSubmitForm.
        mainButton.setOnClickListener {
            val noteInput = findViewById<EditText>(R.id.activity_request_form_note_input)
            val note = noteInput.text.toString()
            val categoryUuid = categoryValue?.uuid
            presenter?.prepareSubmitForm(siteUuid,typeValue,categoryUuid,note)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled results are ignored, so an earlier siteUuid is kept.
        if(requestCode == SITE_REQ_CODE && resultCode == Activity.RESULT_OK) {
            onSiteSelected(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onSiteSelected(data: Intent?){
        siteUuid = data?.getStringExtra("siteUuid")
        // Missing extras fall back to placeholders. For example, description "shop" and place
        // "Lobby" give "SHOP - Lobby " with a trailing space, and with no extras the text is "- -
        // --NOT DEFINED-- ".
        val customer = data?.getStringExtra("description") ?: "-"
        val place = data?.getStringExtra("place") ?: "--NOT DEFINED--"
        val locale = Locale.getDefault()
        val siteText = "${customer.uppercase(locale)} - $place "

        val containerSite = findViewById<ContainerWithRightArrow>(R.id.activity_request_form_place)
        containerSite?.setSubtitleText(siteText)
    }


    override fun dialog(title:String?, message:String?){
        showDialog(title,message)
    }

    /**
     * Each click builds a fresh dialog over the stored list. ArrayAdapter labels each row with the
     * FormCategory's toString.
     */
    override fun initDropdownCategory(listCategory: ArrayList<FormCategory>) {
        categoryList = listCategory
        val dropdownCategory = findViewById<EdittextDropdown>(R.id.activity_request_form_category_input)

        dropdownCategory.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            val listView = ListView(this)

            val listAdapter = ArrayAdapter(this,R.layout.list_text_label,listCategory)
            listAdapter.setDropDownViewResource(R.layout.list_text_label)
            listView.adapter = listAdapter

            builder.setView(listView)
            val dialog = builder.create()

            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            dialog.show()

            // A tap stores the chosen category, shows its name in the field and closes the dialog.
            // If the dialog is dismissed without a tap, categoryValue is left unchanged.
            listView.setOnItemClickListener { parent, _, position, _ ->
                val category = parent.getItemAtPosition(position) as FormCategory
                categoryValue = category
                findViewById<EdittextDropdown>(R.id.activity_request_form_category_input).setTextValue(category.name)
                dialog.dismiss()
            }
        }
    }

    /**
     * This works like the category dropdown, but over the fixed typeList filled here. The chosen
     * string itself becomes typeValue.
     */
    private fun initDropdownType(){
        initTypes()
        val dropdownType = findViewById<EdittextDropdown>(R.id.activity_request_form_type_input)

        dropdownType.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            val listView = ListView(this)

            val listAdapter = ArrayAdapter(this,R.layout.list_text_label,typeList)
            listAdapter.setDropDownViewResource(R.layout.list_text_label)
            listView.adapter = listAdapter

            builder.setView(listView)
            val dialog = builder.create()

            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            dialog.show()

            listView.setOnItemClickListener { parent, _, position, _ ->
                val type = parent.getItemAtPosition(position) as String
                typeValue = type
                findViewById<EdittextDropdown>(R.id.activity_request_form_type_input).setTextValue(type)
                dialog.dismiss()
            }
        }

    }

    /**
     * Each flag marks one missing field. The request type and the category get Snackbars, while
     * the note field gets an inline error.
     */
    override fun showError(title: Boolean, category: Boolean, note: Boolean) {
        if (title){
            val view = findViewById<View>(android.R.id.content)
            val viewGroup: ViewGroup? = view as? ViewGroup
            // The Snackbar is anchored to the first child of the content frame. If that cannot be
            // found, no message appears.
            val parent = viewGroup?.getChildAt(0)
            parent?.let {
                Snackbar.make(it,"Please choose request type",Snackbar.LENGTH_SHORT).show()
            }
        }

        if (category){
            (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.let {
                Snackbar.make(it,"Please choose request category",Snackbar.LENGTH_SHORT).show()
            }
        }

        if (note){
            val noteInput = findViewById<EditText>(R.id.activity_request_form_note_input)
            noteInput.error = getString(R.string.required_field)
        }
    }

    override fun back() {
        onBackPressed()
    }

    /**
     * These labels are shown as they are, and the chosen one is passed as the title argument of
     * prepareSubmitForm.
     */
    private fun initTypes(){
        typeList.add("New Installation")
        typeList.add("Add/Replace")
        typeList.add("Remove")
        typeList.add("Relocation")
        typeList.add("Upgrade")
        typeList.add("Service Maintenance")
        typeList.add("Reporting")
        typeList.add("Others")
    }

}
