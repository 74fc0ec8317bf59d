/*
 * Exercises the facility booking screens against the stub server: the booking history, the
 * facility list and detail, slot booking through the date-time picker, check-in and check-out by
 * scanning a QR code, cancelling, and the date-input pager. Small helpers chain the navigation.
 * The history helper opens the Booking tile and waits for both seeded bookings. The detail helper
 * taps one of them and waits for a real status. The scanner helper returns the intent it started
 * alongside the activity, so the scan's result can later be delivered back to the detail. Outcomes
 * are checked on screen, in dialogs, on the server and sometimes in Realm.
 */
package id.my.xtend.complaint.booking

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.samples.vision.barcodereader.BarcodeCapture
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.bookingFacility.bookingDetail.BookingDetailActivity
import id.my.xtend.complaint.activities.bookingFacility.cancelBooking.CancelBookingActivity
import id.my.xtend.complaint.activities.bookingFacility.facilityDetail.FacilityDetailActivity
import id.my.xtend.complaint.activities.bookingFacility.facilityHistory.FacilityHistoryActivity
import id.my.xtend.complaint.activities.bookingFacility.facilityInputDate.FacilityInputeDateActivity
import id.my.xtend.complaint.activities.bookingFacility.facilityList.FacilityListActivity
import id.my.xtend.complaint.activities.bookingFacility.scannerQr.ScannerQRActivity
import id.my.xtend.complaint.activities.bookingPicker.BookingDateTimePickerActivity
import id.my.xtend.complaint.entities.FacilityBooking
import id.my.xtend.complaint.fragments.dateTime.time.TimeFragment
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import id.my.xtend.complaint.support.Living
import id.my.xtend.complaint.support.Living.find
import id.my.xtend.complaint.support.Living.tap
import io.realm.Realm
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J30-J35: booking history, facilities, booking with slots, check-in/out by QR, cancel, date input. */
@RunWith(RobolectricTestRunner::class)
class BookingJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun s(id: Int) = app.getString(id)

    @Before
    fun setUp() {
        App.reset()
        Living.signIn()
    }

    /**
     * Looks only at page 1 of the server's bookings. A booking that is missing, or listed past
     * page 1, or a response with no embedded part all give null.
     */
    private fun server(uuid: String) = RequestClient().bookingService.getAllFacilityBooking(1).blockingFirst().embedded?.booking.orEmpty().firstOrNull { it.uuid == uuid }

    private fun history(): FacilityHistoryActivity {
        val history = Living.open<FacilityHistoryActivity>(Living.tile(s(R.string.booking_facilities)))
        // Both seeded bookings must be listed before a test starts tapping rows.
        App.waitFor(what = "bookings") { find(history, "BBQ Pit") != null && find(history, "Swimming Pool") != null }
        return history
    }

    private fun detail(uuid: String): BookingDetailActivity {
        val history = history()
        // Only two uuids are seeded: bk-2 maps to the Swimming Pool row, and any other uuid maps
        // to BBQ Pit.
        tap(history, if (uuid == "bk-2") "Swimming Pool" else "BBQ Pit")
        val detail = Living.open<BookingDetailActivity>(Living.started(history, BookingDetailActivity::class.java))
        // The status reads "-" until the booking has loaded, so this wait marks the end of
        // loading.
        App.waitFor(what = "booking") { status(detail) != "-" }
        return detail
    }

    private fun status(a: Activity) = a.findViewById<TextView>(R.id.booking_status).text.toString()

    /** The scanner the detail opens, and the intent that opened it. */
    private fun scanner(detail: BookingDetailActivity): Pair<Intent, ScannerQRActivity> {
        tap(detail.findViewById<View>(R.id.button_scan))
        val intent = Living.started(detail, ScannerQRActivity::class.java)
        // The intent is returned too, because Living.result needs the original request intent to
        // route the scanner's result back to the detail.
        return intent to Living.open(intent)
    }

    /** Shows the scanner's camera a QR code of [code]. */
    private fun show(scanner: ScannerQRActivity, code: String) {
        // Encodes the code as a 200 by 200 bit matrix, then copies it pixel by pixel into a bitmap
        // the same size, with one colour for set bits and another for clear ones.
        val bits = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200)
        val frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 200) for (y in 0 until 200) setPixel(x, y, if (bits[x, y]) -0x1000000 else -1)
        }
        // Feeds the frame straight to the scanner fragment in place of a camera; a null result
        // would mean the code was not read.
        assertNotNull((scanner.supportFragmentManager.findFragmentById(R.id.qr_scanner) as BarcodeCapture).scan(frame))
        // A code the screen accepts finishes the scanner, while a refused one leaves a dialog
        // open, so either one ends the wait.
        App.waitFor(what = "scan answer") { scanner.isFinishing || Living.dialog().isNotEmpty() }
    }

    /** Scans the facility's code; the scanner's result reaches the detail, which says so. */
    private fun checkInOut(detail: BookingDetailActivity, title: Int, status: String) {
        val (intent, scanner) = scanner(detail)
        // The pool's code is always used, so this helper only works for the Swimming Pool booking,
        // bk-2.
        show(scanner, "FAC-POOL-2f81")
        Living.result(detail, intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // The dialog's texts are printed if the title is missing.
        assertTrue(Living.dialog().toString(), Living.dialog().contains(s(title)))
        Living.dialogTap(s(R.string.button_ok))
        // The detail's status must then change to the expected step, Check In or Check Out.
        App.waitFor(what = status) { status(detail) == status }
    }

    @Test
    fun j30HistoryDeletesOnlyAFinishedBooking() {
        val history = history()
        // An approved booking may not be deleted: only an explanation, nothing is sent.
        Living.hold(history, "Swimming Pool")
        assertTrue(Living.dialog().contains(s(R.string.confirm_delete_booking_not)))
        Living.dialogTap(s(android.R.string.ok))
        // bk-2 still being on the server shows that no delete request went out.
        assertNotNull(server("bk-2"))
        // A checked-out one is deleted once confirmed.
        Living.hold(history, "BBQ Pit")
        assertTrue(Living.dialog().contains(s(R.string.confirm_delete_booking)))
        Living.dialogTap(s(android.R.string.ok))
        App.waitFor(what = "deleted") { find(history, "BBQ Pit") == null && find(history, s(R.string.success_delete_booking_message)) != null }
        // The server no longer has bk-1, and the other booking stays on screen.
        assertNull(server("bk-1"))
        assertNotNull(find(history, "Swimming Pool"))
    }

    @Test
    fun j31FacilityListOpensAFacility() {
        val history = history()
        tap(history.findViewById<View>(R.id.add_new_facility))
        val list = Living.open<FacilityListActivity>(Living.started(history, FacilityListActivity::class.java))
        App.waitFor(what = "facilities") { find(list, "BBQ Pit") != null && find(list, "Swimming Pool") != null }
        // Only facilities open for booking are listed.
        assertNull(find(list, "Function Hall"))
        tap(list, "Swimming Pool")
        val intent = Living.started(list, FacilityDetailActivity::class.java)
        // The list passes the facility's uuid to the detail screen.
        assertEquals("fac-pool", intent.getStringExtra("uuid"))
        // A booking made there comes back as RESULT_OK and is confirmed on the list.
        Living.result(list, intent, Activity.RESULT_OK, Intent())
        assertNotNull(find(list, s(R.string.result_message)))
    }

    @Test
    fun j32BookAFreeSlotAndNotABookedOne() {
        val detail = Living.open<FacilityDetailActivity>(Intent(app, FacilityDetailActivity::class.java).putExtra("uuid", "fac-pool"))
        // Waits for both the facility's description and its booked hours, since the picker below
        // depends on the booked hours.
        App.waitFor(what = "facility") { find(detail, "25 m pool on level 5") != null && detail.bookedLists?.isNotEmpty() == true }
        assertNotNull(find(detail, "08:00 - 20:00"))
        // The booked hours are keyed by date. Here 2027-01-10 has hour 10 taken.
        assertEquals(listOf(10), detail.bookedLists!!["2027-01-10"])
        tap(detail.findViewById<View>(R.id.booking_date_time))
        val pickIntent = Living.started(detail, BookingDateTimePickerActivity::class.java)
        val picker = Living.open<BookingDateTimePickerActivity>(pickIntent)
        val calendar = picker.findViewById<MaterialCalendarView>(R.id.date_picker_calendar)
        // Keeps tapping the control labelled with that character until the January 2027 header
        // shows. If the control is ever missing, the !! throws rather than looping forever.
        while (find(calendar, "January 2027") == null) tap(find(calendar, "\u203A")!!)
        tap(find(calendar, "10")!!)
        // 08:00 to 20:00 less the booked 10:00.
        val slots = picker.findViewById<ListView>(R.id.listView1)
        App.waitFor(what = "slots") { find(picker, "11:00 - 12:00") != null }
        // The hours 8 to 20 make 13 one-hour slots. Removing the booked 10 leaves 12, from "08:00
        // - 09:00" to "20:00 - 21:00", and the list must match that exactly and in order.
        assertEquals((8..20).filter { it != 10 }.map { "%02d:00 - %02d:00".format(it, it + 1) }, (0 until slots.count).map { slots.getItemAtPosition(it) })
        tap(picker, "11:00 - 12:00")
        // Fires the toolbar menu item with id 1 to confirm the picked slot; it must report that it
        // handled the action.
        assertTrue(picker.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(1, 0))
        // Routing the picker's result to the detail sets the start time: 11:00 on the picked date.
        Living.result(detail, pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("2027-01-10T11:00:00", detail.mStartTime)

        tap(detail.findViewById<View>(R.id.booking_people))
        // The people count goes through a number dialog; it is set to 3 before OK is tapped.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.number_input).setText("3")
        Living.dialogTap(s(R.string.button_ok))
        detail.findViewById<BaseTextInput>(R.id.booking_add_note).inputLayout.editText!!.setText("Laps")
        tap(detail.findViewById<View>(R.id.booking_button_continue))
        App.waitFor(what = "booked") { Living.dialog().contains(s(R.string.booking_success_message)) }
        Living.dialogTap(s(R.string.button_ok))
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        // The new booking is found on the server by its note, Laps, and must be Approved for 3
        // people at the Swimming Pool.
        val made = RequestClient().bookingService.getAllFacilityBooking(1).blockingFirst().embedded!!.booking!!.first { it.bookingNote == "Laps" }
        assertEquals(listOf("Swimming Pool", "Approved", 3), listOf(made.facility, made.bookingStatus, made.numberOfPeople))
        assertTrue(made.startTime!!.startsWith("2027-01-10T11:00"))

        // The booked hour itself is refused by the server and reported.
        detail.mStartTime = "2027-01-10T10:00:00"; detail.mEndTime = "2027-01-10T10:59:00"
        tap(detail.findViewById<View>(R.id.booking_button_continue))
        App.waitFor(what = "refused") { Living.dialog().any { it.contains("already booked") } }
    }

    @Test
    fun j33CheckInThenOutByTheFacilityQr() {
        // Camera permission is granted before the scanner opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val detail = detail("bk-2")
        assertEquals("Approved", status(detail))
        // Another facility's code is refused, and the camera goes on.
        val (_, wrong) = scanner(detail)
        show(wrong, "FAC-BBQ-77c0")
        // A code for another facility is refused with a dialog naming the booking's facility.
        assertTrue(Living.dialog().toString(), Living.dialog().any { it.contains("does not belong to Swimming Pool") })
        Living.dialogTap(s(android.R.string.ok))
        // After a refused code the scanner stays open, and the server status stays Approved.
        assertFalse(wrong.isFinishing)
        assertEquals("Approved", server("bk-2")!!.bookingStatus)
        checkInOut(detail, R.string.booking_check_in_title, "Check In")
        checkInOut(detail, R.string.booking_check_out_title, "Check Out")
        assertEquals("Check Out", server("bk-2")!!.bookingStatus)
        // The Realm copy must show Check Out too, not only the server.
        assertEquals("Check Out", Realm.getDefaultInstance().where(FacilityBooking::class.java).equalTo("uuid", "bk-2").findFirst()!!.bookingStatus)
        // Once checked out, the scan button is hidden, so no further scan can be started.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.button_scan).visibility)
    }

    @Test
    fun j34CancelABookingWithAReason() {
        val detail = detail("bk-2")
        tap(detail.findViewById<View>(R.id.button_cancel))
        // Confirming the first dialog is what starts the cancel form.
        Living.dialogTap(s(R.string.button_ok))
        val intent = Living.started(detail, CancelBookingActivity::class.java)
        val cancel = Living.open<CancelBookingActivity>(intent)
        // No reason given.
        tap(cancel.findViewById<View>(R.id.cancel_booking_submit))
        assertTrue(Living.dialog().contains(s(R.string.please_fill_out_form)))
        Living.dialogTap(s(android.R.string.ok))
        // Tapping a suggested reason copies its text into the note field.
        tap(cancel, "Change of plans")
        assertEquals("Change of plans", cancel.findViewById<EditText>(R.id.cancel_booking_note).text.toString())
        tap(cancel.findViewById<View>(R.id.cancel_booking_submit))
        // The form closes itself once the server accepts.
        App.waitFor(what = "cancelled") { cancel.isFinishing }
        Living.result(detail, intent, shadowOf(cancel).resultCode, shadowOf(cancel).resultIntent)
        // The detail only shows Cancelled after the form's result reaches it.
        App.waitFor(what = "shown") { status(detail) == "Cancelled" }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.button_cancel).visibility)
        assertEquals("Cancelled", server("bk-2")!!.bookingStatus)
        // The same form again (a stale screen): the server refuses and says why.
        val again = Living.open<CancelBookingActivity>(intent)
        tap(again, "No longer needed")
        tap(again.findViewById<View>(R.id.cancel_booking_submit))
        App.waitFor(what = "refused") { Living.dialog().any { it.contains("can no longer be cancelled") } }
        assertFalse(again.isFinishing)
    }

    @Test
    fun j35FacilityDateInputShowsDateAndTimePages() {
        val input = Living.open<FacilityInputeDateActivity>(Intent(app, FacilityInputeDateActivity::class.java))
        assertTrue(App.texts(input).containsAll(listOf(s(R.string.dateTime), s(R.string.date), s(R.string.time))))
        tap(input, s(R.string.time))
        // Tapping the time tab moves the pager to page 1, and its TimeFragment must be resumed.
        assertEquals(1, input.findViewById<ViewPager>(R.id.pager_dateTime).currentItem)
        assertTrue(input.supportFragmentManager.fragments.filterIsInstance<TimeFragment>().single().isResumed)
        assertNotNull(input.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.submit_date))
    }
}
