/*
 * Robolectric tests that build RemoteMessages from key-value pairs and hand each one to a freshly
 * created MessagingServiceFirebase. They then inspect what follows: the notifications posted
 * through NotificationManager, the Intent each notification's tap would start, activities started
 * directly, and a SharedPreferences flag left for the next launch. Each test starts from App.reset
 * and App.signIn, and the disabled-user test signs in again midway to try the background case.
 */
package id.my.xtend.complaint.services

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import id.my.xtend.complaint.activities.bookingFacility.bookingDetail.BookingDetailActivity
import id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail.BroadcastDetailActivity
import id.my.xtend.complaint.activities.complainManagement.detail.DetailComplaintActivity
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.activities.main.MainActivity
import id.my.xtend.complaint.activities.panicDetail.PanicDetailActivity
import id.my.xtend.complaint.activities.requestForm.detail.RequestFormDetailActivity
import id.my.xtend.complaint.activities.requestForm.detailChat.DetailRequestFormChatActivity
import id.my.xtend.complaint.activities.services.serviceOrder.ServiceOrderActivity
import id.my.xtend.complaint.activities.services.serviceOrderHistory.ServiceOrderHistoryActivity
import id.my.xtend.complaint.activities.visitorDetail.VisitorDetailActivity
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J22: MessagingServiceFirebase turns each push into a notification, a screen or a local broadcast. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        App.reset()
        App.signIn()
    }

    /**
     * Each push creates a new service instance and calls onMessageReceived directly. The pairs
     * become the message's data map, so a call with no pairs sends an empty map.
     */
    private fun push(vararg data: Pair<String, String>) = Robolectric.buildService(MessagingServiceFirebase::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("x").setData(mapOf(*data)).build())

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The intent a tap on the latest notification starts. */
    private fun tap(): Intent = shadowOf(notifications().last().contentIntent).savedIntent

    @Test
    fun theRequestChatReceivesItsPushAndTheTapOpensTheRequest() {
        // The chat for req-1 is already open before the reply exists, so the push has to reach the
        // visible screen.
        val chat = App.start(DetailRequestFormChatActivity::class.java, Intent().putExtra("uuid", "req-1")).get()
        App.waitFor { true }
        val text = { s: String -> RequestBody.create(MediaType.parse("text/plain"), s) }
        // The reply is posted as the officer account, so it comes from someone other than the
        // signed-in user.
        App.asUser("officer1") { RequestClient().requestFormService.postRequestRepliesTextOnly(text("We will inspect on Monday"), text("req-1")).blockingFirst() }
        push("type" to "Request", "uuid" to "req-1", "title" to "New reply", "body" to "We will inspect on Monday")
        // The open chat shows the reply after the push, and a notification is still posted for it.
        App.waitFor(what = "reply in the chat") { App.texts(chat).any { "We will inspect on Monday" in it } }
        assertEquals("New reply", shadowOf(notifications().last()).contentTitle)
        // Tapping the notification opens the request detail, not the chat, with the uuid as its
        // extra.
        assertEquals(RequestFormDetailActivity::class.java.name, tap().component!!.className)
        assertEquals("req-1", tap().getStringExtra("uuid"))
    }

    @Test
    fun eachTypeOpensItsScreenWithItsRecord() {
        // These types pass the record id under uuid; the service order types below use
        // serviceOrderId instead.
        mapOf("Complaint" to DetailComplaintActivity::class.java, "Facility" to BookingDetailActivity::class.java,
            "Visitor" to VisitorDetailActivity::class.java, "BroadcastMessage" to BroadcastDetailActivity::class.java,
            "PanicResolved" to PanicDetailActivity::class.java).forEach { (type, screen) ->
            push("type" to type, "uuid" to "rec-$type", "title" to type)
            assertEquals(screen.name, tap().component!!.className)
            assertEquals("rec-$type", tap().getStringExtra("uuid"))
        }
        // ServiceOrderDone opens the history screen instead of the live order screen.
        mapOf("ServiceOrder" to ServiceOrderActivity::class.java, "ServiceOrderDone" to ServiceOrderHistoryActivity::class.java).forEach { (type, screen) ->
            push("type" to type, "uuid" to "ord-1", "title" to type)
            assertEquals(screen.name, tap().component!!.className)
            assertEquals("ord-1", tap().getStringExtra("serviceOrderId"))
        }
        // An unrecognised type still posts a notification, whose tap falls back to the dashboard.
        push("type" to "Something new", "title" to "Hello")
        assertEquals(DashboardActivity::class.java.name, tap().component!!.className)
        val count = notifications().size
        // A push with no data posts nothing, so the count stays the same.
        push()
        assertEquals(count, notifications().size)
    }

    @Test
    fun aDisabledUserIsSignedOutAtOnceOrAtTheNextStart() {
        // In the foreground, the user is signed out at once and LoginActivity starts with
        // broadcastMessage set.
        push("type" to "UserDisabled", "title" to "Account disabled")
        assertNull(App.me())
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("broadcastMessage", false))
        val count = notifications().size
        // With no one signed in, a later push posts no notification.
        push("type" to "Visitor", "uuid" to "vis-1")
        assertEquals("no one is signed in", count, notifications().size)

        // In the background only a flag is left; the launcher then opens login with the notice.
        App.signIn()
        // Reporting the app's own process as cached makes the service treat the app as in the
        // background.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName; importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        push("type" to "UserDisabled", "title" to "Account disabled")
        assertNull(App.me())
        // Only a value of 1 under BroadcastMessage is left for the launcher to read.
        assertEquals(1, app.getSharedPreferences("broadcastMessage", Context.MODE_PRIVATE).getInt("BroadcastMessage", 0))
        val main = App.start(MainActivity::class.java).get()
        // MainActivity sees the flag and forwards to login with broadcastMessage set.
        val next = App.nextStarted(main)!!
        assertTrue(next.getBooleanExtra("broadcastMessage", false))
        val screen = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // Login shows the disabled notice in a dialog and resets the stored value to 0.
        assertTrue("Account disabled" in App.dialogTexts())
        assertEquals(0, app.getSharedPreferences("broadcastMessage", Context.MODE_PRIVATE).getInt("BroadcastMessage", 0))
        screen.finish()
    }
}
