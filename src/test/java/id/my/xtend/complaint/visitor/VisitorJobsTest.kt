/*
 * Covers the visitor screens reached from the VMS tile: the paged visitor list, the favourites tab
 * with delete, a favourite's detail and re-registration, registering a new visitor with its QR
 * code, the form's validation, and the date-time picker. Private helpers stand in for the user:
 * vms opens the tabs and returns both fragments, register and favourite build on it, and pick,
 * choose and type fill the form as its child screens would. Times come from at, in one fixed zone,
 * so the form's times and the picker's expected result agree. Server state is read back through
 * RequestClient and local state through Realm.
 */
package id.my.xtend.complaint.visitor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.addVisitor.AddVisitorActivity
import id.my.xtend.complaint.activities.addVisitorDetail.AddVisitorDetailActivity
import id.my.xtend.complaint.activities.favouriteDetail.FavouriteDetailActivity
import id.my.xtend.complaint.activities.picker.DateTimePickerActivity
import id.my.xtend.complaint.activities.visitorDetail.VisitorDetailActivity
import id.my.xtend.complaint.activities.visitorList.VisitorListActivity
import id.my.xtend.complaint.adapter.VisitorListAdapter
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.fragments.favorite.FavoriteFragment
import id.my.xtend.complaint.fragments.visitorList.VisitorsFragment
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.newVisitor.NewVisitorBody
import id.my.xtend.complaint.support.App
import id.my.xtend.complaint.support.Living
import id.my.xtend.complaint.support.Living.find
import id.my.xtend.complaint.support.Living.tap
import io.realm.Realm
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

/** J23-J29: visitors and favourites, registering a visitor, its detail and the date-time picker. */
@RunWith(RobolectricTestRunner::class)
class VisitorJobsTest {
    /**
     * Read at each use, so it is the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * at and the picker test both compute in this zone, so the times they hand in and the results
     * they expect use the same days and hours.
     */
    private val zone = TimeZone.getTimeZone("Asia/Kuala_Lumpur")

    @Before
    fun setUp() {
        App.reset()
        Living.signIn()
    }

    /**
     * Only the first page of favourites; orEmpty turns a missing page or list into an empty list,
     * so none() and isEmpty() still work.
     */
    private fun favourites() = RequestClient().favouritesService.getAllFavouriteList(1).blockingFirst().embedded?.visitors.orEmpty()

    /**
     * Posts a visitor straight to the server with fixed times and purpose Delivery, without going
     * through the form.
     */
    private fun addOnServer(name: String) = RequestClient().newVisitorService.postNewVisitor(RequestBody.create(MediaType.parse("application/json"),
        NewVisitorBody().getBody(name, "vt-friend", "2027-02-01T10:00:00", "2027-02-01T12:00:00", "Delivery", "", "", "", 0).toString())).blockingFirst()

    /**
     * The uuids in the adapter's order, used to compare the list with the server's order.
     */
    private fun ids(rv: RecyclerView) = (rv.adapter as VisitorListAdapter).items.map { it.uuid }

    /** Home → VMS: the visitor tabs, with the Visitors and Favourite fragments. */
    private fun vms(): Triple<VisitorListActivity, VisitorsFragment, FavoriteFragment> {
        // The tile is found by its label from string resources, not by a fixed string.
        val tabs = Living.open<VisitorListActivity>(Living.tile(app.getString(R.string.vms)))
        val f = tabs.supportFragmentManager.fragments
        // single() fails the test unless exactly one fragment of each kind is attached.
        return Triple(tabs, f.filterIsInstance<VisitorsFragment>().single(), f.filterIsInstance<FavoriteFragment>().single())
    }

    /** Home → VMS → Favourite tab → tap [name]: its detail screen. */
    private fun favourite(name: String): FavouriteDetailActivity {
        val (tabs, _, favs) = vms()
        // Page 1 of the pager is the Favourite tab.
        tabs.findViewById<ViewPager>(R.id.pager_dashboard).currentItem = 1
        App.waitFor(what = "favourites") { find(favs.requireView(), name) != null }
        tap(find(favs.requireView(), name)!!)
        return Living.open(Living.started(tabs, FavouriteDetailActivity::class.java))
    }

