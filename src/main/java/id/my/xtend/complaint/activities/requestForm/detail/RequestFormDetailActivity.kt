/*
 * Shows one request form's details. On creation it reads the uuid extra, builds the toolbar and a
 * single status tab, and asks the presenter to fetch that form. The presenter answers through the
 * View callbacks: assignDetail fills the header fields and styles the status label, appendLog
 * stores the status history in cStatusLogs and calls the status fragment, and addResponse triggers
 * a refresh. Lifecycle calls are forwarded to the presenter, which is dropped in onDestroy so that
 * any later call on it does nothing.
 */
package id.my.xtend.complaint.activities.requestForm.detail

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
import id.my.xtend.complaint.adapter.RequestFormDetailPagerAdapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse
import id.my.xtend.complaint.fragments.requestForm.detail.status.RequestFormDetailStatusFragment
import id.my.xtend.complaint.libraries.Support

import java.util.Date

class RequestFormDetailActivity : BaseActivity(),
    RequestFormDetailContracts.View,
    TabLayout.OnTabSelectedListener {
    /**
     * Created during field initialisation, before onCreate runs, with this activity as its view.
     * It is nullable so that onDestroy can release it.
     */
    var presenter: RequestFormDetailContracts.Presenter? = RequestFormDetailPresenter(this)
    var toolbar: Toolbar? = null
    var tab: TabLayout? = null
    var pager: ViewPager? = null
    var pagerAdapter: RequestFormDetailPagerAdapter? = null

    /**
     * Form uuid taken from the "uuid" intent extra. The first fetch, the attachment button and
     * later refreshes all reuse it.
     */
    var uuids: String? = null
    var actionBtnLayout: LinearLayout? = null
    var btnViewAttach: Button? = null

    /**
     * Latest status history handed over by appendLog. It stays empty until the presenter delivers
     * logs.
     */
    public var cStatusLogs: List<FormStatusLog> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_form_detail)
        // The presenter gets the extras before any view is looked up. The fetch itself starts only
        // at the end of onCreate, once the toolbar, pager and click handler exist, so the views
        // that the View callbacks write to are already in place.
        presenter?.onCreate(intent.extras)
        actionBtnLayout = findViewById(R.id.form_detail_button_layout)
        btnViewAttach = findViewById(R.id.form_detail_attachment_button)

        pagerAdapter = RequestFormDetailPagerAdapter(supportFragmentManager, this)
        pager = findViewById(R.id.form_detail_pager)
        tab = findViewById(R.id.form_detail_tab)

        uuids = intent.getStringExtra("uuid")

        initToolbar()
        initViewPager()
        setOnClick()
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
        // The presenter is told first and then released. After that, every presenter?. call in
        // this activity does nothing.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }


    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar?.apply {
            title = getString(R.string.request_service)
        }
        toolbar?.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun setOnClick() {
        btnViewAttach?.setOnClickListener {
            // Copied to a local val so the null check holds for the call. With no uuid the click
            // does nothing.
            val uuid = uuids
            if (uuid != null) {
                presenter?.onClickAttachment(uuid)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Clearing first drops the old custom view before the adapter's inactive view for this
        // position is set. The position falls back to 0 only when tab is null, and then neither
        // assignment has any effect.
        tab?.customView = null
        tab?.customView =
            pagerAdapter?.getTabView(tab?.position ?: 0, active = false)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Same swap as in onTabUnselected, but with the active look.
        tab?.customView = null
        tab?.customView =
            pagerAdapter?.getTabView(tab?.position ?: 0, active = true)
    }

    private fun initViewPager() {
        // Only one page is added, so after setupWithViewPager the loop below runs once, for index
        // 0.
        pagerAdapter?.addView(RequestFormDetailStatusFragment(), getString(R.string.history_status))
        pager?.adapter = pagerAdapter
        tab?.setupWithViewPager(pager)
        val tabCount =
            tab?.tabCount ?: 0
        for (i in 0 until tabCount) {
            // Index 0 gets the active tab view and is selected. Any other index would get the
            // inactive view.
            val selected = i == 0
            tab?.getTabAt(i)?.customView = pagerAdapter?.getTabView(i, selected)
            if (selected) {
                tab?.getTabAt(i)?.select()
            }
        }
        // Registered after the initial select, so that select never reaches onTabSelected; the
        // loop has already set its custom view.
        tab?.addOnTabSelectedListener(this)
        tab?.tabGravity =
            TabLayout.GRAVITY_FILL
    }

    override fun assignDetail(data: Form?) {
        val formTitle = data?.title
        // Falls back to the dash string when data or its title is null. The same text goes to both
        // the toolbar and the description view.
        var title = formTitle ?: getString(R.string.symbol_dash)

        toolbar?.title = title

        findViewById<TextView>(R.id.view_detail_form_description).text = title

        val status = data?.requestStatus
        // With no status, the label keeps the text and style it already has.
        if (status != null) {
            val statusTxt = status
            findViewById<TextView>(R.id.view_detail_form_status)?.text = statusTxt

            // Matches exact English status strings. "Resolved" and "Service Requisition" also
            // reveal the button row, and an unknown value only gets black text over its current
            // background.
            when (status) {
                "In Progress" -> {
                    findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.BLACK)
                    findViewById<TextView>(R.id.view_detail_form_status)?.background =
                        ContextCompat.getDrawable(this, R.drawable.rounded_status_in_progress)
                }
                "Resolved" -> {
                    findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.view_detail_form_status)?.background =
                        ContextCompat.getDrawable(this, R.drawable.rounded_status_resolved)
                    showAttachmentButton(true)
                }
                "Pending" -> {
                    findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.view_detail_form_status)?.background =
                        ContextCompat.getDrawable(this, R.drawable.rounded_status_pending)
                }
                "Service Requisition" -> {
                    findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.BLACK)
                    findViewById<TextView>(R.id.view_detail_form_status)?.background =
                        ContextCompat.getDrawable(this, R.drawable.rounded_status_in_progress)
                    showAttachmentButton(true)
                }
                "Rejected" -> {
                    findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.BLACK)
                    findViewById<TextView>(R.id.view_detail_form_status)?.background =
                        ContextCompat.getDrawable(this, R.drawable.rounded_status_rejected)
                }
                else -> {
                    findViewById<TextView>(R.id.view_detail_form_status)?.setTextColor(Color.BLACK)
                }
            }

        }

        val createdAt = data?.createdAt
        var date: Date?
        var dString: String = getString(R.string.symbol_dash)
        // Runs only when createdAt is non-null: the value is parsed as an ISO string and
        // reformatted with the device date format. Otherwise the dash string is shown.
        createdAt?.apply {
            date = Support.stringToDateISO(this)
            dString = Support.dateToString(date, Support.getDeviceDateFormat(this@RequestFormDetailActivity))
        }

        findViewById<TextView>(R.id.view_detail_form_created_at).text = dString

        // The location view shows the request category. A missing category or note yields empty
        // text rather than the dash.
        val areaLoc = data?.requestCategory ?: ""

        findViewById<TextView>(R.id.view_detail_form_location).text = areaLoc

        val note = data?.note ?: ""
        findViewById<TextView>(R.id.view_detail_form_note).text = note
    }

    /**
     * Toggles the whole button row, not just the attachment button. Every call in this file passes
     * true.
     */
    private fun showAttachmentButton(show: Boolean) {
        if (show) {
            actionBtnLayout?.visibility = View.VISIBLE
        } else {
            actionBtnLayout?.visibility = View.GONE
        }
    }

    override fun appendLog(logs: List<FormStatusLog>) {
        // Stored before the fragment is called, so anything that reads cStatusLogs during
        // getParentList already sees the new list.
        this.cStatusLogs = logs

        val item = pagerAdapter?.getItem(0)
        // If position 0 holds something other than the status fragment, the call is skipped.
        val frag = item as? RequestFormDetailStatusFragment
        frag?.apply {
            this.getParentList()
        }
    }

    override fun addResponse(reply: RequestResponse?) {
        // Re-fetches the form with the same uuid once the reply arrives, then hides the progress
        // indicator.
        presenter?.refreshDetails(uuids!!)
        dismissProgress()
    }

    override fun dialog(title: String?, message: String?) {
        showDialog(title, message)
    }
}
