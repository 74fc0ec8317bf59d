/*
 * Drives an officer's complaint screens from the dashboard against the server StubServer runs.
 * setUp resets the server and Realm and signs in officer1. One test accepts a resident's complaint
 * with a PDF. It then checks the new status on the server and reads the same PDF back through the
 * history's attachment. A second test checks that the handling detail shows only its own
 * complaint's logs, and takes the status from the stored complaint.
 */
package id.my.xtend.complaint.tickets

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.complainHandle.detail.HandleDetailComplaintActivity
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import io.realm.Realm
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J42: an officer's complaints, from the Monitor tab's "Handle complaints" tile. */
@RunWith(RobolectricTestRunner::class)
class HandleComplaintTest {
    /**
     * This is a getter, so a new RequestClient is built after setUp has stored the officer's
     * session.
     */
    private val service get() = RequestClient().complainService

    @Before
    fun setUp() {
        App.reset()
        App.signIn("officer1")
        Ui.statuses()
    }

    @Test
    fun acceptsAComplaintWithAPdfAndListsItInHistory() {
        // The officer's first reply starts the work on the resident's complaint.
        service.postComplainResponseTextOnly(Ui.form("On it"), Ui.form("cmp-2")).blockingFirst()
        // The reply above is sent before the dashboard opens, so the list loads a complaint that
        // is already in progress.
        val dash = App.start(DashboardActivity::class.java).get()
        App.waitFor(what = "tile") { Ui.has(dash, "Handle complaints") }
        Ui.click(dash, "Handle complaints")
        val list = Ui.open(dash).second
        App.waitFor(what = "complaints in progress") { Ui.has(list, "Water leaking from lobby ceiling") }
        // The list shows complaints in progress; the resolved cmp-1 must not appear.
        assertFalse(Ui.has(list, "Lights at B1 ramp are off"))
        Ui.click(list, "Water leaking from lobby ceiling")
        val detail = Ui.open(list).second as HandleDetailComplaintActivity
        // Two logs are expected, Pending and then In Progress, from the reply sent above.
        App.waitFor(what = "status logs") { detail.cStatusLogs.size == 2 }
        assertTrue(Ui.has(detail, "In Progress") && Ui.has(detail, "Rina Hassan"))
        Ui.click(detail, R.id.handle_complaint_detail_accept_button)
        val pdf = Ui.pdf("requisition for cmp-2")
        Ui.acceptWithPdf(detail, pdf)
        assertTrue(detail.isFinishing)
        // Accepting with the PDF moves the complaint on the server to "Service Requisition".
        assertEquals("Service Requisition", service.getComplainByUuid("cmp-2").blockingFirst().complainStatus)

        list.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.complain_history_menu_icon, 0)
        val history = Ui.open(list).second
        // History lists both the accepted complaint and the resolved one.
        App.waitFor(what = "history") { Ui.has(history, "Water leaking from lobby ceiling") && Ui.has(history, "Lights at B1 ramp are off") }
        Ui.click(history, "Water leaking from lobby ceiling")
        val done = Ui.open(history).second
        App.waitFor(what = "attachment button") { Ui.has(done, "Service Requisition") }
        Ui.click(done, R.id.handle_complaint_detail_attachment_button)
        // The started intent carries the viewing intent in EXTRA_INTENT, as a chooser intent does.
        // That inner intent's data is the attachment's address.
        val opened = Ui.started(done, "file viewer").getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The bytes downloaded from that address must match the uploaded PDF exactly.
        assertArrayEquals(pdf, service.downloadImage(opened.data.toString()).blockingFirst().bytes())
    }

    /** Opened from a push or the notice board, the detail may not have its complaint cached. */
    @Test
    fun detailShowsItsOwnComplaintsLogsAndStatus() {
        val uncached = App.start(HandleDetailComplaintActivity::class.java, Intent().putExtra("uuid", "cmp-1")).get()
        App.waitFor(what = "status logs") { uncached.cStatusLogs.isNotEmpty() }
        assertEquals(listOf("Pending", "In Progress", "Resolved"), uncached.cStatusLogs.map { it.complainStatus })
        assertTrue(uncached.cStatusLogs.all { it.complain == "cmp-1" })

        // Only Realm's copy becomes Rejected, so the status shown below must come from the cache.
        val rejected = service.getComplainByUuid("cmp-2").blockingFirst().apply { complainStatus = "Rejected" }
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(rejected) }
        val detail = App.start(HandleDetailComplaintActivity::class.java, Intent().putExtra("uuid", "cmp-2")).get()
        App.waitFor { detail.cStatusLogs.isNotEmpty() }
        val status = detail.findViewById<TextView>(R.id.complaint_status)
        assertEquals("Rejected", status.text.toString())
        // createdFromResId confirms that the rejected background drawable was used.
        assertEquals(R.drawable.rounded_status_rejected, shadowOf(status.background).createdFromResId)
    }
}