    /** Home → VMS → +: fills the form for a Friend's delivery tomorrow 9-11, [vehicle] in between, and submits it. */
    private fun register(name: String, vehicle: (AddVisitorActivity) -> Unit = {}): AddVisitorDetailActivity {
        val (tabs, visitors, _) = vms()
        // The new-visitor button sits in the Visitors fragment, but the form is started from the
        // tab activity.
        tap(visitors.requireView().findViewById<View>(R.id.fab_new_visitor))
        val form = Living.open<AddVisitorActivity>(Living.started(tabs, AddVisitorActivity::class.java))
        type(form, R.id.activity_add_visitor_name, name)
        choose(form, R.id.activity_add_visitor_relation, "Friend")
        choose(form, R.id.activity_add_visitor_purpose, "Delivery")
        // The vehicle step runs after purpose and before the times, so the vehicle fields are
        // filled while the form is still open.
        vehicle(form)
        // Tomorrow from 09:00 to 11:00, both in the future, so the time check passes.
        pick(form, R.id.activity_add_visitor_visittime, at(1, 9))
        pick(form, R.id.activity_add_visitor_visituntil, at(1, 11))
        tap(form.findViewById<View>(R.id.activity_add_visitor_submit))
        return Living.open(Living.started(form, AddVisitorDetailActivity::class.java))
    }

    /** A time [days] from now at [hour]:00 in the user's zone, as the picker hands it back. */
    private fun at(days: Int, hour: Int) = Calendar.getInstance(zone).apply {
        // Takes now in the zone, moves by days and pins the time to the exact hour; for example
        // at(1, 9) is tomorrow at 09:00:00.000, and at(-1, 11) is yesterday at 11:00, which is in
        // the past.
        add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Picks [millis] for the picker field [id] of the visitor form, as the picker returns it. */
    private fun pick(form: Activity, id: Int, millis: Long) {
        // The tap makes the form start the picker, which is then answered with RESULT_OK and the
        // millis under PICK_RESULT.
        tap(form.findViewById<View>(id))
        Living.result(form, Living.started(form, DateTimePickerActivity::class.java), Activity.RESULT_OK,
            Intent().putExtra(DateTimePickerActivity.PICK_RESULT, millis))
    }

    private fun choose(form: Activity, field: Int, item: String) {
        // The field opens a dialog, and the item is then tapped inside that dialog.
        tap(form.findViewById<View>(field))
        Living.dialogTap(item)
    }

    /**
     * BaseTextInput wraps the real EditText; !! fails the test if the layout has none.
     */
    private fun type(form: Activity, field: Int, text: String) = form.findViewById<BaseTextInput>(field).inputLayout.editText!!.setText(text)

    private fun qr(image: ImageView): String {
        val b: Bitmap = (image.drawable as BitmapDrawable).bitmap
        // getPixels copies the bitmap into one ARGB int per pixel, the input RGBLuminanceSource
        // expects.
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        // ZXing binarizes the image and decodes whichever code format it finds; if it finds none
        // it throws, which fails the test.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
    }

    /** Submits the confirmation screen and opens the new visitor's detail from its dialog. */
    private fun confirm(detail: AddVisitorDetailActivity): VisitorDetailActivity {
        tap(detail.findViewById<View>(R.id.activity_add_visitor_detail_submit))
        // The save dialog's completion message is the sign that the visitor has been stored.
        App.waitFor(what = "saved") { Living.dialog().contains(app.getString(R.string.message_complete)) }
        Living.dialogTap(app.getString(R.string.button_ok))
        // OK in that dialog starts the new visitor's detail, which is then created.
        return Living.open(Living.started(detail, VisitorDetailActivity::class.java))
    }

    /** The picker's Done item (id 1) on its toolbar. */
    private fun done(picker: Activity) {
        // performIdentifierAction returns false when no item with id 1 handles the action, so the
        // assert catches a missing Done item.
        assertTrue(picker.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(1, 0))
        App.waitFor { true }
    }

    @Test
    fun j23VisitorListLoadsEachPageOnceFromTheVmsTile() {
        // Names Guest 00 to Guest 11; with the one visitor already on the server that makes 13,
        // more than one page.
        repeat(12) { addOnServer("Guest %02d".format(it)) }
        // The server's own first two pages give the expected order to compare against.
        val server = RequestClient().visitorService.getAllVisitorList(1).blockingFirst().embedded!!.visitors!! +
            RequestClient().visitorService.getAllVisitorList(2).blockingFirst().embedded!!.visitors!!
        val (tabs, visitors, _) = vms()
        val rv = visitors.requireView().findViewById<RecyclerView>(R.id.visitor_recycler_view)
        // The screen's own fetch hands its page 1 to the tab, which fetches page 1 too: both first.
        val refresh = visitors.requireView().findViewById<SwipeRefreshLayout>(R.id.visitor_refresh_layout)
        // Ready only when the tab has its list, the adapter holds at least a page of 10, and the
        // refresh spinner has stopped.
        App.waitFor(what = "page 1") { tabs.visitors.isNotEmpty() && ids(rv).size >= 10 && !refresh.isRefreshing }
        // Scrolled to the end until page 2 is in, then once more: no page is asked again.
        App.waitFor(what = "page 2") { rv.scrollToPosition(rv.adapter!!.itemCount - 1); ids(rv).size >= 13 && !(rv.adapter as VisitorListAdapter).loading }
        // One more scroll past the end; if that asked for a page again, its rows would be added
        // twice and the ids at 570 would no longer match.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        App.waitFor(what = "no more pages") { !(rv.adapter as VisitorListAdapter).loading }
        assertEquals(13, server.size)
        // The same uuids in the same order prove that each page came in exactly once.
        assertEquals(server.map { it.uuid }, ids(rv))
        // Each row shows its visit's date and time in the device's formats.
        rv.scrollToPosition(0)
        // Guest 11 is the first row, server[0], so its row must be on screen after scrolling back
        // to the top.
        App.waitFor { find(visitors.requireView(), "Guest 11") != null }
        val start = Support.stringToDateISO(server[0].startTime!!)
        // The expected text is the start time in the device's date format, a comma and a space,
        // then the device's time format.
        val time = Support.dateToString(start, Support.getDeviceDateFormat(app)) + ", " + Support.dateToString(start, Support.getDeviceTimeFormat(app))
        assertEquals(time, rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.container_time).text.toString())
        // A row opens the visitor's detail.
        tap(find(visitors.requireView(), "Guest 11")!!)
        assertEquals(server[0].uuid, Living.started(tabs, VisitorDetailActivity::class.java).getStringExtra("uuid"))
    }

