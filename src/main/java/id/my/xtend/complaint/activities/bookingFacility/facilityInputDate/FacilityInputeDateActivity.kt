/*
 * Shows a two-tab date and time screen: a ViewPager holds a date page and a time page, and a
 * TabLayout above it shows one custom tab view per page. onCreate passes the launch extras to the
 * presenter, finds the views and builds the adapter before running initToolbar and initView, which
 * rely on those fields. Tab selection changes redraw the affected tab views, and resume, pause and
 * destroy are passed on to the presenter.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityInputDate

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.DateTimePagerAdapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.fragments.dateTime.date.DateFragment
import id.my.xtend.complaint.fragments.dateTime.time.TimeFragment

class FacilityInputeDateActivity : BaseActivity(),FacilityInputeDateContracts.View,
    TabLayout.OnTabSelectedListener{

    var adapter:DateTimePagerAdapter? = null
    var pager: ViewPager? = null
    var tab:TabLayout? = null
    /**
     * Built during construction with this activity as its view, so it exists before onCreate hands
     * it the extras; it is nulled in onDestroy after being told to tear down.
     */
    var presenter:FacilityInputeDateContracts.Presenter? = FacilityInputeDatePresenter(this)
    var year: String? =null
    var month: String? = null
    var day:String? =null
    var toolbar:Toolbar? =null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facility_input_date)

        presenter?.onCreate(intent.extras)

        pager = findViewById<ViewPager>(R.id.pager_dateTime)
        toolbar = findViewById<Toolbar>(R.id.toolbar)

        adapter = DateTimePagerAdapter(supportFragmentManager,this)

        tab = findViewById<TabLayout>(R.id.tab_dateTime)

        // The pager has no adapter yet at this point, so the tabs come from the second link made
        // in initView.
        tab?.setupWithViewPager(pager)


        initToolbar()
        initView()
        initCalendar()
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
    private fun initToolbar(){
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.title = getString(R.string.dateTime)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView = null
        // Redraws the tab that lost selection with the adapter's unselected look; onTabSelected
        // below does the same with the selected look.
        tab?.customView = adapter?.getTabView(tab.position,false)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView = null
        tab?.customView = adapter?.getTabView(tab.position,true)
    }

    fun initView(){
        adapter?.addView(DateFragment(),getString(R.string.date))
        adapter?.addView(TimeFragment(),getString(R.string.time))
        // The adapter holds both pages before it is attached, and the tab layout is linked again
        // afterwards so one tab is made per page.
        pager?.adapter = adapter
        if (tab != null) {
            tab?.setupWithViewPager(pager)
            for (i in 0..tab!!.tabCount-1){
                val isSelected = (i==0)
                // This local shadows the tab layout field, so inside the block tab means the
                // single tab at index i.
                val tab = tab?.getTabAt(i)
                if (tab != null) {
                    tab.customView = adapter?.getTabView(i,isSelected)
                    if(isSelected){
                        tab.select()
                    }
                    // The submit menu is inflated only when a second tab exists, so with fewer
                    // than two pages the toolbar gets no menu.
                    if (i==1){
                        toolbar?.inflateMenu(R.menu.submit_date_menu)
                        toolbar?.setOnMenuItemClickListener {
                            it.itemId
                            true
                        }
                    }
                }
            }
            // Registered after the loop, so selecting the first tab above does not reach
            // onTabSelected here.
            tab?.addOnTabSelectedListener(this)
            tab?.tabGravity = TabLayout.GRAVITY_FILL
        }
    }


    private fun initCalendar(){

    }




}
