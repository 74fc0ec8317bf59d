/*
 * Reads the manifest through PackageManager, checks that each declared service, receiver and
 * activity class loads, and then opens every activity through open(), first as resident1 with a
 * device row in Realm and then, for officerScreens only, as officer1. setUp wraps every Rx task so
 * that settle can wait until none is pending. Problems go into the shared failures list instead of
 * stopping the run. shownFragments gathers the fragments seen across both runs and is checked
 * against hostedFragments at the end, before the single assertion.
 */
package id.my.xtend.complaint

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.support.App
import id.my.xtend.complaint.support.StubServer
import io.reactivex.plugins.RxJavaPlugins
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Every activity of the manifest opens, with the extras its callers give and the session it needs,
 * to RESUMED with its layout shown, its first answers from the stand-in server bound; every pager
 * page is turned so each fragment the app hosts is shown. One run lists every broken screen.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Tokens of Rx tasks that are scheduled and not yet finished. The set is concurrent because
     * tasks end on Rx threads while settle reads it from the test thread.
     */
    private val pending = ConcurrentHashMap.newKeySet<Any>()
    /**
     * Asserted only at the end, so one broken screen does not stop the rest from being checked.
     */
    private val failures = mutableListOf<String>()
    /**
     * Simple class names of every fragment seen resumed and visible on any screen.
     */
    private val shownFragments = mutableSetOf<String>()

    /**
     * These screens are opened a second time as officer1; every screen is opened as resident1.
     */
    private val officerScreens = setOf("DashboardActivity", "HandleListComplainActivity", "HandleHistoryComplainActivity",
        "HandleDetailComplaintActivity", "HandleRequestFormListActivity", "HandleHistoryRequestActivity",
        "HandleRequestFormDetailActivity", "FilePickerActivity")

    /**
     * Any name still missing from shownFragments after both runs is reported as not shown.
     */
    private val hostedFragments = listOf("HomeFragment", "MonitorFragment", "NoticeBoardFragment", "AccountFragment",
        "VisitorsFragment", "FavoriteFragment", "ComplainDetailStatusFragment", "ComplainDetailPhotoFragment",
        "RequestFormDetailStatusFragment", "DateFragment", "TimeFragment", "NewBookingDatePickerFragment",
        "BookingTimePickerFragment", "NewDatePickerFragment", "TimePickerFragment", "ImageViewFragment",
        "SurveillanceFragment")

    /** The extras each screen's callers give (routers, adapters, notices, push), with seed values. */
    private fun extras(name: String): Bundle = Bundle().apply {
        // An 8x8 JPEG written once to the cache directory and reused by later calls; only
        // ImageViewerActivity is given its path.
        val image = File(app.cacheDir, "screen.jpg").apply {
            if (!exists()) outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // A name without a case gets an empty Bundle.
        when (name) {
            "AddAccountDetailActivity", "UpdateAccountActivity" -> putString("uuid", "usr-family1")
            "UpdateMeActivity" -> putString("uuid", "usr-resident1")
            "AddVisitorActivity" -> { putString("uuid", "fav-1"); putInt("isFavourite", 1) }
            "AddVisitorDetailActivity" -> {
                putString("name", "Siti"); putString("platnumber", "ABC 123"); putString("purpose", "Visit")
                putString("relation", "Family"); putString("uuid", "vt-family"); putString("startTime", "2027-01-05T10:00:00")
                putString("endTime", "2027-01-05T18:00:00"); putString("vehicleType", "Car"); putString("vehicleColor", "Red")
                putInt("isFavourite", 0)
            }
            "VisitorDetailActivity", "FavouriteDetailActivity" -> putString("uuid", "vis-1")
            "BillingDetailActivity", "SelectPaymentActivity" -> putString("uuid", "bill-2")
            "PaymentWebviewActivity" -> putString("paymentUrl", StubServer.urlTemplate.replace("#SUB#", App.COMPANY) + "pay/pm-fpx/bill-2")
            "BookingDetailActivity" -> putString("uuid", "bk-2")
            "CancelBookingActivity", "ScannerQRActivity" -> putString("booking_uuid", "bk-2")
            "FacilityDetailActivity" -> putString("uuid", "fac-pool")
            "BookingDateTimePickerActivity" -> {
                putString("open_time", "08:00"); putString("closed_time", "20:00"); putSerializable("booked_list", HashMap<String, List<Int>>())
            }
            "BroadcastDetailActivity" -> putString("uuid", "news-1")
            "CameraActivity" -> putString("file_image_path", File(app.cacheDir, "shot.jpg").path)
            "ImageViewerActivity" -> { putStringArrayList("file_absolute_path", arrayListOf(image.path)); putInt("startIndex", 0) }
            "DetailComplaintActivity", "DetailComplaintChatActivity", "HandleDetailComplaintActivity" -> putString("uuid", "cmp-2")
            "RequestFormDetailActivity", "DetailRequestFormChatActivity", "HandleRequestFormDetailActivity" -> putString("uuid", "req-1")
            "FilePickerActivity" -> { putString("filePickerType", "handle_detail_complaint_accept"); putString("uuid", "cmp-2") }
            "PanicDetailActivity" -> putString("uuid", "pan-1")
            "SelectSiteActivity" -> { putString("code", "KUL"); putString("description", "Kuala Lumpur") }
            "ServiceOrderActivity", "ServiceOrderHistoryActivity" -> {
                putString("orderId", "oi-1"); putString("serviceName", "Air-Con Wash"); putString("serviceOrderId", "ord-1")
            }
            "ServiceOrderCancelActivity" -> putString("orderId", "ord-1")
            "ServiceOrderDetailActivity" -> putSerializable("orderDetail", hashMapOf("item-wash" to 1))
            "ServiceProviderListActivity" -> { putString("name", "Air-Con Service"); putString("uuid", "svc-aircon") }
            "ServiceProviderItemActivity" -> { putString("name", "Cool Air"); putString("uuid", "prv-coolair") }
            "ServiceProviderDetailActivity" -> putString("uuid", "prv-coolair")
            "MyHomeCameraActivity" -> putString("SelectedDeviceNodeID", "N1")
        }
    }

    @Before
    fun setUp() {
        App.reset()
        // Each task's token sits in pending from scheduling until the task ends, even if it
        // throws.
        RxJavaPlugins.setScheduleHandler { r ->
            val token = Any().also { pending.add(it) }
            Runnable { try { r.run() } finally { pending.remove(token) } }
        }
    }

    @After
    fun tearDown() {
        // Removes the wrapper so later tests schedule Rx work normally.
        RxJavaPlugins.setScheduleHandler(null)
        StubServer.stop()
    }

    /** Runs the main looper until no Rx work (network calls, main-thread answers) is pending. */
    private fun settle(seconds: Long = 6) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + seconds * 1000
        var quiet = 0
        // Stops after three passes in a row with no pending Rx task and an idle main looper, or
        // when time runs out. With the 20 ms sleep, the 6 second default allows at most about 300
        // passes, and a timeout does not count as a failure.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            looper.idle()
            // A busy pass resets the count, so work that schedules more work keeps the loop going.
            quiet = if (pending.isEmpty() && looper.isIdle) quiet + 1 else 0
            Thread.sleep(20)
        }
    }

    /**
     * Walks child fragment managers recursively, but only under added fragments. It keeps
     * fragments that are resumed and whose view is on screen, so a fragment on an unselected pager
     * page is left out.
     */
    private fun shown(fm: FragmentManager): List<Fragment> = fm.fragments.filter { it.isAdded }
        .flatMap { listOf(it) + shown(it.childFragmentManager) }
        .filter { it.isResumed && it.view?.isShown == true }

    /**
     * A depth-first search of the view tree that also finds pagers nested in other pagers.
     */
    private fun pagers(v: View): List<ViewPager> = (if (v is ViewPager) listOf(v) else emptyList()) +
        if (v is ViewGroup) (0 until v.childCount).flatMap { pagers(v.getChildAt(it)) } else emptyList()

    private fun open(type: Class<out Activity>, user: String) {
        // The label used in every failure line, for example "LoginActivity (resident1)".
        val name = "${type.simpleName} ($user)"
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects crashes from any thread, Rx workers included, instead of ending the run; the
        // lock is needed because several threads can add at once.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes.add(e) } }
        // Tokens left over from the previous screen are dropped so they do not hold up settle.
        pending.clear()
        // Remembered so that a dialog left from an earlier screen is not reported again.
        val dialogBefore = ShadowDialog.getLatestDialog()
        try {
            // setup() drives the activity through create, start, resume and becoming visible
            // before the first settle.
            val controller = Robolectric.buildActivity(type, Intent(app, type).putExtras(extras(type.simpleName))).setup()
            settle()
            val activity = controller.get()
            // A screen that is finishing while App.nextStarted gives a non-null result counts as
            // handed on, and skips the resumed and layout checks.
            val handedOn = activity.isFinishing && App.nextStarted(activity) != null
            if ((activity as LifecycleOwner).lifecycle.currentState != Lifecycle.State.RESUMED && !handedOn)
                failures.add("$name: not resumed (${activity.lifecycle.currentState}, finishing=${activity.isFinishing})")
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            // Passes only when the content frame has a first child that is shown.
            if (!handedOn && (content.childCount == 0 || !content.getChildAt(0).isShown)) failures.add("$name: no layout shown")
            (activity as? FragmentActivity)?.let { host ->
                shown(host.supportFragmentManager).forEach { shownFragments.add(it.javaClass.simpleName) }
                // Each page is selected without animation and then settled, so its fragment can
                // resume and be recorded. A pager with no adapter has zero pages.
                pagers(activity.window.decorView).forEach { pager ->
                    for (i in 0 until (pager.adapter?.count ?: 0)) {
                        pager.setCurrentItem(i, false)
                        settle()
                        shown(host.supportFragmentManager).forEach { shownFragments.add(it.javaClass.simpleName) }
                    }
                }
            }
            (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it !== dialogBefore && it.isShowing }
                ?.let { println("NOTE $name shows a dialog: ${App.texts(it.window!!.decorView)}") }
            // The screen is taken down and settled so that its late work does not land while the
            // next screen runs.
            controller.pause().stop().destroy()
            settle(2)
        } catch (e: Throwable) {
            // A throw on the test thread is reported like a crash on any other thread, and the run
            // goes on to the next screen.
            crashes.add(e)
        } finally {
            // Restored even when the screen throws, so later screens and tests get the previous
            // handler back.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        crashes.forEach { e ->
            val at = e.stackTrace.firstOrNull { it.className.startsWith("id.my.xtend") }
            // Each crash line names the first stack frame in an id.my.xtend class, as in
            // "XActivity (resident1): java.lang.NullPointerException at X.kt:42", or has no
            // location when no frame matches.
            failures.add("$name: $e${at?.let { " at ${it.fileName}:${it.lineNumber}" } ?: ""}")
        }
    }

    @Test
    fun everyScreenOpensAndShowsItsFragments() {
        val pm = app.packageManager
        // Without these flags the package info would not list the manifest's activities, services
        // and receivers.
        val info = pm.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or PackageManager.GET_RECEIVERS)
        (info.services.orEmpty().map { it.name } + info.receivers.orEmpty().map { it.name }).forEach {
            // Services and receivers are only loaded as classes; they are never started.
            try { Class.forName(it) } catch (e: ClassNotFoundException) { failures.add("$it: declared, no class") }
        }
        val types = info.activities.mapNotNull {
            // A declared activity whose class cannot be found is reported and left out of both
            // runs.
            try { Class.forName(it.name).asSubclass(Activity::class.java) } catch (e: ClassNotFoundException) { failures.add("${it.name}: declared, no class"); null }
        }
        App.signIn()
        Realm.getDefaultInstance().executeTransaction { // a device as My Home's list stores it
            it.insertOrUpdate(MonsterDevice(devAlias = "Gate", devId = "DEV1", devType = "1", channels = "4", devState = "1", nodeId = "N1", alarmState = "1", sourceType = "0"))
        }
        // Every activity is opened as resident1 while the device row is present.
        types.forEach { open(it, "resident1") }
        // Clears all Realm data, not just the seeded device, before the officer run.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        App.signIn("officer1")
        types.filter { it.simpleName in officerScreens }.forEach { open(it, "officer1") }
        // Checked only after both runs, so a fragment shown in either run counts.
        hostedFragments.filter { it !in shownFragments }.forEach { failures.add("$it: not shown by its host") }
        println("SCREENS ${types.size} opened; fragments shown: ${shownFragments.sorted()}")
        // The message gives the failure count and then one failure per line.
        assertTrue("${failures.size} broken:\n" + failures.joinToString("\n"), failures.isEmpty())
    }
}