    @Test
    fun j24TabsListVisitorsAndFavouritesAndAFavouriteIsDeleted() {
        val (tabs, visitors, favs) = vms()
        // Both fragments must show Ali Rahman, and the tab's favourites list must already be
        // loaded.
        App.waitFor(what = "both tabs") { tabs.favs.isNotEmpty() && find(visitors.requireView(), "Ali Rahman") != null && find(favs.requireView(), "Ali Rahman") != null }
        assertNotNull(find(favs.requireView(), "Family"))
        tabs.findViewById<ViewPager>(R.id.pager_dashboard).currentItem = 1
        var row: View? = find(favs.requireView(), "Ali Rahman")
        // The long-press listener may sit on a parent of the name's text view, so the loop climbs
        // until it reaches a long-clickable view.
        while (!row!!.isLongClickable) row = row.parent as View
        row.performLongClick()
        App.waitFor { true }
        // The long press asks for confirmation, and OK is what deletes.
        Living.dialogTap(app.getString(android.R.string.ok))
        App.waitFor(what = "deleted") { find(favs.requireView(), "Ali Rahman") == null }
        App.waitFor { find(tabs, app.getString(R.string.success_delete_fav_message)) != null }
        // The server must agree that no favourite is left.
        assertTrue(favourites().isEmpty())
    }

    @Test
    fun j25j26FavouriteDetailRegistersTheFavouriteAgain() {
        val detail = favourite("Ali Rahman")
        App.waitFor(what = "detail") { find(detail, "WXY 1234") != null }
        assertEquals(listOf("Ali Rahman", "Family", "WXY 1234", "Silver Car"),
            listOf(R.id.fav_display_name, R.id.fav_display_relation, R.id.fav_display_plat, R.id.fav_display_vehicle).map { detail.findViewById<TextView>(it).text.toString() })
        tap(detail.findViewById<View>(R.id.button_register_fav))
        val form = Living.open<AddVisitorActivity>(Living.started(detail, AddVisitorActivity::class.java))
        // The relation Family appearing on the form shows that it has been prefilled from the
        // favourite.
        App.waitFor(what = "form filled") { find(form, "Family") != null }
        assertEquals("Ali Rahman", form.findViewById<BaseTextInput>(R.id.activity_add_visitor_name).getTextValue())
        // Only the purpose and the times are entered; name and relation come from the favourite.
        choose(form, R.id.activity_add_visitor_purpose, "Family / friend visit")
        pick(form, R.id.activity_add_visitor_visittime, at(2, 10))
        pick(form, R.id.activity_add_visitor_visituntil, at(2, 12))
        tap(form.findViewById<View>(R.id.activity_add_visitor_submit))
        val confirm = Living.open<AddVisitorDetailActivity>(Living.started(form, AddVisitorDetailActivity::class.java))
        // On the confirmation screen, tapping this id is what keeps the visitor as a favourite:
        // j27 skips it and finds no favourite for Siti Aminah.
        tap(confirm.findViewById<View>(R.id.activity_add_visitor_vehicle_checkbox))
        val shown = confirm(confirm)
        // Saved as favourite again: the favourite now points at the new visitor.
        assertEquals(listOf(shown.uuid), favourites().map { it.visitor?.getUuid() })
        assertEquals("Ali Rahman", favourites().single().visitor?.getName())
    }

