/*
 * Runs the dashboard home screen, which has a three-column grid of menu tiles built from module
 * names and an ad banner that advances on its own, with dot indicators. The lifecycle methods
 * forward to the presenter. onViewCreated asks it for the allowed modules and for page 1 of the
 * ads. The HomeContracts.View callbacks then fill allowedList and rebuild the grid, show the
 * banner, or show an error snackbar. menuItems keeps shownList index-aligned with the tiles so
 * that a click maps back to a module name. The banner's timer and its page listener share
 * currentPage, and the timer is cancelled when the view is destroyed.
 */
package id.my.xtend.complaint.fragments.dashboard.home

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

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

import java.util.Timer
import java.util.TimerTask

/**
 * Grid tile clicks arrive through MyRecyclerViewAdapter's listener in onItemClicked, and menu
 * clicks arrive through MenuRecyclerViewAdapter's listener in onMenuClicked.
 */
class HomeFragment : BaseFragment(), HomeContracts.View, MyRecyclerViewAdapter.OnClickItemListener,
    MenuRecyclerViewAdapter.OnClickItemListener {

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: MyRecyclerViewAdapter? = null
    /**
     * Built together with the fragment and set to null in onDestroy, so every later call made
     * through ?. on it, including Retry, does nothing.
     */
    var presenter: HomeContracts.Presenter? = HomePresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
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
        // The presenter is told first, then dropped, so no callback can reach it afterwards.
        presenter?.onDestroy()
        presenter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the TimerTask from posting slide changes to a ViewPager whose view hierarchy is
        // gone.
        slideTimer?.cancel()
        slideTimer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
        mRecyclerView = view.findViewById(R.id.recycler_view_menu)
        mRecyclerView?.setHasFixedSize(true)
        // Three tiles per row.
        val manager = GridLayoutManager(getActivityContext(), 3)
        mRecyclerView?.layoutManager = manager
        getView()!!.findViewById<ImageView>(R.id.fragment_dashboard_genie_banner).setImageResource(R.drawable.complaint_header_logo)
        presenter?.getAllowedModules()
        // prepareAds reads this field and returns without doing anything while it is null, so it
        // is set before the ad request starts.
        this.view = view
        presenter?.fetchAds(1)
    }

    override fun onItemClicked(view: View, position: Int) {
        // Position indexes shownList, which holds only the allowedList entries that yielded a tile,
        // in tile order.
        presenter?.onItemClicked(shownList[position])
    }

    override fun onMenuClicked(view: View?, position: Int) {
        // Unlike onItemClicked, the position is passed on as-is without mapping to a name.
        presenter?.onMenuClicked(position)
    }

    //FUnction add to Dynamic Menu

    override fun fetchAllowdModule(moduleList: List<Module>) {
        // Replaces any earlier list instead of appending to it.
        allowedList.clear()
        // A null moduleName becomes " ", which matches no case in menuItems and so produces no
        // tile.
        moduleList.forEach { allowedList.add(it.moduleName ?: " ") }
        // A new adapter is built on each call, which also rebuilds shownList.
        mAdapter = MyRecyclerViewAdapter(menuItems())
        mAdapter?.setOnItemClickListener(this)
        mRecyclerView?.adapter = mAdapter
    }

    override fun fetchLocalModule(me: Me) {
        // Whatever the role, and also for a null Me, the list ends up as Complaint, Form Request,
        // Services, Announcement, in that order.
        allowedList.clear()
        if (me != null) {
            if (me.role == "officer") {
                allowedList.add("Complaint")
                allowedList.add("Form Request")
                allowedList.add("Services")
                allowedList.add("Announcement")
            } else {
                allowedList.add("Complaint")
                allowedList.add("Form Request")
                allowedList.add("Services")
                allowedList.add("Announcement")
            }
        } else {
            allowedList.add("Complaint")
            allowedList.add("Form Request")
            allowedList.add("Services")
            allowedList.add("Announcement")
        }

        mAdapter = MyRecyclerViewAdapter(menuItems())
        mAdapter?.setOnItemClickListener(this)
        mRecyclerView?.adapter = mAdapter

    }
    /**
     * Module names in the order they were received; this can include names that have no tile.
     */
    private var allowedList = mutableListOf<String>()
    /**
     * The subset of allowedList that produced a tile; index i here is tile i in the grid.
     */
    private val shownList = mutableListOf<String>()

    /**
     * Turns each allowed name into at most one tile (icon plus label) and records in shownList the
     * names that produced one, preserving order. Duplicate names produce duplicate tiles.
     */
    private fun menuItems(): MutableList<DataObject> {
        val dataObjectList = mutableListOf<DataObject>()
        shownList.clear()
        allowedList.forEach {
            // The tile count before this name is handled, compared afterwards to tell whether a
            // tile was added.
            val tileCount = dataObjectList.size
            when (it) {
                "Intercom" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.icon_intercom_active,
                            getString(R.string.intercom)
                        )
                    )
                }
                "Visitor" -> {
                    dataObjectList.add(DataObject(R.drawable.ic_visitor, getString(R.string.vms)))
                }
                "Handle Form Request" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.complaint_request,
                            getString(R.string.monitor_request)
                        )
                    )
                }
                "Handle Complaint" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.complaint_report_issue,
                            getString(R.string.monitor_report)
                        )
                    )
                }
                "Booking" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.booking_vector,
                            getString(R.string.booking_facilities)
                        )
                    )
                }
                "Billing" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.billing_vector_active,
                            getString(R.string.billing)
                        )
                    )
                }
                "Community" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.community_vector_disable,
                            getString(R.string.community_services)
                        )
                    )
                }
                "Marketplace" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.ic_marketplace_nonactive,
                            getString(R.string.community_marketplace)
                        )
                    )
                }
                "My Home" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.myhome_vector_inactive,
                            getString(R.string.myhome)
                        )
                    )
                }
                "Form Request" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.complaint_request,
                            getString(R.string.request_service)
                        )
                    )
                }
                "Services" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.complaint_services,
                            getString(R.string.product_services)
                        )
                    )
                }
                "Complaint" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.complaint_report_issue,
                            getString(R.string.report_issue)
                        )
                    )
                }
                "Announcement" -> {
                    dataObjectList.add(
                        DataObject(
                            R.drawable.complaint_news,
                            getString(R.string.news)
                        )
                    )
                }
                else -> {}
            }
            if (dataObjectList.size > tileCount) shownList.add(it)
        }
        return dataObjectList
    }

    private fun prepareAds(ads: ArrayList<Ads>) {
        // Returns when onViewCreated has not yet stored a view.
        val localView = view ?: return

        localView.findViewById<ViewPager>(R.id.banner_pager)!!.apply {
            background = null
            // Requires the fragment to be attached, because activity is asserted non-null.
            adapter = ImageSliderAdapter(activity!!.applicationContext, ads)
            //auto slide banner
            autoSlideBanner(this, ads.size)
            //indicator slider
            showSlideIndicator(this, ads)
        }
    }

    private fun showSlideIndicator(viewPager: ViewPager, ads: ArrayList<Ads>) {
        // When the fragment is detached, no dots or page listener are added.
        activity?.applicationContext?.let {
            // Adds one dot per ad. Dot 0 is white and the others are gray.
            val sliderDot: LinearLayout = view?.findViewById<LinearLayout>(R.id.slider_dot)!!
            val dotCount = ads.size
            val views = arrayOfNulls<ImageView>(dotCount)
            for (i in 0 until dotCount) {
                views[i] = ImageView(it)
                views[i]!!.setPadding(2, 0, 2, 0)
                views[i]!!.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.dot_gray))
                sliderDot.addView(views[i])
                if (i == 0) {
                    views[i]!!.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.dot_white))
                }
            }

            // Guards the first-dot highlight when the list is empty.
            if (dotCount != 0) {
                views[0]?.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.dot_white))
            }

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Stores the next page for the timer to show, so a manual swipe moves the auto
                    // slide on from the page now shown. Example: selecting page 2 sets this to 3,
                    // and with 3 ads the timer then wraps to 0.
                    currentPage = position + 1

                    for (i in 0 until dotCount) {
                        //check activity is alive or not
                        if (activity != null) {
                            if (i == position) {
                                views[i]!!.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        it,
                                        R.drawable.dot_white
                                    )
                                )
                            } else {
                                views[i]!!
                                    .setImageDrawable(
                                        ContextCompat.getDrawable(
                                            it,
                                            R.drawable.dot_gray
                                        )
                                    )
                            }
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
    }

    /**
     * The index of the page the timer will show next. It is written by both the timer runnable and
     * onPageSelected.
     */
    private var currentPage = 0
    private var slideTimer: Timer? = null
    /**
     * Both in milliseconds: the first slide comes 5 s after scheduling, then one every 5 s.
     */
    private val slideDelay = 5000.toLong()
    private val slidePeriod = 5000.toLong()
    /**
     * The root view stored in onViewCreated. prepareAds and showSlideIndicator read it.
     */
    internal var view: View? = null

    //set banner auto slide
    private fun autoSlideBanner(viewPager: ViewPager, size: Int) {
        // Handler() binds to the looper of the calling thread, so page changes run there instead
        // of on the Timer's own thread.
        val handler = Handler()
        val runnable = Runnable {
            // Wraps to the first page. With size 3, the pages shown are 0, 1, 2, 0, and so on.
            if (currentPage == size) {
                currentPage = 0
            }
            // Post-increment: the page at the current index is shown, and the index then moves on
            // by one.
            viewPager.setCurrentItem(currentPage++, true)
        }

        // Cancels any earlier timer so that repeated banner setups do not stack timers.
        slideTimer?.cancel()
        slideTimer = Timer()
        slideTimer?.schedule(object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }, slideDelay, slidePeriod)
    }

    override fun fetchAdsSuccess(ads: ArrayList<Ads>) {
        // An empty result is replaced by a single placeholder ad, so the banner and one dot still
        // appear.
        if (ads.isNotEmpty()){
            prepareAds(ads)
        } else {
            //if no ads are available, show a single placeholder image
            val items = ArrayList<Ads>()
            val ads = Ads()
            ads.title = "Placeholder"
            ads.image = "https://images.example/banner-placeholder.jpg"
            items.add(ads)
            prepareAds(items)
        }
    }


    override fun showError(title: String?, message: String?) {
        // Anchors the snackbar on the first child of the activity's content view. This needs an
        // attached activity.
        val view: View = activity?.findViewById<View>(android.R.id.content)?.let { viewGroup ->
            (viewGroup as? ViewGroup)?.getChildAt(0)
        }!!
        // A null message falls back to the default error string.
        val snackBarMessage = message ?: getString(R.string.default_error_message)
        val snackBar = Snackbar.make(view, snackBarMessage, Snackbar.LENGTH_SHORT)
        snackBar.show()
        snackBar.setAction("Retry", RetryListener())
    }

    /**
     * Retrying asks again for page 1 of the ads, as onViewCreated does.
     */
    inner class RetryListener : View.OnClickListener {
        override fun onClick(v: View) {
            presenter?.fetchAds(1)
        }
    }


}
