/*
 * Tests the Emergency tab's panic alert and what follows from it, under Robolectric with a
 * simulated GPS. The panic helper taps the button five times, lets the main looper run, gives one
 * GPS fix and waits for the sent message. It then returns the dashboard and the alert uuid the
 * fragment stored in the activity's preferences. The tests follow that alert through further
 * tracking and resolving, through logout stopping the location updates, and through a guard's
 * visit. In that last case a push message leads to an arrival estimate, a guard dialog and a
 * notification that opens the panic detail.
 */
package id.my.xtend.complaint.fragments.dashboard.emergency

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.Button
import com.google.firebase.messaging.RemoteMessage
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.activities.panicDetail.PanicDetailActivity
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.emergency.TrackingBody
import id.my.xtend.complaint.services.MessagingServiceFirebase
import id.my.xtend.complaint.support.App
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** J20 panic alert (EmergencyFragment, LocationService), J21 the guard's visit and the panic detail. */
@RunWith(RobolectricTestRunner::class)
class EmergencyTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow LocationManager both feeds fixes in and reports the listeners still registered.
     */
    private val gps get() = shadowOf(app.getSystemService(LocationManager::class.java))

    @Before
    fun setUp() {
        App.reset()
        App.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Each fix is a GPS-provider location at altitude 30, stamped with the current time.
     */
    private fun at(lat: Double, lng: Double) = gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; altitude = 30.0; time = System.currentTimeMillis()
    })

    private fun tenantTrack(uuid: String) =
        RequestClient().emergencyService.getTrackingCollection(uuid, "tenant").blockingFirst().embedded?.locations.orEmpty()

    /** The Emergency tab: five taps send the alert, with the front camera's picture, from the first fix. */
    private fun panic(): Pair<DashboardActivity, String> {
        val d = App.start(DashboardActivity::class.java).get()
        val button = d.findViewById<View>(R.id.panic_button_relative)
        repeat(4) { button.performClick() }
        // After four taps the counter reads 1, so the fifth tap is the one that sends the alert.
        assertEquals("1", d.findViewById<android.widget.TextView>(R.id.emergency_counter).text.toString())
        button.performClick()
        // Runs the main looper one second ahead before the first fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        at(3.139, 101.6869)
        App.waitFor(what = "alert sent") { "Your alert and location have been sent." in App.texts(d) }
        // The alert uuid must have been stored under "uuid"; the !! fails the test if it is
        // missing.
        return d to d.getPreferences(Context.MODE_PRIVATE).getString("uuid", null)!!
    }

    @Test
    fun sendsAnAlertWithPhotoAndLocationTracksItThenResolves() {
        val (d, uuid) = panic()
        // The raw alert JSON is fetched by path through the download call.
        val raw = JSONObject(RequestClient().meService.downloadQr("api/v1/panic-alert/$uuid").blockingFirst().string())
        assertEquals("Triggered", raw.getString("panicAlertStatus"))
        val photo = RequestClient().meService.downloadQr(raw.getString("photo")).blockingFirst().bytes()
        // The photo at the path named in the alert must start with a fixed two-byte signature.
        assertTrue(photo[0] == 0xFF.toByte() && photo[1] == 0xD8.toByte())

        at(3.1395, 101.6875)
        // The first fix plus this one make two tracked points.
        App.waitFor(what = "tracking") { tenantTrack(uuid).size == 2 }
        assertEquals(3.1395, tenantTrack(uuid).last().latitude!!, 1e-9)

        d.findViewById<View>(R.id.panic_state_button_relative).performClick()
        App.waitFor(what = "resolved") { "Your alert has been closed." in App.texts(d) }
        assertEquals("Resolved", RequestClient().emergencyService.getPanicDetail(uuid).blockingFirst().panicAlertStatus)
        // Resolving must remove every GPS listener and show the panic button again.
        assertTrue(gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.panic_button_relative).visibility)
    }

    @Test
    fun loggingOutDuringAnAlertStopsTracking() {
        val (d, _) = panic()
        // Counts the listeners before logout so the change can be measured.
        val listening = gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size
        d.findViewById<View>(R.id.account_logout_relative).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.view_dialog_logout_ok_button).performClick()
        App.waitFor(what = "login") { App.nextStarted(d)?.component?.className == LoginActivity::class.java.name }
        // The system hands the start to the running (bound) service.
        val start = shadowOf(app).nextStartedService
        assertEquals(App.locationService.javaClass.name, start.component!!.className)
        // The service is called by hand with the started intent, flags 0 and start id 2.
        // Afterwards exactly one listener fewer must remain.
        App.locationService.onStartCommand(start, 0, 2)
        assertEquals(listening - 1, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
        // The alert flag in preferences is cleared to 0; the -1 default would show that it was
        // never written.
        assertEquals(0, d.getPreferences(Context.MODE_PRIVATE).getInt("panicAlert", -1))
    }

    @Test
    fun theGuardsVisitShowsItsArrivalTimeAndThePanicDetail() {
        val (d, uuid) = panic()
        App.asUser("officer1") {
            // Posts a guard location as officer1 at 3.16, 101.7, altitude 20.
            val body = TrackingBody().getBody(uuid, 3.1600, 101.7000, 20.0).toString()
            RequestClient().emergencyService.sendPanicTracker(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).blockingFirst()
        }
        val push = Robolectric.buildService(MessagingServiceFirebase::class.java).create().get()
        // Delivers a push message of type Panic for this alert straight to the messaging service.
        push.onMessageReceived(RemoteMessage.Builder("x").setData(mapOf("type" to "Panic", "title" to "Omar Aziz is on the way", "uuid" to uuid)).build())
        App.waitFor(what = "arrival time") { App.texts(d).any { it.startsWith("Time estimate : ") } }
        val distance = RequestClient().googleApiService.getDirections("3.139,101.6869", "3.16,101.7", "k").blockingFirst()
        // Adds the duration, in seconds, of every leg of every route and divides by 60 with
        // whole-number division; 750 seconds gives 12, shown as "0 Hour, 12 Min".
        val minutes = distance.routes!!.sumOf { r -> r.legs.sumOf { it.duration.value.toLong() } } / 60
        assertTrue("Time estimate : 0 Hour, $minutes Min" in App.texts(d))
        assertTrue("Your emergency Status: Visited" in App.texts(d))
        d.findViewById<View>(R.id.emergency_counter_time).performClick()
        // Tapping the estimate opens a dialog that names the guard.
        App.waitFor(what = "guard") { "Name: Omar Aziz" in App.dialogTexts() }

        val tap = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent
        // Opens the panic detail from the intent saved in the last notification's content intent.
        val detail = Robolectric.buildActivity(PanicDetailActivity::class.java, shadowOf(tap).savedIntent).setup().get()
        // Doubles print in their shortest form, so 3.1600 shows as 3.16 and 101.7000 as 101.7.
        App.waitFor(what = "panic detail") { "Guard Location: 3.16, 101.7\nPanic Location: 3.139, 101.6869" in App.texts(detail) }
        assertTrue(App.texts(detail).containsAll(listOf("Rina", "Visited")))
    }
}