    @Test
    fun j27RegisterAVisitorAndGetItsQrCode() {
        val confirm = register("Siti Aminah") { form ->
            tap(form.findViewById<View>(R.id.activity_add_visitor_vehicle_checkbox))
            type(form, R.id.activity_add_visitor_platenumber, "VBA 77")
            choose(form, R.id.activity_add_visitor_vehicle_type, "Car")
            choose(form, R.id.activity_add_visitor_vehicle_color, "Red")
        }
        // The confirmation screen shows the vehicle type and colour joined as "Car - Red".
        assertTrue(App.texts(confirm).containsAll(listOf("Siti Aminah", "Delivery", "VBA 77", "Car - Red")))
        val detail = confirm(confirm)
        App.waitFor(what = "QR and log") { (detail.findViewById<ImageView>(R.id.activity_visitor_detail_qrcode).drawable != null) && find(detail, "Registered") != null }
        // The stored visitor is looked up by the uuid the detail screen holds.
        val saved = Realm.getDefaultInstance().where(Visitor::class.java).equalTo("uuid", detail.uuid).findFirst()!!
        assertEquals(listOf("Siti Aminah", "Friend", "VBA 77"), listOf(saved.name, saved.relation, saved.plat))
        // The QR image must encode the last path segment of qrCode without .png; for example
        // ".../abc.png" must decode to "abc".
        assertEquals(saved.qrCode!!.substringAfterLast('/').removeSuffix(".png"), qr(detail.findViewById(R.id.activity_visitor_detail_qrcode)))
        // The save-as-favourite box was never ticked, so this visitor must not be a favourite.
        assertTrue(favourites().none { it.visitor?.getName() == "Siti Aminah" })
    }

    @Test
    fun j26AFavouriteWithTheVehicleUntickedShowsNoVehicle() {
        val confirm = register("Nora Walk") { form ->
            val vehicle = form.findViewById<View>(R.id.activity_add_visitor_vehicle_checkbox)
            tap(vehicle)
            choose(form, R.id.activity_add_visitor_vehicle_type, "Car")
            choose(form, R.id.activity_add_visitor_vehicle_color, "Red")
            // The second tap unticks the vehicle, and the type and colour picked while it was
            // ticked must not come through.
            tap(vehicle)
        }
        // Ticked on the confirmation screen so that the visitor becomes a favourite and can be
        // opened through favourite().
        tap(confirm.findViewById<View>(R.id.activity_add_visitor_vehicle_checkbox))
        confirm(confirm)
        val detail = favourite("Nora Walk")
        App.waitFor(what = "detail") { find(detail, "Friend") != null }
        // Neither the dropped vehicle type nor a "null" placeholder may show anywhere on the
        // favourite's detail.
        assertTrue(App.texts(detail).none { it.contains("null") || it.contains("Car") })
    }

    @Test
    fun j27TheFormRefusesMissingFieldsAndPastTimes() {
        // Opened directly, not from the tabs, since only the form's checks are under test.
        val form = Living.open<AddVisitorActivity>(Intent(app, AddVisitorActivity::class.java))
        val please = app.getString(R.string.please_fill_out_form)
        type(form, R.id.activity_add_visitor_name, "Siti Aminah")
        choose(form, R.id.activity_add_visitor_relation, "Friend")
        pick(form, R.id.activity_add_visitor_visittime, at(1, 9))
        pick(form, R.id.activity_add_visitor_visituntil, at(1, 11))
        val submit = form.findViewById<View>(R.id.activity_add_visitor_submit)
        // No purpose.
        tap(submit)
        // The form's own fill-out message shows that the submit was refused.
        assertNotNull(find(form, please))
        // A vehicle without its plate.
        choose(form, R.id.activity_add_visitor_purpose, "Delivery")
        tap(form.findViewById<View>(R.id.activity_add_visitor_vehicle_checkbox))
        tap(submit)
        // A visit that has ended.
        tap(form.findViewById<View>(R.id.activity_add_visitor_vehicle_checkbox))
        // Ticking the vehicle box again takes it off; the end time is then moved to yesterday,
        // before the start time, so the visit has already ended.
        pick(form, R.id.activity_add_visitor_visituntil, at(-1, 11))
        tap(submit)
        // Nothing is queued to start after the three refused submits, so none of them opened the
        // confirmation screen.
        assertNull(shadowOf(form).nextStartedActivity)
        pick(form, R.id.activity_add_visitor_visituntil, at(1, 12))
        tap(submit)
        // Once the end time is tomorrow at 12:00, the submit goes through; started fails the test
        // if the confirmation screen does not start.
        Living.started(form, AddVisitorDetailActivity::class.java)
    }

