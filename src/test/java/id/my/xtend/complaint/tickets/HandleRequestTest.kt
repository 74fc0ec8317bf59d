/*
 * Drives the officer's side of service requests end to end under Robolectric, with the app's own
 * screens against the server that RequestClient talks to. setUp starts from a reset app, signs in
 * officer1 and posts a first reply to req-1, which the tests expect to see as an in-progress
 * request. The first test goes from the dashboard tile through the list, detail and PDF upload,
 * then reopens the accepted request from history and downloads the attachment the file viewer is
 * handed. The second test loads both lists online, cuts the network, and checks that each list
 * still shows exactly one request.
 */
package id.my.xtend.complaint.tickets

import android.content.Intent
import android.net.ConnectivityManager
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.requestFormHandle.detail.HandleRequestFormDetailActivity
import id.my.xtend.complaint.activities.requestFormHandle.history.HandleHistoryRequestActivity
import id.my.xtend.complaint.activities.requestFormHandle.list.HandleRequestFormListActivity
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J47: an officer's service requests, from the Monitor tab's "Handle requests" tile. */
@RunWith(RobolectricTestRunner::class)
class HandleRequestTest {
    /**
     * A getter, so each use builds a fresh RequestClient and sends with whatever session is saved
     * at that moment.
     */
    private val service get() = RequestClient().requestFormService

    @Before
    fun setUp() {
        // Reset first, so sign-in and the reply below start from an empty state for every test.
        App.reset()
        App.signIn("officer1")
        // The officer's first reply starts the work on the resident's request.
        service.postRequestRepliesTextOnly(Ui.form("We will check the plans"), Ui.form("req-1")).blockingFirst()
    }

    @Test
    fun acceptsARequestWithAPdfAndListsItInHistory() {
        val list = Ui.fromTile("Handle requests")
        App.waitFor(what = "requests in progress") { Ui.has(list, "Kitchen renovation") }
        Ui.click(list, "Kitchen renovation")
        // The cast fails the test if tapping the row opened some other screen.
        val detail = Ui.open(list).second as HandleRequestFormDetailActivity
        App.waitFor(what = "status logs") { detail.cStatusLogs.size == 2 }
        assertTrue(Ui.has(detail, "In Progress") && Ui.has(detail, "Works from 5 to 16 January, weekdays 9-5"))
        // The accept button opens the file picker that acceptWithPdf expects as the next started
        // activity.
        Ui.click(detail, R.id.handle_form_detail_accept_button)
        val pdf = Ui.pdf("requisition for req-1")
        // Also checks the empty-submit refusal, picks the PDF through the document chooser,
        // uploads it, presses OK and hands the picker's result back to detail.
        Ui.acceptWithPdf(detail, pdf)
        assertTrue(detail.isFinishing)
        // Read back from the server, so this checks the stored status and not only what the screen
        // shows.
        assertEquals("Service Requisition", service.getFormByUuid("req-1").blockingFirst().requestStatus)

        // Fires the toolbar's history item directly instead of tapping a menu view.
        list.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.complain_history_menu_icon, 0)
        val history = Ui.open(list).second
        App.waitFor(what = "history") { Ui.has(history, "Kitchen renovation") && Ui.has(history, "Add/Replace") }
        Ui.click(history, "Kitchen renovation")
        val done = Ui.open(history).second
        App.waitFor(what = "attachment button") { Ui.has(done, "Service Requisition") }
        Ui.click(done, R.id.handle_form_detail_attachment_button)
        // If the viewer is wrapped in a chooser, the inner intent from EXTRA_INTENT carries the
        // file's URI; otherwise the started intent itself does.
        val opened = Ui.started(done, "file viewer").let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
        // The bytes behind that URI must match the uploaded PDF byte for byte.
        assertArrayEquals(pdf, RequestClient().complainService.downloadImage(opened.data.toString()).blockingFirst().bytes())
    }

    /** Offline, both lists show the requests cached by an earlier visit. */
    @Test
    fun listsShowCachedRequestsOffline() {
        // Each list is opened once online so that it has something to cache; either text counts as
        // loaded.
        for (type in listOf(HandleRequestFormListActivity::class.java, HandleHistoryRequestActivity::class.java))
            App.start(type).get().also { a -> App.waitFor(what = "online ${type.simpleName}") { Ui.has(a, "Kitchen renovation") || Ui.has(a, "Add/Replace") } }
        // With no active network, both screens must fall back to the cache.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val ongoing = App.start(HandleRequestFormListActivity::class.java).get()
        val responded = App.start(HandleHistoryRequestActivity::class.java).get()
        // The lists must settle within 3 seconds at exactly one row each: the open request and the
        // responded one.
        App.waitFor(seconds = 3, what = "cached requests") {
            ongoing.findViewById<RecyclerView>(R.id.handle_request_list).adapter!!.itemCount == 1 &&
                responded.findViewById<RecyclerView>(R.id.handle_complain_history).adapter!!.itemCount == 1
        }
    }
}
