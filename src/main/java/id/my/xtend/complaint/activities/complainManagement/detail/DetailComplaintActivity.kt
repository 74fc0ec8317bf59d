/*
 * Shows the details of one complaint, identified by the "uuid" intent extra, and forwards
 * lifecycle events to a presenter that loads the data. Once views and the two-tab pager are set
 * up, onCreate asks the presenter to fetch. The presenter then calls back into assignDetail,
 * assignImage, assignReplies, appendLog, addResponse and dialog. Photos and status logs are kept
 * in fields here, and the pager's status and photo fragments are then told to refresh through
 * getParentList and getParentDetails. The presenter is released in onDestroy, so any later
 * presenter?. call does nothing.
 */
package id.my.xtend.complaint.activities.complainManagement.detail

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
import id.my.xtend.complaint.adapter.DetailComplaintPagerAdapter
import id.my.xtend.complaint.adapter.complainReplies.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainPhotoEntity
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog
import id.my.xtend.complaint.fragments.complainManagement.detail.photo.ComplainDetailPhotoFragment
import id.my.xtend.complaint.fragments.complainManagement.detail.status.ComplainDetailStatusFragment
import id.my.xtend.complaint.libraries.Support

class DetailComplaintActivity : BaseActivity(), DetailComplaintContracts.View, TabLayout.OnTabSelectedListener {
    /**
     * Created along with the activity and given this activity as its view; set to null in
     * onDestroy.
     */
    var presenter: DetailComplaintContracts.Presenter? = DetailComplaintPresenter(this)
    /**
     * Refilled by assignImage with scaled bitmaps before the photo fragment is asked to refresh.
     */
    var listPhotos: MutableList<Bitmap> = mutableListOf()
    var rlistPhotos: MutableList<ComplainPhotoEntity> = mutableListOf()
    /**
     * Paths from the most recent type-1 call to assignImage.
     */
    var clistPath: List<String> = mutableListOf()
    var rlistPath: List<String> = mutableListOf()
    var cStatus: TextView? = null
    var cDesc: TextView? = null
    var cLocation: TextView? = null
    var cId: TextView? = null
    var cRequestedBy: TextView? = null
    /**
     * Replaced by appendLog just before the status fragment at pager position 0 is asked to
     * refresh.
     */
    var cStatusLogs: List<ComplainStatusLog> = mutableListOf()
    var uuids: String? = null
    var btnViewAttach: Button? = null
    var actionBtnLayout: LinearLayout? = null
    var complaint: Complain? = null
    var pager: ViewPager? = null
    var pagerAdapter: DetailComplaintPagerAdapter? = null
    var toolbar: Toolbar? = null
    var tab: TabLayout? = null
    var replyList: RecyclerView? = null
    var category: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compalint_detail)
        // The presenter receives all extras before the uuid is read here.
        presenter?.onCreate(intent.extras)
        this.uuids = intent.getStringExtra("uuid")
        this.cStatus = findViewById(R.id.complaint_status)
        this.cDesc = findViewById(R.id.complaint_description)
        this.cLocation = findViewById(R.id.complaint_location)
        this.cId = findViewById(R.id.complaint_id)
        this.cRequestedBy = findViewById(R.id.complaint_requested_by)
        this.replyList = findViewById(R.id.complain_reply)
        this.actionBtnLayout = findViewById(R.id.activity_complaint_detail_button_layout)
        this.btnViewAttach = findViewById(R.id.complaint_detail_attachment_button)
        this.pagerAdapter = DetailComplaintPagerAdapter(
            supportFragmentManager,
            this
        )
        this.pager = findViewById(R.id.complaint_detail_pager)
        this.tab = findViewById(R.id.complaint_detail_tab)

        initToolbar()
        initViewPager()
        setOnClick()
        // Runs last so the views and pager fragments exist before any callback arrives; uuids is
        // null if the extra is absent and is passed on unchanged.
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
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    /**
     * The old custom view is cleared, then the adapter builds the selected-style view for that
     * position.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView = null
        if (tab != null) {
            tab.customView = this.pagerAdapter?.getTabView(tab.position, true)
        }
    }

    /**
     * Same pattern as onTabSelected, but builds the unselected style.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView = null
        if (tab != null) {
            tab.customView = this.pagerAdapter?.getTabView(tab.position, false)
        }
    }

    /**
     * Reselecting keeps the current view unchanged.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    private fun initViewPager() {
        // The order of addView fixes the positions, status at 0 and photos at 1, and getItem(0)
        // and getItem(1) below depend on that.
        pagerAdapter?.addView(ComplainDetailStatusFragment(), getString(R.string.history_status))
        pagerAdapter?.addView(ComplainDetailPhotoFragment(), getString(R.string.photos))

        pager?.adapter = pagerAdapter

        tab?.setupWithViewPager(pager)
        // setupWithViewPager creates one tab per page; this loop swaps in custom views, marking
        // only index 0 as selected. With two pages, tab 0 gets the selected view and tab 1 the
        // unselected one.
        for (i in 0 until (tab?.tabCount ?: 0)) {
            val select = (i == 0)
            tab?.getTabAt(i)?.run {
                this.customView = pagerAdapter?.getTabView(i, select)
                if (select) this.select()
            }
        }
        // Added after the loop, so the initial select() above never reaches onTabSelected here.
        tab?.addOnTabSelectedListener(this)
        tab?.tabGravity = TabLayout.GRAVITY_FILL
    }

    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setOnClick() {
        btnViewAttach?.setOnClickListener {
            // Clicks do nothing while uuids is null.
            uuids?.run {
                presenter?.onClickAttachment(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Any progress indicator is dismissed before the dialog is shown.
     */
    override fun dialog(title: String?, message: String?) {
        dismissProgress()
        showDialog(title, message)
    }

    /**
     * Stores the bitmaps and asks the fragment at pager position 1 to reload. The safe cast skips
     * the refresh if that item is not a ComplainDetailPhotoFragment.
     */
    private fun initRecyclerView(resultPhoto: MutableList<Bitmap>) {
        listPhotos = resultPhoto
        (pagerAdapter?.getItem(1) as? ComplainDetailPhotoFragment)?.run {
            getParentDetails()
            getParentList()
        }
    }

    /**
     * Toggles the whole button layout, not just the attachment button.
     */
    private fun showAttachmentButton(show: Boolean) {
        if (show) {
            actionBtnLayout?.visibility = View.VISIBLE
        } else {
            actionBtnLayout?.visibility = View.GONE
        }
    }

    /**
     * The status string picks the text colour and background. Only "Resolved" and "Service
     * Requisition" show the attachment layout, and nothing here hides it again. For example,
     * "Service Requisition" gets black text on the in-progress drawable, the same look as "In
     * Progress". An unknown status only gets black text and keeps its existing background.
     */
    override fun assignDetail(data: Complain?) {
        dismissProgress()
        this.complaint = data
        data?.complainStatus?.run {
            cStatus?.text = this
            when (this) {
                "Pending" -> {
                    cStatus?.let {
                        it.setTextColor(Color.WHITE)
                        it.background = ContextCompat.getDrawable(this@DetailComplaintActivity, R.drawable.rounded_status_pending)
                    }
                }
                "In Progress" -> {
                    cStatus?.let {
                        it.setTextColor(Color.BLACK)
                        it.background = ContextCompat.getDrawable(this@DetailComplaintActivity, R.drawable.rounded_status_in_progress)
                    }
                }
                "Resolved" -> {
                    cStatus?.let {
                        it.setTextColor(Color.WHITE)
                        it.background = ContextCompat.getDrawable(this@DetailComplaintActivity, R.drawable.rounded_status_resolved)
                    }
                    showAttachmentButton(true)
                }
                "Rejected" -> {
                    cStatus?.run {
                        var statusColor = Color.BLACK
                        this.setTextColor(statusColor)
                        this.background = ContextCompat.getDrawable(this@DetailComplaintActivity, R.drawable.rounded_status_rejected)
                    }
                }
                "Service Requisition" -> {
                    cStatus?.let {
                        it.setTextColor(Color.BLACK)
                        it.background = ContextCompat.getDrawable(this@DetailComplaintActivity, R.drawable.rounded_status_in_progress)
                    }
                    showAttachmentButton(true)
                }
                else -> {
                    cStatus?.setTextColor(Color.BLACK)
                }
            }
        }

        // The description also becomes the toolbar title.
        data?.description?.run {
            cDesc?.text = this
            toolbar?.title = this
        }

        // The customer name is what fills the location field.
        data?.customer?.name?.run {
            cLocation?.text = this
        }

        data?.complainId?.run {
            cId?.text = this
        }

        // Hidden on every call, whatever the data holds.
        cRequestedBy?.visibility = View.GONE

        data?.createdAt?.run {
            // createdAt is parsed as an ISO string, then formatted with the device's date and time
            // format, using " - " as the separator.
            val complaintCreatedTime = Support.stringToDateISO(this)
            findViewById<TextView>(R.id.complaint_created_at)?.text = Support.dateToString(
                complaintCreatedTime,
                Support.getDeviceDateTimeFormat(this@DetailComplaintActivity, " - ")
            )
        }
    }

    /**
     * Only type 1 is handled; any other type is ignored. The list is cleared first, so a repeated
     * call replaces the photos instead of appending. Each file is decoded as ARGB_8888 and
     * rescaled through Support.rescaleBitmap with 300.
     */
    override fun assignImage(listPath: MutableList<String>, type: Int) {
        if (type == 1) {
            clistPath = listPath
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888

            listPhotos.clear()
            for (path in listPath) {
                val bmp = BitmapFactory.decodeFile(path, options)
                val scaled = Support.rescaleBitmap(bmp, 300)
                listPhotos.add(scaled)
            }

            initRecyclerView(listPhotos)
        }
    }

    override fun appendReports(reportPhotos: List<ComplainPhotoEntity>) {}

    /**
     * Builds a new adapter on every call. For a non-empty list it scrolls to the last reply; for
     * example, 5 replies scroll to index 4.
     */
    override fun assignReplies(list: List<ComplainReply>) {
        this.replyList?.setHasFixedSize(true)
        this.replyList?.layoutManager = LinearLayoutManager(this)

        val adapter = Adapter(list.toMutableList())
        this.replyList?.adapter = adapter

        if (!list.isNullOrEmpty()) {
            this.replyList?.smoothScrollToPosition(adapter.itemCount - 1)
            adapter.notifyDataSetChanged()
        }
    }

    override fun appendLog(logs: List<ComplainStatusLog>) {
        cStatusLogs = logs
        (pagerAdapter?.getItem(0) as? ComplainDetailStatusFragment)?.run {
            getParentList()
        }
    }

    override fun addResponse(reply: ComplainReply?) {
        // Needs uuids to be set, because the !! throws otherwise. The full details are fetched
        // again instead of the reply being inserted locally.
        presenter?.refreshDetails(this.uuids!!)
        dismissProgress()
    }
}