    @Test
    fun j28VisitorDetailShowsQrLogAndShares() {
        val (tabs, visitors, _) = vms()
        App.waitFor { find(visitors.requireView(), "Ali Rahman") != null }
        tap(find(visitors.requireView(), "Ali Rahman")!!)
        val detail = Living.open<VisitorDetailActivity>(Living.started(tabs, VisitorDetailActivity::class.java))
        val image = detail.findViewById<ImageView>(R.id.activity_visitor_detail_qrcode)
        App.waitFor(what = "QR and log") { image.drawable != null && find(detail, "Check Out") != null }
        assertTrue(App.texts(detail).toString(), App.texts(detail).containsAll(listOf("Ali Rahman", "Family visit", "WXY 1234", "Silver - Car")))
        assertEquals("VIS1-51c7e2aa", qr(image))
        tap(detail, app.getString(R.string.share_image))
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("image/jpeg", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.type)
        // A visitor the server doesn't know: the log shows the failure and offers a retry.
        val gone = Living.open<VisitorDetailActivity>(Intent(app, VisitorDetailActivity::class.java).putExtra("uuid", "vis-x"))
        App.waitFor(what = "failed") { find(gone, app.getString(R.string.tap_to_retry)) != null }
    }

    @Test
    fun j29DateTimePickerReturnsTheChosenTimeWithinItsBounds() {
        // Tomorrow at 08:00 is the earliest time the picker may return.
        val min = at(1, 8)
        val picker = Living.open<DateTimePickerActivity>(Intent(app, DateTimePickerActivity::class.java).putExtra(DateTimePickerActivity.MIN_DATE_TIME, min))
        // The chosen day is the one after the minimum's day.
        val day = Calendar.getInstance(zone).apply { timeInMillis = min; add(Calendar.DAY_OF_MONTH, 1) }
        val calendar = picker.findViewById<MaterialCalendarView>(R.id.date_picker_calendar)
        // If that day is the 1st, it falls in the next month, so the calendar is moved on a month
        // before its date is tapped.
        if (day.get(Calendar.DAY_OF_MONTH) == 1) tap(find(calendar, "\u203A")!!)
        tap(find(calendar, day.get(Calendar.DAY_OF_MONTH).toString())!!)
        val time = picker.findViewById<TimePicker>(R.id.time_picker_time)
        time.hour = 14
        time.minute = 3
        App.waitFor { true }
        done(picker)
        // The expected result is that day at 14:30, with seconds and milliseconds zeroed so it can
        // equal the returned millis exactly.
        day.set(Calendar.HOUR_OF_DAY, 14); day.set(Calendar.MINUTE, 30); day.set(Calendar.SECOND, 0); day.set(Calendar.MILLISECOND, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // A default of 0 cannot match, so a missing extra fails the test.
        assertEquals(day.timeInMillis, shadowOf(picker).resultIntent.getLongExtra(DateTimePickerActivity.PICK_RESULT, 0))

        // Before the minimum (the first day, 07:00): refused, no result.
        val early = Living.open<DateTimePickerActivity>(Intent(app, DateTimePickerActivity::class.java).putExtra(DateTimePickerActivity.MIN_DATE_TIME, min))
        // The minimum's own day, on which 07:00 is an hour before 08:00.
        val first = Calendar.getInstance(zone).apply { timeInMillis = min }.get(Calendar.DAY_OF_MONTH).toString()
        tap(find(early.findViewById<MaterialCalendarView>(R.id.date_picker_calendar), first)!!)
        early.findViewById<TimePicker>(R.id.time_picker_time).apply { hour = 7; minute = 0 }
        done(early)
        App.waitFor { find(early, app.getString(R.string.cannot_below_time)) != null }
        // The refusal message shows, and the picker stays open.
        assertTrue(!early.isFinishing)
    }
}
