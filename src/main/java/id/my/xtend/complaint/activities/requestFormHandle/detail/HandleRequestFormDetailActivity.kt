/*
 * Shows the detail of one request form for handling and lets the user accept it or open its
 * attachment. onCreate reads the "uuid" extra, sets up the toolbar, a one-tab pager and the button
 * listeners, then asks the presenter to fetch. Results come back through the View callbacks:
 * assignDetail fills the text views and picks the buttons from the status string, appendLog stores
 * the status logs, and addResponse triggers a refresh. Accepting goes through the presenter with
 * REQUEST_FORM_ACCEPT_RESULT_CODE, and an OK result for that code closes the screen.
 */
package id.my.xtend.complaint.activities.requestFormHandle.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.HandleRequestFormDetailPagerAdapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse
import id.my.xtend.complaint.fragments.requestForm.detail.status.RequestFormDetailStatusFragment
import id.my.xtend.complaint.libraries.Support

class HandleRequestFormDetailActivity : BaseActivity(), HandleRequestFormDetailContracts.View, TabLayout.OnTabSelectedListener {

    /**
     * Built at field initialisation with this activity as its view. It is set to null in
     * onDestroy, so every later presenter?. call made here does nothing.
     */
    var presenter : HandleRequestFormDetailContracts.Presenter? = HandleRequestFormDetailPresenter(this)
    var actionBtnLayout : LinearLayout? = null
    var btnAccept : Button? = null
    var btnViewAttach : Button? = null
    var pagerAdapter: HandleRequestFormDetailPagerAdapter? = null
    var tab: TabLayout? = null
    var pager : ViewPager? = null
    var toolbar : Toolbar? = null
    /**
     * Holds the "uuid" intent extra. It is used for the first fetch, the attachment click and the
     * refresh in addResponse.
     */
    var uuids : String? = null

    var form : Form? = null
    /**
     * Replaced as a whole by each appendLog call. It starts empty until the first logs arrive.
     */
    var cStatusLogs = listOf<FormStatusLog>()

    companion object {
        // Passed to onClickAccept and checked again in onActivityResult, so both places must use
        // this same value.
        const val REQUEST_FORM_ACCEPT_RESULT_CODE = 2378
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handle_request_form_detail)
        // The presenter gets the raw extras before any view is looked up.
        presenter?.onCreate(intent.extras)

        actionBtnLayout = findViewById(R.id.handle_form_detail_button_layout)
        btnAccept = findViewById(R.id.handle_form_detail_accept_button)
        btnViewAttach = findViewById(R.id.handle_form_detail_attachment_button)

        pagerAdapter = HandleRequestFormDetailPagerAdapter(supportFragmentManager, this)
        pager = findViewById(R.id.handle_form_detail_pager)
        tab = findViewById(R.id.handle_form_detail_tab)

        uuids = intent.getStringExtra("uuid")

