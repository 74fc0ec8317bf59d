/*
 * Shows one complaint's details to the person handling it and lets them accept it or view its
 * attachments. onCreate binds the views and builds a two-page tabbed pager, then asks the
 * presenter to fetch data for the "uuid" extra. The presenter answers through assignDetail,
 * assignImage, assignReplies and appendLog. These fill the text views, decode photo files into
 * bitmaps, bind the reply list and tell the pager fragments to reload. Accepting starts a flow
 * with COMPLAIN_ACCEPT_RESULT_CODE, and an OK result for that code closes this screen.
 */
package id.my.xtend.complaint.activities.complainHandle.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.HandleDetailComplaintPagerAdapter
import id.my.xtend.complaint.adapter.complainReplies.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainPhotoEntity
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog
import id.my.xtend.complaint.fragments.complainManagement.detail.photo.ComplainDetailPhotoFragment
import id.my.xtend.complaint.fragments.complainManagement.detail.status.ComplainDetailStatusFragment
import id.my.xtend.complaint.libraries.Support

import java.util.ArrayList

class HandleDetailComplaintActivity : BaseActivity(), HandleDetailComplaintContracts.View
    , TabLayout.OnTabSelectedListener
{

    // Created with this activity as its view and set to null in onDestroy, so every use goes
    // through a safe call and callbacks made after destruction do nothing.
    var presenter: HandleDetailComplaintContracts.Presenter? =
        HandleDetailComplaintPresenter(this)

    var pager: ViewPager? = null
    var pagerAdapter: HandleDetailComplaintPagerAdapter? = null
    var tab: TabLayout? = null

    // Read from the "uuid" intent extra; it drives the initial fetch, the attachment request and
    // the refresh after a reply.
    var uuids: String? = null

    /* GLOBAL VARIABLES */
    var cStatus: TextView? = null

    var replyList: RecyclerView? = null

    var btnAccept: Button? = null
    var btnViewAttach: Button? = null
    var actionBtnLayout: LinearLayout? = null

    // Rescaled bitmaps for the photos page; assignImage clears and refills this list on each call.
    var listPhotos: MutableList<Bitmap> = mutableListOf()
    var rlistPhotos: List<ComplainPhotoEntity> = ArrayList()
    // Paths from the most recent assignImage call of type 1.
    var clistPath: List<String> = ArrayList()
    var rlistPath: List<String> = ArrayList()

    // Status logs from the last appendLog call, stored before the status fragment is told to
    // reload.
    var cStatusLogs: List<ComplainStatusLog> = ArrayList()

    /* GLOBAL VARIABLES */

    /* WIDGETS */
    var cId: TextView? = null
    var cDesc: TextView? = null
    var cRequestedBy: TextView? = null
    var cLocation: TextView? = null
    var category: TextView? = null
    var toolbar: Toolbar? = null
    // Last complaint passed to assignDetail; the accept button does nothing until it is set.
    var complaint: Complain? = null
    /* WIDGETS */

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handle_compalint_detail)
        // The presenter receives the extras before any view is bound, while prepareFetch waits
        // until views and pager exist, because its results write into them.
        presenter?.onCreate(intent.extras)

        this.uuids = intent.getStringExtra("uuid")

        cStatus = findViewById(R.id.complaint_status)

        cDesc = findViewById(R.id.complaint_description)
        cLocation = findViewById(R.id.complaint_location)
        cId = findViewById(R.id.complaint_id)
        cRequestedBy = findViewById(R.id.complaint_requested_by)
        replyList = findViewById(R.id.complain_reply)

        actionBtnLayout = findViewById(R.id.activity_handle_complaint_detail_button_layout)

        btnAccept = findViewById(R.id.handle_complaint_detail_accept_button)
        btnViewAttach = findViewById(R.id.handle_complaint_detail_attachment_button)

        val fm = supportFragmentManager
        // The adapter receives this activity as well as the fragment manager.
        pagerAdapter = HandleDetailComplaintPagerAdapter(fm, this)
        pager = findViewById(R.id.handle_complaint_detail_pager)
        tab = findViewById(R.id.handle_complaint_detail_tab)

        // initViewPager must run before prepareFetch, because appendLog and initRecyclerView look
        // up fragments by page index.
        initToolbar()
        initViewPager()
        setOnClick()

        presenter?.prepareFetch(uuids)
    }

    override fun onResume()
    {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause()
    {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy()
    {
        // The presenter is told first, then dropped, so that no later lifecycle or click call
        // reaches it.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    // Page order matters: the status page sits at index 0 and photos at index 1, and appendLog and
    // initRecyclerView fetch them by those indices.
    private fun initViewPager()
    {
        pagerAdapter?.addView(
            ComplainDetailStatusFragment(), getString(R.string.history_status)
        )

        pagerAdapter?.addView(
            ComplainDetailPhotoFragment(), getString(R.string.photos)
        )

        pager?.adapter = pagerAdapter

        if (tab != null)
        {
            // setupWithViewPager creates one tab per adapter page, and the loop then gives each
            // tab a custom view; only tab 0 is built active and selected.
            tab?.setupWithViewPager(pager)
            for (i in 0 until tab!!.tabCount)
            {
                val active = i == 0
                val tabIv = tab?.getTabAt(i)
                tabIv?.customView = pagerAdapter?.getTabView(i, active)
                if (active) tabIv?.select()
            }
            // The listener is attached after the loop, so the initial styling comes from the loop
            // rather than from the callbacks.
            tab?.addOnTabSelectedListener(this)

            tab?.tabGravity = TabLayout.GRAVITY_FILL
        }
    }

    private fun initToolbar()
    {
        toolbar = findViewById(R.id.toolbar)
        toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setOnClick()
    {
        // The click is forwarded only when a uuid was supplied.
        btnViewAttach?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                uuids?.let {
                    presenter?.onClickAttachment(it)
                }
            }
        })

        // Accepting needs a loaded complaint; its uuid and the request code go to the presenter.
        btnAccept?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                complaint?.let {
                    presenter?.let { p ->
                        p.onClickAccept(it.uuid!!, COMPLAIN_ACCEPT_RESULT_CODE)
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The screen closes only when the result is OK and the request code matches; every result
        // still reaches super.
        if (resultCode == RESULT_OK) if (requestCode == COMPLAIN_ACCEPT_RESULT_CODE) onBackPressed()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun dialog(title: String?, message: String?)
    {
        // The progress indicator is dismissed first so the dialog is not shown under it.
        dismissProgress()
        showDialog(title, message)
    }

    private fun initRecyclerView(resultPhoto: MutableList<Bitmap>)
    {
        listPhotos = resultPhoto
        // The as? cast yields null if page 1 is not a photo fragment, and the reload is then
        // skipped.
        val fragment = pagerAdapter?.getItem(1) as? ComplainDetailPhotoFragment
        fragment?.apply {
            this.getParentDetails()
            this.getParentList()
        }
    }

    // The container stays visible if either button is shown. For example, (false, true) hides
    // accept and shows attachment and the container, while (false, false) hides all three.
    private fun showButtons(show: Boolean, showAttachment: Boolean)
    {
        if (show)
            btnAccept?.visibility = View.VISIBLE
        else
            btnAccept?.visibility = View.GONE

        if (showAttachment)
            btnViewAttach?.visibility = View.VISIBLE
        else
            btnViewAttach?.visibility = View.GONE

        if (show || showAttachment)
            actionBtnLayout?.visibility = View.VISIBLE
        else
            actionBtnLayout?.visibility = View.GONE
    }

    override fun assignDetail(data: Complain?)
    {
        dismissProgress()
        complaint = data
        // This variable is reused below for description, customer name, id, requester name and
        // creation date.
        var status = data?.complainStatus
        // A null status leaves the badge and button visibility as they were.
        if (status != null)
        {
            cStatus?.text = status
            // The match is exact and case-sensitive. Pending and In Progress show accept; Resolved
            // and Service Requisition show attachment; Rejected and any other value show neither.
            // Any other value also keeps its previous background.
            when (status)
            {
                "Pending" -> {
                    cStatus?.setTextColor(Color.WHITE)
                    cStatus?.background = ContextCompat
                        .getDrawable(this@HandleDetailComplaintActivity, R.drawable.rounded_status_pending)
                    this.showButtons(true, false)
                }
                "Resolved" -> {
                    cStatus?.setTextColor(Color.WHITE)
                    cStatus?.background = ContextCompat
                        .getDrawable(this@HandleDetailComplaintActivity, R.drawable.rounded_status_resolved)
                    this.showButtons(false, true)
                }
                "In Progress" -> {
                    cStatus?.setTextColor(Color.BLACK)
                    cStatus?.background = ContextCompat
                        .getDrawable(this@HandleDetailComplaintActivity, R.drawable.rounded_status_in_progress)
                    this.showButtons(true, false)
                }
                "Rejected" -> {
                    cStatus?.setTextColor(Color.BLACK)
                    cStatus?.background = ContextCompat
                        .getDrawable(this@HandleDetailComplaintActivity, R.drawable.rounded_status_rejected)
                    this.showButtons(false, false)
                }
                "Service Requisition" -> {
                    cStatus?.setTextColor(Color.BLACK)
                    cStatus?.background = ContextCompat
                        .getDrawable(this@HandleDetailComplaintActivity, R.drawable.rounded_status_in_progress)
                    this.showButtons(false, true)
                }
                else -> {
                    cStatus?.setTextColor(Color.BLACK)
                    this.showButtons(false,false)
                }
            }
        }

        status = data?.description
        status?.let {
            cDesc?.text = it
            // The description also becomes the toolbar title.
            toolbar?.title = it
        }

        status = data?.customer?.name
        status?.let {
            // The customer's name fills the location view.
            cLocation?.text = it
        }

        status = data?.complainId
        status?.let {
            cId?.text = it
        }

        status = data?.userProfile?.name
        status?.let {
            cRequestedBy?.text = it
        }

        status = data?.createdAt
        status?.let {
            // createdAt is parsed as an ISO string, then formatted with the device's date and time
            // format joined by " - ".
            val date = Support.stringToDateISO(it)
            findViewById<TextView>(R.id.complaint_created_at)
                .text = Support.dateToString(date, Support.getDeviceDateTimeFormat(this, " - "))
        }
    }

    override fun assignImage(listPath: List<String>, type: Int) {
        // Only type 1 is handled; any other type is ignored and leaves the photos untouched.
        if (type == 1) {
            this.clistPath = listPath
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            // Clearing first stops repeated calls from piling up bitmaps from earlier fetches.
            listPhotos.clear()
            for (s: String? in listPath) {
                val bitmap = BitmapFactory.decodeFile(s, options)
                // Each decoded file is passed through Support.rescaleBitmap with 300 before being
                // stored.
                listPhotos.add(Support.rescaleBitmap(bitmap, 300))
            }
            initRecyclerView(listPhotos)
        }
    }

    override fun assignReplies(list: List<ComplainReply>) {
        // Each call builds a fresh adapter from a copy of the list, replacing the previous
        // replies.
        replyList?.setHasFixedSize(true)
        replyList?.layoutManager = LinearLayoutManager(this)
        val adapter = Adapter(list.toMutableList())
        replyList?.adapter = adapter
        if (!list.isNullOrEmpty()) {
            // Scrolls to the newest reply; with 5 replies, itemCount is 5 and the target position
            // is 4.
            replyList?.smoothScrollToPosition(adapter.itemCount - 1)
            adapter.notifyDataSetChanged()
        }
    }

    override fun appendLog(logs: List<ComplainStatusLog>) {
        this.cStatusLogs = logs
        // Page 0 is told to reload after cStatusLogs is set, so the fragment's reload runs after
        // the new logs are stored.
        val fragment = pagerAdapter?.getItem(0) as? ComplainDetailStatusFragment
        fragment?.apply { this.getParentList() }
    }

    override fun appendReports(reportPhotos: List<ComplainPhotoEntity>)
    {

    }

    override fun addResponse(reply: ComplainReply?) {
        // After a reply is added, the details are fetched again for the same uuid.
        presenter?.refreshDetails(uuids!!)
        dismissProgress()
    }

    override fun onTabSelected(tab: TabLayout.Tab?)
    {
        // The custom view is cleared, then rebuilt in its active form; onTabUnselected does the
        // same in its inactive form.
        tab?.customView = null
        tab?.customView = pagerAdapter?.getTabView(tab.position, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?)
    {
        tab?.customView = null
        tab?.customView = pagerAdapter?.getTabView(tab.position, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) { }

    companion object{
        /**
         * Request code for the accept flow, checked in onActivityResult.
         */
        const val COMPLAIN_ACCEPT_RESULT_CODE = 8746
    }
}
