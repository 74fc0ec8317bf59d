/*
 * Checks the dashboard for different users: tab labels, the navigation drawer, the home tiles and
 * banner, the officer's monitor tab and the paged notices list. dashboard() signs in before it
 * starts the activity, so the tabs are built for that user. The started helper follows the intents
 * the screen starts to confirm where each tap leads. Where the screen shows server data, the test
 * reads the same data back through RequestClient, such as statistics for the chart or a revoke
 * call for the old token.
 */
package id.my.xtend.complaint.activities.dashboard

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.anychart.AnyChartView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.accountManagement.AccountManagementActivity
import id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail.BroadcastDetailActivity
import id.my.xtend.complaint.activities.broadcastManagement.broadcastList.BroadcastListActivity
import id.my.xtend.complaint.activities.changePassword.ChangePasswordActivity
import id.my.xtend.complaint.activities.complainHandle.list.HandleListComplainActivity
import id.my.xtend.complaint.activities.complainManagement.list.ListComplainActivity
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.activities.requestForm.list.RequestFormListActivity
import id.my.xtend.complaint.activities.requestFormHandle.list.HandleRequestFormListActivity
import id.my.xtend.complaint.activities.services.servicesList.ServicesListActivity
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.revoke.RevokeBody
import id.my.xtend.complaint.support.App
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5 tabs and drawer, J6 home tiles and ads, J7 monitor, J8 notices. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @Before
    fun setUp() = App.reset()

    private fun dashboard(user: String = "resident1"): DashboardActivity {
        App.signIn(user)
        return App.start(DashboardActivity::class.java).get()
    }

    /**
     * Reads each tab's label from its custom view, in tab order; a tab without a custom view fails
     * on the !!.
     */
    private fun tabs(d: Activity) = d.findViewById<TabLayout>(R.id.tab_dashboard).let { t ->
        (0 until t.tabCount).map { t.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.label_tab_default).text.toString() }
    }

    private fun started(from: Activity, type: Class<*>): Intent {
        var next: Intent? = null
        App.waitFor(what = type.simpleName) { next = App.nextStarted(from); next?.component?.className == type.name }
        return next!!
    }

    @Test
    fun residentTabsAndTheDrawersAccountPasswordAndLogout() {
        val d = dashboard()
        assertEquals(listOf("Home", "Notices", "Emergency", "Account"), tabs(d))
        // The device subscribes to the account's push topic (Firebase queues the subscription).
        val topics = FirebaseApp.getInstance().applicationContext.getSharedPreferences("com.google.android.gms.appid", 0)
        // The test waits until the demo-broadcast topic entry appears in the stored operation
        // queue text.
        App.waitFor(what = "topic subscription") { "S!demo-broadcast" in topics.getString("topic_operation_queue", "")!! }
        val drawer = d.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opens the drawer before every choice, clicks the item by its title and waits for the
        // matching screen.
        fun choose(title: String, type: Class<*>) {
            drawer.openDrawer(GravityCompat.START, false) // swiped open from the edge
            App.click(d.findViewById<NavigationView>(R.id.nav_view_dashboard), title)
            started(d, type)
        }
        choose("Account management", AccountManagementActivity::class.java)
        choose("Change password", ChangePasswordActivity::class.java)
        // The token is kept before logout so that it can be revoked again afterwards.
        val token = App.token()!!
        choose("Logout", LoginActivity::class.java)
        assertNull(App.me())
        assertNull(App.token())
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), RevokeBody(token).getBody().toString())
        // The server answers revoked false for the token taken before logout.
        assertEquals(false, RequestClient().revokeService.postRevoke(body).blockingFirst().revoked)
    }

    @Test
    fun homeTilesOpenTheirModulesAndTheBannerShowsTheActiveAds() {
        val d = dashboard()
        val banner = d.findViewById<ViewPager>(R.id.banner_pager)
        // Two ads are active, so the pager holds two pages and the slider shows one dot for each.
        App.waitFor(what = "ads") { banner.adapter?.count == 2 }
        assertEquals(2, d.findViewById<LinearLayout>(R.id.slider_dot).childCount)
        // Each tile, clicked by its label, must start the screen paired with it here.
        mapOf("Report issue" to ListComplainActivity::class.java, "Request service" to RequestFormListActivity::class.java,
            "Product services" to ServicesListActivity::class.java, "News" to BroadcastListActivity::class.java).forEach { (tile, screen) ->
            App.click(d.window.decorView, tile)
            started(d, screen)
        }
    }

    @Test
    fun officersGetTheMonitorTabWithItsTilesAndComplaintStatistics() {
        val d = dashboard("officer1")
        assertEquals(listOf("Home", "Monitor", "Notices", "Emergency", "Account"), tabs(d))
        val stats = RequestClient().statisticsService.getStatistics().blockingFirst()
        val chart = d.findViewById<AnyChartView>(R.id.fragment_monitor_chart)
        // The chart has text once the statistics arrive. Its five lines must match the counts
        // RequestClient returns, in this order.
        App.waitFor(what = "chart") { chart.text.isNotEmpty() }
        assertEquals(listOf("All Complaints : ${stats.total} Tickets", "Pending: ${stats.pending}", "In Progress: ${stats.inProgress}",
            "Requisition: ${stats.serviceRequisition}", "Resolved: ${stats.resolved}"), chart.text.lines())
        App.click(d.window.decorView, "Handle complaints")
        started(d, HandleListComplainActivity::class.java)
        App.click(d.window.decorView, "Handle requests")
        started(d, HandleRequestFormListActivity::class.java)
    }

    @Test
    fun noticesPageOnceEachMarkReadAndOpenTheirScreens() {
        val d = dashboard("family1")
        val list = d.findViewById<RecyclerView>(R.id.notice_recycler_view)
        // The first page holds 10 notices. Scrolling to the last one, position 9, loads page two,
        // giving 12 in all.
        App.waitFor(what = "page 1") { list.adapter?.itemCount == 10 }
        list.scrollToPosition(9)
        App.waitFor(what = "page 2") { list.adapter?.itemCount == 12 }
        list.scrollToPosition(11)
        App.waitFor { true }
        App.click(list, "Family notice 2")
        assertEquals("news-2", started(d, BroadcastDetailActivity::class.java).getStringExtra("uuid"))
        // Opening the notice marks it read on the server; page 2 of the notifications is polled
        // until ntf-f02 is no longer unread.
        App.waitFor(what = "marked read") {
            RequestClient().notificationsService.getNotifications(2).blockingFirst().embedded!!.notifications!!.single { it.uuid == "ntf-f02" }.unread == false
        }
        list.scrollToPosition(0)
        App.waitFor { true }
        // This notice cannot be opened, so a snackbar shows instead of a screen.
        App.click(list, "Visitor record removed")
        App.waitFor(what = "snackbar") { "This item could not be opened." in App.texts(d) }
        // generateSequence drains the started intents up to the first null; none of them may name
        // a component.
        assertNull(generateSequence { App.nextStarted(d) }.firstOrNull { it.component != null })
    }
}