        initToolbar()
        initViewPager()
        setOnClick()
        // The fetch runs last, so the toolbar, pager and buttons are already assigned if a
        // callback updates them.
        presenter?.prepareFetch(uuids)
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
        // The presenter is told first and then dropped, so it gets its onDestroy before the
        // reference is cleared.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar(){
        toolbar = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.request_service)
        toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    private fun setOnClick(){
        btnViewAttach?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If the "uuid" extra was missing, the click is ignored.
                uuids?.let { presenter?.onClickAttachment(it) }
            }
        })


        btnAccept?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // form is only set by assignDetail, so Accept does nothing until the detail has
                // loaded.
                if (form != null) {
                    presenter?.onClickAccept(form?.uuid!!, REQUEST_FORM_ACCEPT_RESULT_CODE)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the accept request leaves the screen. Any other result, or a
        // cancel, just goes on to super.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FORM_ACCEPT_RESULT_CODE){
            onBackPressed()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // no code need here
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView = null
        // Swaps the tab's custom view for the adapter's unselected-style view at the same
        // position. onTabSelected does the same with the selected style.
        tab?.customView = pagerAdapter?.getTabView(tab!!.position,false)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView = null
        tab?.customView = pagerAdapter?.getTabView(tab!!.position,true)
    }


    /**
     * Only one fragment is added, so the pager has a single tab. The listener is attached after
     * the loop, so selecting tab 0 here does not also run onTabSelected.
     */
    private fun initViewPager(){
        pagerAdapter?.addView(RequestFormDetailStatusFragment(), getString(R.string.history_status))

        pager?.adapter = pagerAdapter
        tab?.setupWithViewPager(pager)


        // With no TabLayout the count is 0 and the loop is skipped. Otherwise tab 0 gets the
        // selected-style view and is selected, and every other tab gets the unselected style.
        for (i in 0 until (tab?.tabCount ?: 0)) {
            var onTab = i == 0
            val tabs = tab?.getTabAt(i)
            if (tabs != null) {
                tabs.customView = pagerAdapter?.getTabView(i,onTab)
                if (onTab){
                    tabs.select()
                }
            }
        }

        tab?.addOnTabSelectedListener(this)
        tab?.tabGravity = TabLayout.GRAVITY_FILL
    }

    /**
     * The bar is hidden only when both buttons are hidden. For example, accept=false and file=true
     * hides Accept but keeps the attachment button and the bar visible.
     */
    private fun showButtons(accept:Boolean, file:Boolean){
        if (accept){
            btnAccept?.visibility = View.VISIBLE
        }else{
            btnAccept?.visibility = View.GONE
        }

        if (file){
            btnViewAttach?.visibility = View.VISIBLE
        }else{
            btnViewAttach?.visibility = View.GONE
        }

        if (!accept && !file){
            actionBtnLayout?.visibility = View.GONE
        }else{
            actionBtnLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the form, which enables the Accept click. A null form shows a dash as the title and
     * date, and empty category and note.
     */
    override fun assignDetail(data: Form?) {
        this.form = data
        var createdAt = getString(R.string.symbol_dash)
        var description = data?.title ?: getString(R.string.symbol_dash)
        // set for title

        toolbar?.title = description

        findViewById<TextView>(R.id.view_detail_form_description).text = description


        // set TV color and status
        if (data != null) {
            val statusString = data.requestStatus
            if (statusString != null){
                findViewById<TextView>(R.id.view_detail_form_status)?.text = statusString

                // "In Progress" shows only Accept. "Service Requisition" and "Resolved" show only
                // the attachment button. Every other status hides the whole bar. An unknown status
                // keeps the existing background. A null status leaves the status text and buttons
                // as they were.
                when (statusString) {
                    "In Progress" -> {
                        findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.BLACK)
                        findViewById<TextView>(R.id.view_detail_form_status)?.background = ContextCompat.getDrawable(this, R.drawable.rounded_status_in_progress)
                        showButtons(true, false)
                    }
                    "Service Requisition" -> {
                        findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.BLACK)
                        findViewById<TextView>(R.id.view_detail_form_status)?.background = ContextCompat.getDrawable(this, R.drawable.rounded_status_in_progress)
                        showButtons(false, true)
                    }
                    "Rejected" -> {
                        findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.BLACK)
                        findViewById<TextView>(R.id.view_detail_form_status)?.background = ContextCompat.getDrawable(this, R.drawable.rounded_status_rejected)
                        showButtons(false, false)
                    }
                    "Resolved" -> {
                        findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.WHITE)
                        findViewById<TextView>(R.id.view_detail_form_status)?.background = ContextCompat.getDrawable(this, R.drawable.rounded_status_resolved)
                        showButtons(false, true)
                    }
                    "Pending" -> {
                        findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.WHITE)
                        findViewById<TextView>(R.id.view_detail_form_status)?.background = ContextCompat.getDrawable(this, R.drawable.rounded_status_pending)
                        showButtons(false, false)
                    }
                    else -> {
                        findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.BLACK)
                        showButtons(false, false)
                    }
                }
            }
        }

        if (data != null) {
            val created = data.createdAt
            if (created != null){
                // createdAt is parsed as an ISO date and reformatted with the device's date
                // format. If it is missing, the dash placeholder stays.
                val newDate = Support.stringToDateISO(created)
                createdAt = Support.dateToString(newDate, Support.getDeviceDateFormat(this))
            }
        }

        findViewById<TextView>(R.id.view_detail_form_created_at).text = createdAt

        // The request category is shown in the view with the location id.
        val form_location = data?.requestCategory ?: ""
        findViewById<TextView>(R.id.view_detail_form_location).text = form_location

        val form_note = data?.note ?: ""
        findViewById<TextView>(R.id.view_detail_form_note).text = form_note
    }

    override fun appendLog(logs: List<FormStatusLog>) {
        this.cStatusLogs = logs
        // The safe cast means that if page 0 is not this fragment type, the logs are stored but no
        // fragment call is made.
        val fragment = pagerAdapter?.getItem(0) as? RequestFormDetailStatusFragment
        fragment?.getParentList()
    }

    override fun addResponse(reply: RequestResponse?) {
        // After a reply, the detail is fetched again by the stored uuid and the progress indicator
        // is dismissed.
        presenter?.refreshDetails(uuids!!)
        dismissProgress()
    }

    override fun dialog(title: String?, message: String?) {
        showDialog(title, message)
    }

}
