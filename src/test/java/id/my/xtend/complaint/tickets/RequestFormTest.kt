/*
 * Checks the resident's service-request screens under Robolectric, from filing a request to
 * chatting about it. Each test starts from a reset app with a signed-in resident, then drives the
 * activities through the Ui helpers, so a tap, a picker result or a push runs the app's real
 * handlers. Results are checked on three levels: what the screen shows, what Realm holds locally,
 * and what the server returns through RequestClient. The chat test depends on order: the
 * resident's text and photo replies come first, then the officer's reply under that officer's
 * session, then a push that makes the open chat refresh.
 */
package id.my.xtend.complaint.tickets

import android.net.ConnectivityManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.requestForm.add.RequestFormActivity
import id.my.xtend.complaint.activities.requestForm.detail.RequestFormDetailActivity
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormCategory
import id.my.xtend.complaint.entities.RequestResponse
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J43-J46: a resident's service requests, from the dashboard's "Request service" tile. */
@RunWith(RobolectricTestRunner::class)
class RequestFormTest {
    /**
     * A getter, so each call builds a new RequestClient and uses the session that is current when
     * it runs.
     */
    private val service get() = RequestClient().requestFormService

    @Before
    fun setUp() {
        App.reset()
        App.signIn()
    }

    /**
     * Category dropdowns can only be filled once all three categories have reached Realm.
     */
    private fun waitForCategories() =
        App.waitFor(what = "categories") { Realm.getDefaultInstance().where(FormCategory::class.java).findAll().size == 3 }

    /**
     * The request's replies in local Realm, oldest first, so last() is the newest and size counts
     * what the chat has stored.
     */
    private fun replies() = Realm.getDefaultInstance().where(RequestResponse::class.java).equalTo("request", "req-1").sort("createdAt").findAll()

    @Test
    fun filesANewRequest() {
        val list = Ui.fromTile("Request service")
        Ui.click(list, R.id.fab_new_request)
        val add = Ui.open(list).second
        waitForCategories()
        // The site picker's answer comes back as site-a, with its place and description extras.
        Ui.pickSite(add, R.id.activity_request_form_place)
        Ui.choose(add, R.id.activity_request_form_type_input, "Reporting")
        Ui.choose(add, R.id.activity_request_form_category_input, "Access Card")
        add.findViewById<EditText>(R.id.activity_request_form_note_input).setText("Card reader at gate 2 is dead")
        Ui.click(add, R.id.activity_request_form_mainbutton)
        // Finishing is the sign that the send went through, since refused sends keep the form
        // open.
        App.waitFor(what = "sent") { add.isFinishing }

        // The note is used to find the new form's uuid, and the server copy is then fetched by
        // that uuid.
        val stored = Realm.getDefaultInstance().where(Form::class.java).equalTo("note", "Card reader at gate 2 is dead").findFirst()!!
        val f = service.getFormByUuid(stored.uuid!!).blockingFirst()
        // The chosen type becomes the title, the status starts at Pending, and requestedBy is the
        // signed-in user.
        assertEquals(listOf("Reporting", "Access Card", "Pending", App.me()!!.uuid), listOf(f.title, f.requestCategory, f.requestStatus, f.requestedBy?.getUuid()))
        // Brings the list back to the front, as it would be after the form closes, so the list
        // reloads and shows the new request.
        Ui.resume(list)
        App.waitFor(what = "the list again") { Ui.has(list, "Reporting") }
    }

    @Test
    fun refusesARequestWithoutSiteTypeOrNoteOrNetwork() {
        // Everything but the site is filled in, so the site check is the one that refuses.
        val noSite = App.start(RequestFormActivity::class.java).get()
        waitForCategories()
        Ui.choose(noSite, R.id.activity_request_form_type_input, "Others")
        Ui.choose(noSite, R.id.activity_request_form_category_input, "Renovation")
        noSite.findViewById<EditText>(R.id.activity_request_form_note_input).setText("Painting the balcony")
        Ui.click(noSite, R.id.activity_request_form_mainbutton)
        assertTrue(Ui.dialogHas("Please choose a site."))
        // Dismissed so that the later dialogHas check cannot match this old dialog.
        Ui.dialog()!!.dismiss()
        // A fresh form with a site but no type; this refusal shows inline, not in a dialog.
        val add = App.start(RequestFormActivity::class.java).get()
        Ui.pickSite(add, R.id.activity_request_form_place)
        Ui.choose(add, R.id.activity_request_form_category_input, "Renovation")
        add.findViewById<EditText>(R.id.activity_request_form_note_input).setText("Painting the balcony")
        Ui.click(add, R.id.activity_request_form_mainbutton)
        assertTrue(Ui.has(add, "Please choose request type"))
        Ui.choose(add, R.id.activity_request_form_type_input, "Others")
        // With the type set, an empty note is refused through the field's error text.
        add.findViewById<EditText>(R.id.activity_request_form_note_input).setText("")
        Ui.click(add, R.id.activity_request_form_mainbutton)
        assertEquals("This field is required", add.findViewById<EditText>(R.id.activity_request_form_note_input).error)
        add.findViewById<EditText>(R.id.activity_request_form_note_input).setText("Painting the balcony")
        // Every field is valid now, so only the missing network can stop the send.
        shadowOf(add.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        Ui.click(add, R.id.activity_request_form_mainbutton)
        assertTrue(Ui.dialogHas("No internet connection"))
        assertFalse(add.isFinishing)
        // The server still has its two forms on page 1, so no refused attempt reached it.
        assertEquals(2, service.getForms(1, null).blockingFirst().embedded!!.forms!!.size)
    }

    @Test
    fun listsOpenRequestsAndTheirHistory() {
        val list = Ui.fromTile("Request service")
        App.waitFor(what = "open requests") { Ui.has(list, "Kitchen renovation") }
        // Open requests and resolved ones are kept apart: Add/Replace appears only in history and
        // Kitchen renovation only in the open list.
        assertFalse(Ui.has(list, "Add/Replace"))
        list.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.complain_history_menu_icon, 0)
        val history = Ui.open(list).second
        App.waitFor(what = "resolved requests") { Ui.has(history, "Add/Replace") }
        assertEquals("Request history", history.findViewById<Toolbar>(R.id.toolbar).title)
        assertFalse(Ui.has(history, "Kitchen renovation"))
    }

