/*
 * The fragment runs a dashboard screen made of three parts: a three-column grid of module icons,
 * an auto-sliding ad banner with dot indicators, and a pie chart of complaint counts. On view
 * creation it asks the presenter for allowed modules and statistics, and the overridden view
 * methods take the results. Module names are kept in allowedList, and menuItems turns the
 * recognised ones into icons while recording them in shownList so click positions map back to
 * names. The banner shares one currentPage counter between a Timer and the page-change listener,
 * and that timer is cancelled in onDestroy.
 */
package id.my.xtend.complaint.fragments.dashboard.monitor

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.anychart.AnyChart
import com.anychart.AnyChartView
import com.anychart.chart.common.dataentry.DataEntry
import com.anychart.chart.common.dataentry.ValueDataEntry
import com.anychart.enums.Align
import com.anychart.enums.LegendLayout
import com.google.android.material.snackbar.Snackbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.ImageSliderAdapter
import id.my.xtend.complaint.adapter.MenuRecyclerViewAdapter
import id.my.xtend.complaint.adapter.MyRecyclerViewAdapter
import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.entities.Ads
import id.my.xtend.complaint.entities.DataObject
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.Module
import id.my.xtend.complaint.entities.Statistics

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class MonitorFragment : BaseFragment(), MonitorContracts.View, MyRecyclerViewAdapter.OnClickItemListener, MenuRecyclerViewAdapter.OnClickItemListener {

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: MyRecyclerViewAdapter? = null
    private var monitoringChart: AnyChartView? = null
    private var refreshMonitor: SwipeRefreshLayout? = null
    /**
     * Set in onViewCreated and read by prepareAds and showSlideIndicator to find the banner views;
     * while it is null, prepareAds returns without doing anything.
     */
    internal var view: View? = null

    /**
     * Built with this fragment at construction and set to null in onDestroy, after which every
     * presenter?. call is a no-op.
     */
    var presenter: MonitorContracts.Presenter? = MonitorPresenter(this)
    /**
     * Both values are in milliseconds: the first auto slide comes 5 s after scheduling, then one
     * every 5 s.
     */
    private val slideDelay = 5000L
    private val slidePeriod = 5000L
    /**
     * Index of the next page the timer will show; the timer advances it, the page listener resets
     * it, and it wraps to 0 at the ad count.
     */
    private var currentPage = 0
    private val allowedList = mutableListOf<String>()
    /**
     * Same order as the adapter's items, so adapter position n is shownList[n].
     */
    private val shownList = mutableListOf<String>()
    private var slideTimer: Timer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_monitor, container, false)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer first means no further slide runnables are posted to a pager whose
        // fragment is gone.
        slideTimer?.cancel()
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
        initToolbar()

        mRecyclerView = view.findViewById(R.id.recycler_view_menu)
        monitoringChart = view.findViewById(R.id.fragment_monitor_chart)
        refreshMonitor = view.findViewById(R.id.fragment_monitor_swipe_refresh)
        // A pull re-requests statistics; refreshLoading(false) is how the spinner is stopped.
        refreshMonitor?.setOnRefreshListener {
            presenter?.getStatsitics()
        }

        mRecyclerView?.setHasFixedSize(true)
        val mLayoutManager = GridLayoutManager(getActivityContext(), 3)
        mRecyclerView?.layoutManager = mLayoutManager

        presenter?.getAllowedModules()
        // Stored before the statistics request so any later ad callback can find the banner views.
        this.view = view
        presenter?.getStatsitics()
    }

    private fun initToolbar() {
        activity?.findViewById<Toolbar>(R.id.monitor_toolbar)?.let {
            it.title = getString(R.string.monitoring_caps)
        }
    }

    /**
     * The position indexes shownList, which holds only the names in allowedList that produced a
     * menu item, so it lines up with the adapter.
     */
    override fun onItemClicked(view: View, position: Int) {
        presenter?.onItemClicked(shownList[position])
    }

    /**
     * The position goes to the presenter unchanged, unlike onItemClicked, which maps it through
     * shownList.
     */
    override fun onMenuClicked(view: View?, position: Int) {
        presenter?.onMenuClicked(position)
    }

    override fun fetchAllowdModule(moduleList: List<Module>) {
        allowedList.clear()
        moduleList.forEach {
            // A null name becomes " ", which matches no case in menuItems, so that module gets no
            // icon.
            val name = it.moduleName ?: " "
            allowedList.add(name)
        }
        // Each call builds a new adapter from the refreshed allowedList instead of updating the
        // old one.
        mAdapter = MyRecyclerViewAdapter(menuItems())

        mAdapter?.setOnItemClickListener(this)
        mRecyclerView?.adapter = mAdapter
    }

    override fun fetchLocalModule(me: Me) {
        allowedList.clear()
        // Only the "officer" role gets the two handling entries; any other role leaves allowedList
        // empty and the grid blank.
        if (me != null && me.role == "officer") {
            allowedList.add("Handle Complaint")
            allowedList.add("Handle Form Request")
        }

        mAdapter = MyRecyclerViewAdapter(menuItems())

        mAdapter?.setOnItemClickListener(this)
        mRecyclerView?.adapter = mAdapter
    }

    /**
     * Clears shownList and rebuilds it alongside the icons; names that match no case add to
     * neither list.
     */
    private fun menuItems(): MutableList<DataObject> {
        val icons = mutableListOf<DataObject>()
        shownList.clear()
        allowedList.forEach {
            when (it) {
                "Announcement" -> icons.add(DataObject(R.drawable.complaint_news, getString(R.string.news)))
                "Complaint" -> icons.add(DataObject(R.drawable.complaint_report_issue, getString(R.string.report_issue)))
                "Form Request" -> icons.add(DataObject(R.drawable.complaint_request, getString(R.string.request_service)))
                "My Home" -> icons.add(DataObject(R.drawable.myhome_vector_inactive, getString(R.string.myhome)))
                "Services" -> icons.add(DataObject(R.drawable.complaint_services, getString(R.string.product_services)))
                "Community" -> icons.add(DataObject(R.drawable.community_vector_disable, getString(R.string.community_services)))
                "Booking" -> icons.add(DataObject(R.drawable.booking_vector, getString(R.string.booking_facilities)))
                "Billing" -> icons.add(DataObject(R.drawable.billing_vector_active, getString(R.string.billing)))
                "Marketplace" -> icons.add(DataObject(R.drawable.ic_marketplace_nonactive, getString(R.string.community_marketplace)))
                "Intercom" -> icons.add(DataObject(R.drawable.icon_intercom_active, getString(R.string.intercom)))
                "Handle Complaint" -> icons.add(DataObject(R.drawable.complaint_report_issue, getString(R.string.monitor_report)))
                "Handle Form Request" -> icons.add(DataObject(R.drawable.complaint_request, getString(R.string.monitor_request)))
                "Visitor" -> icons.add(DataObject(R.drawable.ic_visitor, getString(R.string.vms)))
            }
            // icons grows only when a case matched, so the size check tells whether this name got
            // an icon. For example, ["Complaint","Foo","Billing"] gives shownList
            // ["Complaint","Billing"], and position 1 maps to "Billing". A duplicate name gets its
            // own icon and its own entry.
            if (icons.size > shownList.size) shownList.add(it)
        }
        return icons
    }

    override fun refreshLoading(show: Boolean) {
        refreshMonitor?.isRefreshing = show
    }

    override fun fetchAdsSuccess(ads: ArrayList<Ads>) {
        // An empty list is replaced by one ad with a fixed title and image, so the pager and the
        // dots still have a single page.
        if (ads.isNotEmpty())
            prepareAds(ads)
        else {
            val placeholderAds = ArrayList<Ads>()
            val placeholder = Ads()
            placeholder.title = "Placeholder"
            placeholder.image = "https://images.example/placeholder.jpg"
            placeholderAds.add(placeholder)

            prepareAds(placeholderAds)
        }
    }

    private fun prepareAds(ads: ArrayList<Ads>) {
        if (view == null) return
        val imageSlider = view!!.findViewById<ViewPager>(R.id.banner_pager)
        imageSlider.background = null
        // activity!! throws if the fragment is no longer attached when ads arrive.
        imageSlider.adapter = ImageSliderAdapter(activity!!.applicationContext, ads)
        // Auto slide starts before the indicator exists; both use ads.size as the page count.
        autoSlideBanner(imageSlider, ads.size)
        showSlideIndicator(imageSlider, ads)
    }

    private fun showSlideIndicator(imageSlider: ViewPager, ads: ArrayList<Ads>) {
        activity?.run {
            applicationContext?.run {
                // The dots container must exist in the stored view, otherwise !! throws.
                val dots = view?.findViewById<LinearLayout>(R.id.slider_dot)!!

                val dotsCount = ads.size
                val dotView = arrayOfNulls<ImageView>(dotsCount)
                // Every dot starts gray, and the dot for page 0 is switched to white to match the
                // first page.
                for (i in 0 until dotsCount) {
                    dotView[i] = ImageView(this)
                    dotView[i]!!.setPadding(2, 0, 2, 0)
                    dotView[i]!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.dot_gray
                        )
                    )
                    dots.addView(dotView[i])
                    if (i == 0) dotView[i]!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.dot_white
                        )
                    )
                }
                if (dotView.isNotEmpty()) {
                    dotView[0]?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dot_white))
                }

                imageSlider.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        // Resetting to position + 1 makes the next timer tick continue from the
                        // page the user sees; after a swipe to page 2, the next auto slide goes to
                        // page 3.
                        currentPage = position + 1
                        // Walks every dot and makes only the selected page's dot white; dotView
                        // has ads.size entries, so the indexes stay in range.
                        for (i in 0 until ads.size) {
                            if (activity != null) {
                                if (i == position) {
                                    dotView[i]!!.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            this@run,
                                            R.drawable.dot_white
                                        )
                                    )
                                } else {
                                    dotView[i]!!.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            this@run,
                                            R.drawable.dot_gray
                                        )
                                    )
                                }
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
        }
    }

    private fun autoSlideBanner(mPager: ViewPager, adSize: Int) {
        // Handler() binds to the calling thread's Looper, so the update runs on that thread even
        // though the Timer fires on its own background thread.
        val handler = Handler()
        val update = Runnable {
            // With 3 ads, ticks show pages 0, 1 and 2; currentPage then equals 3 and is reset, so
            // the next tick shows page 0.
            if (currentPage == adSize) {
                currentPage = 0
            }
            mPager.setCurrentItem(currentPage++, true)
        }
        // Cancelling any earlier timer keeps repeated ad loads from stacking several timers on the
        // same pager.
        slideTimer?.cancel()
        val timer = Timer()
        slideTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(update)
            }
        }, slideDelay, slidePeriod)
    }

    override fun showError(title: String?, message: String?) {
        // The first child of the activity's content view anchors the snackbar; if the activity or
        // the child is missing, !! throws.
        val viewed = (activity?.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!
        val str = message ?: getString(R.string.default_error_message)
        // The snackbar is shown inside apply, and the Retry action is attached to that same
        // instance afterwards.
        Snackbar.make(viewed, str, Snackbar.LENGTH_SHORT)
            .apply { show() }
            .setAction("Retry", RetryListener())
    }

    inner class RetryListener() : View.OnClickListener {
        // Tapping the action only dismisses the snackbar.
        override fun onClick(v: View) {
        }
    }

    /**
     * This builds a pie with four fixed slices. The title shows stats.total, which comes from the
     * statistics and is not computed from the slices.
     */
    override fun initStatistics(stats: Statistics) {
        val pie = AnyChart.pie()
        val data: MutableList<DataEntry> = ArrayList()
        // Each entry pairs a slice label with the matching count field from stats.
        data.add(ValueDataEntry("Pending", stats.pending))
        data.add(ValueDataEntry("In Progress", stats.inProgress))
        data.add(ValueDataEntry("Requisition", stats.serviceRequisition))
        data.add(ValueDataEntry("Resolved", stats.resolved))
        pie.data(data)
        pie.title("All Complaints : ${stats.total} Tickets")
        // Slice labels sit outside the pie, and the legend goes below it in a horizontal
        // expandable row.
        pie.labels().position("outside")
        pie.legend().position("bottom").itemsLayout(LegendLayout.HORIZONTAL_EXPANDABLE)
            .fontSize(10).align(Align.CENTER).padding(0.0, 0.0, 10.0, 0.0)

        // Replaces whatever chart the view held before; if the chart view was not found, nothing
        // is drawn.
        monitoringChart?.setChart(pie)
    }
}
