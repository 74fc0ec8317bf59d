/*
 * Hosts the signed-in dashboard: a ViewPager of role-dependent pages with custom tab views, plus a
 * navigation drawer whose items go through the presenter. onCreate builds the adapter and tab
 * layout first. Then initNavigationView asks the presenter for the stored Me, and the presenter
 * calls back initTabView and buildNavigationProperty within that same call, so the pager and
 * adapter must already exist. Lifecycle events are passed on to the presenter. Logout opens a
 * blocking progress dialog that only the presenter's hideProgress call closes.
 */
package id.my.xtend.complaint.activities.dashboard

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.DashboardPagerAdapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.fragments.account.AccountFragment
import id.my.xtend.complaint.fragments.dashboard.emergency.EmergencyFragment
import id.my.xtend.complaint.fragments.dashboard.home.HomeFragment
import id.my.xtend.complaint.fragments.dashboard.monitor.MonitorFragment
import id.my.xtend.complaint.fragments.dashboard.noticeBoard.NoticeBoardFragment

class DashboardActivity : BaseActivity(), DashboardContracts.View, NavigationView.OnNavigationItemSelectedListener, TabLayout.OnTabSelectedListener {

    /**
     * Created at construction with this activity as its view; its router is only built once
     * onCreate is passed on to it below.
     */
    var presenter: DashboardContracts.Presenter? = DashboardPresenter(this)
    var drawer: DrawerLayout? = null
    var pager: ViewPager? = null
    var adapter: DashboardPagerAdapter? = null
    var tab: TabLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)

        // This must run before any drawer item is handled, because it creates the router; until
        // then the navigation calls are silent no-ops.
        presenter?.onCreate(intent.extras)

        pager = findViewById(R.id.pager_dashboard)
        adapter = DashboardPagerAdapter(supportFragmentManager, this)
        tab = findViewById(R.id.tab_dashboard)
        // The pager has no adapter yet at this point, so initTabView links them again once the
        // pages are added.
        tab?.setupWithViewPager(pager)
        // The underline is hidden; the selected tab is shown instead by swapping in its enabled or
        // disabled custom view.
        tab?.setSelectedTabIndicatorHeight(0)

        initToolbar()
        initNavigationView()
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
        // With the presenter gone, any later lifecycle or drawer callback on this activity does
        // nothing.
        presenter = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // drawer is only set in initNavigationView; if it is still null, the tap is
                // consumed and nothing opens.
                drawer?.openDrawer(GravityCompat.START)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_account_management -> presenter?.accountManagement()
            R.id.nav_change_password -> presenter?.changePassword()
            R.id.nav_logout -> {
                // The progress dialog is dismissed through hideProgress once the revoke ends, or
                // at once when offline.
                showProgress(null, false)
                presenter?.doLogout()
            }
        }
        // The drawer closes for every item, logout included. Returning false leaves the tapped
        // item unmarked in the NavigationView.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return false
    }

    /**
     * Tab order is Home, Monitor (officers only), Notices, Emergency, Account. Indices after Home
     * therefore shift by one depending on the role.
     */
    override fun initTabView(me: Me) {
        adapter?.addView(HomeFragment(), getString(R.string.home), R.drawable.complaint_home_enable, R.drawable.complaint_home_disable)
        // The comparison is exact and case-sensitive; any other role, or null, gives the four-page
        // layout.
        if (me.role == "officer") adapter?.addView(MonitorFragment(), getString(R.string.monitor), R.drawable.complaint_monitor_enable, R.drawable.complaint_monitor_disable)
        adapter?.addView(NoticeBoardFragment(), getString(R.string.notices), R.drawable.complaint_notif_enable, R.drawable.complaint_notif_disable)
        adapter?.addView(EmergencyFragment(), getString(R.string.emergency), R.drawable.complaint_emergency_enable, R.drawable.complaint_emergency_disable)
        adapter?.addView(AccountFragment(), getString(R.string.acc), R.drawable.complaint_account_enable, R.drawable.complaint_account_disable)

        // The adapter is attached only after every page is added, so the pager sees the final page
        // count.
        pager?.adapter = adapter

        // Officers get 5 pages and the others 4. Either limit covers every other page, so no page
        // is destroyed while swiping.
        pager?.offscreenPageLimit = if (me.role == "officer") 4 else 3
        tab?.let {
            // setupWithViewPager rebuilds the tabs from the adapter and discards any custom views,
            // so the loop below reapplies them afterwards, with tab 0 built as selected.
            it.setupWithViewPager(pager)
            for (i in 0 until it.tabCount) {
                val selected = (i == 0)
                val tabItem = it.getTabAt(i)
                tabItem?.let {
                    it.customView = adapter?.getTabView(i, selected)
                    if (selected) it.select()
                }
            }
            // The listener is added after the loop, so the select() on tab 0 does not fire
            // onTabSelected.
            it.addOnTabSelectedListener(this)
            it.tabGravity = TabLayout.GRAVITY_FILL
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // For example, swiping from page 0 to page 2 calls this for tab 0, which gets its disabled
        // view, and then onTabSelected for tab 2, which gets its enabled view.
        tab?.customView = null
        tab?.let { it.customView = adapter?.getTabView(it.position, false) }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The old view is cleared first; if the adapter is null, the tab is left with no custom
        // view at all.
        tab?.customView = null
        tab?.let { it.customView = adapter?.getTabView(it.position, true) }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    private fun initToolbar() {
    }

    private fun initNavigationView() {
        drawer = findViewById(R.id.drawer_layout)
        findViewById<NavigationView>(R.id.nav_view_dashboard).setNavigationItemSelectedListener(this)
        // Through the presenter and interactor, this reads Me from Realm synchronously and builds
        // the tabs before returning. If no Me is stored, the pager stays empty.
        presenter?.prepareNavLocalMe()
    }

    override fun buildNavigationProperty(me: Me) {
        // Subscribes to the Firebase Messaging topic stored on the account. This is skipped when
        // the account or its topic is null, and it is repeated on every onCreate.
        me.account?.let {
            val topic = it.topic
            topic?.let { FirebaseMessaging.getInstance().subscribeToTopic(it) }
        }
    }

    override fun showAlert(title: String?, message: String?) {
        val rootView = this.findViewById<View>(android.R.id.content) as? ViewGroup
        // The Snackbar is anchored to the first child of the content view, and the !! throws if
        // there is none. The title argument is not shown.
        val viewGroup = rootView?.getChildAt(0)!!
        val msg = message ?: this.getString(R.string.default_error_message)
        val snackBar = Snackbar.make(viewGroup, msg, Snackbar.LENGTH_SHORT)
        snackBar.show()
    }

    override fun hideProgress() {
        dismissProgress()
    }

    override fun onBackPressed() {
        // Back exits only from page 0 (Home). From any other page it first scrolls to page 0.
        if ((pager?.currentItem ?: 0) == 0) super.onBackPressed()
        else pager?.setCurrentItem(0, true)
    }

}