    /** J45 and J46: the chat of an open request, a text and a photo-only reply, a push, then its detail. */
    @Test
    fun chatsWithPhotoRepliesAndShowsTheDetail() {
        val list = Ui.fromTile("Request service")
        App.waitFor(what = "open requests") { Ui.has(list, "Kitchen renovation") }
        Ui.click(list, "Kitchen renovation")
        val chat = Ui.open(list).second
        // Pending shows that the chat has loaded the request's status.
        App.waitFor(what = "status") { Ui.has(chat, "Pending") }
        chat.findViewById<EditText>(R.id.chatbox_edittext).setText("May the works start at 8?")
        Ui.click(chat, R.id.chatbox_send)
        // Waits until the reply is in Realm and the typed text no longer shows in any visible
        // view.
        App.waitFor(what = "text reply") { replies().size == 1 && !Ui.has(chat, "May the works start at 8?") }
        // Takes a photo through the camera and preview screens with no text typed, so the send is
        // photo-only.
        Ui.takePhoto(chat, R.id.chatbox_get_photo)
        Ui.click(chat, R.id.chatbox_send)
        App.waitFor(what = "photo reply") { replies().size == 2 }
        val sent = service.getRequestFormReplies(uuid = "req-1").blockingFirst().embedded!!.requestResponses!!
        // The server keeps the replies in order, one text and one image.
        assertEquals(listOf("text/plain", "image/jpeg"), sent.map { it.mimeType })
        // The photo reply's response is a download path, and its bytes must start with the JPEG
        // marker FF D8.
        assertTrue(Ui.jpeg(RequestClient().complainService.downloadImage(sent[1].response!!).blockingFirst().bytes()))

        // A push for another request leaves this chat on its own request.
        Ui.push("Request", "req-2")
        // Blocks until an empty task has run on RxJava's single-thread scheduler, so work already
        // queued there has run first.
        Single.just(0).subscribeOn(Schedulers.single()).blockingGet()
        App.waitFor { true }
        // The chat must not have switched to req-2's content.
        assertFalse(Ui.has(chat, "Add/Replace") || Ui.has(chat, "Resolved"))
        // The officer's reply is sent under the officer's session, and asUser restores the
        // resident's session afterwards.
        Ui.asUser("officer1") { service.postRequestRepliesTextOnly(Ui.form("Yes, from 8"), Ui.form("req-1")).blockingFirst() }
        Ui.push("Request", "req-1")
        // The push for this request makes the chat fetch the third reply and the new In Progress
        // status.
        App.waitFor(what = "the officer's reply") { replies().size == 3 && Ui.has(chat, "In Progress") }
        assertEquals("Yes, from 8", replies().last().response)
        // The two own replies use the own layout; the officer's shows its author.
        assertEquals(2, Ui.ownReplies(chat, R.id.request_reply))
        assertTrue(Ui.has(chat, "Omar Aziz"))

        Ui.click(chat, R.id.detail_status_snippet_button)
        val detail = Ui.open(chat).second as RequestFormDetailActivity
        // Two status logs are expected for req-1, and each must belong to it.
        App.waitFor(what = "status logs") { detail.cStatusLogs.size == 2 }
        assertTrue(detail.cStatusLogs.all { it.request == "req-1" })
        listOf("Kitchen renovation", "In Progress", "Renovation", "Works from 5 to 16 January, weekdays 9-5").forEach { assertTrue(it, Ui.has(detail, it)) }
    }
}
