/*
 * Drives a resident's complaint screens under Robolectric against the server StubServer runs, then
 * checks what the screens show and what the server and Realm hold afterwards. Each test starts
 * from setUp, so the server is back at its seed and Realm holds only the resident's session.
 * Screens are reached through the "Report issue" tile or by starting an activity directly.
 * App.waitFor idles the main looper until the expected text or rows appear. Assertions then read
 * the server's copy through complainService, so a test proves that data was sent and not only
 * shown.
 */
package id.my.xtend.complaint.tickets

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import id.my.xtend.complaint.activities.complainManagement.detail.DetailComplaintActivity
import id.my.xtend.complaint.entities.ComplainReply
import android.widget.EditText
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.complainManagement.add.AddComplainActivity
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainCategory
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

/** J38-J41: a resident's complaints, from the dashboard's "Report issue" tile. */
@RunWith(RobolectricTestRunner::class)
class ComplaintTest {
    /**
     * This is a getter, so each use builds a new RequestClient instead of keeping one made before
     * setUp ran.
     */
    private val service get() = RequestClient().complainService

    @Before
    fun setUp() {
        // Order matters here. App.reset restarts the server and empties Realm and the settings, so
        // signIn has to come after it, or the Auth and Me it writes would be deleted.
        App.reset()
        App.signIn()
        Ui.statuses()
    }

    /**
     * The query runs again on each call. It is sorted by createdAt, so last() is the newest reply
     * to cmp-2.
     */
    private fun replies() = Realm.getDefaultInstance().where(ComplainReply::class.java).equalTo("complain", "cmp-2").sort("createdAt").findAll()

    @Test
    fun filesAComplaintWithSiteCategoryTextAndPhotos() {
        val list = Ui.fromTile("Report issue")
        Ui.click(list, R.id.add_new_complaint)
        val add = Ui.open(list).second
        // The category is chosen only after three ComplainCategory rows have reached Realm.
        App.waitFor(what = "categories") { Realm.getDefaultInstance().where(ComplainCategory::class.java).findAll().size == 3 }
        Ui.pickSite(add, R.id.add_complain_place)
        Ui.choose(add, R.id.add_complain_category, "Plumbing")
        add.findViewById<EditText>(R.id.add_complain_description).setText("Gym tap is broken")
        Ui.takePhoto(add, R.id.button_complain_photo)
        Ui.takePhoto(add, R.id.button_complain_photo)
        Ui.click(add, R.id.button_complain_send)
        // The activity finishing is the only sign that sending is complete; the server checks
        // below depend on it.
        App.waitFor(what = "sent") { add.isFinishing }

        // The description is unique, so it finds the new row, and that row's uuid is the key for
        // the server's copy.
        val stored = Realm.getDefaultInstance().where(Complain::class.java).equalTo("description", "Gym tap is broken").findFirst()!!
        val c = service.getComplainByUuid(stored.uuid).blockingFirst()
        assertEquals(listOf("Pending", "Plumbing", "Tower A Lobby"), listOf(c.complainStatus, c.complainCategory, c.customer?.name))
        assertEquals(2, c.photoUrl!!.size)
        // Each of the two photo URLs must download as a JPEG, so both uploads reached the server
        // intact.
        c.photoUrl!!.forEach { assertTrue(Ui.jpeg(service.downloadImage(it.photo!!).blockingFirst().bytes())) }
        Ui.resume(list)
        App.waitFor(what = "the list again") { Ui.has(list, "Gym tap is broken") }
    }

    @Test
    fun refusesAComplaintWithoutSiteOrCategoryOrNetwork() {
        val add = App.start(AddComplainActivity::class.java).get()
        App.waitFor(what = "categories") { Realm.getDefaultInstance().where(ComplainCategory::class.java).findAll().size == 3 }
        add.findViewById<EditText>(R.id.add_complain_description).setText("No site given")
        Ui.choose(add, R.id.add_complain_category, "Electrical")
        // The site is left empty, so sending must be refused with the fill-in message.
        Ui.click(add, R.id.button_complain_send)
        assertTrue(Ui.dialogHas("Please fill in the place, the description and the category."))
        Ui.dialog()!!.dismiss()
        // A second, fresh activity, so the category chosen in the first one does not carry over.
        val add2 = App.start(AddComplainActivity::class.java).get()
        Ui.pickSite(add2, R.id.add_complain_place)
        add2.findViewById<EditText>(R.id.add_complain_description).setText("No category given")
        Ui.click(add2, R.id.button_complain_send)
        assertTrue(Ui.dialogHas("Please fill in the place, the description and the category."))
        Ui.dialog()!!.dismiss()
        // With no active network set, the next send fails. The category is still empty, yet the
        // expected text is the network message.
        shadowOf(add2.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        Ui.click(add2, R.id.button_complain_send)
        assertTrue(Ui.dialogHas("No internet connection"))
        // Page 1 still holds two complaints, so none of the three refused sends created one.
        assertEquals(2, service.getComplains(1).blockingFirst().embedded!!.complains!!.size)
    }

    @Test
    fun listsOpenComplaintsAndTheirHistory() {
        val list = Ui.fromTile("Report issue")
        App.waitFor(what = "open complaints") { Ui.has(list, "Water leaking from lobby ceiling") }
        assertFalse(Ui.has(list, "Lights at B1 ramp are off"))
        // Calls the toolbar's history item the same way a tap on it would.
        list.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.complain_history_menu_icon, 0)
        val history = Ui.open(list).second
        App.waitFor(what = "resolved complaints") { Ui.has(history, "Lights at B1 ramp are off") }
        // Open and resolved complaints are split: each screen shows only its own kind.
        assertFalse(Ui.has(history, "Water leaking from lobby ceiling"))
        assertTrue(Ui.has(history, "Resolved"))
    }

    /** J40 and J41: the chat of an open complaint, a text and a photo-only reply, a push, then its detail. */
    @Test
    fun chatsWithPhotoRepliesAndShowsTheDetail() {
        val list = Ui.fromTile("Report issue")
        App.waitFor(what = "open complaints") { Ui.has(list, "Water leaking from lobby ceiling") }
        Ui.click(list, "Water leaking from lobby ceiling")
        val chat = Ui.open(list).second
        App.waitFor(what = "status") { Ui.has(chat, "Pending") }
        chat.findViewById<EditText>(R.id.chatbox_edittext).setText("Any update?")
        Ui.click(chat, R.id.chatbox_send)
        // The cleared edit box and one stored reply together mark the text reply as sent.
        App.waitFor(what = "text reply") { replies().size == 1 && !Ui.has(chat, "Any update?") }
        Ui.takePhoto(chat, R.id.chatbox_get_photo)
        Ui.click(chat, R.id.chatbox_send)
        App.waitFor(what = "photo reply") { replies().size == 2 }
        val replies = service.getComplainReplies(1, "cmp-2").blockingFirst().embedded!!.responses!!
        // The server keeps the replies in the order they were sent, text first and then the photo.
        assertEquals(listOf("text/plain", "image/jpeg"), replies.map { it.mimeType })
        assertTrue(Ui.jpeg(service.downloadImage(replies[1].response!!).blockingFirst().bytes()))

        // A push for another complaint leaves this chat on its own complaint.
        Ui.push("Complaint", "cmp-1")
        // Schedulers.single() runs one task at a time in order, so blocking on this task returns
        // only after work queued there before it has run. Idling the looper then handles anything
        // posted back.
        Single.just(0).subscribeOn(Schedulers.single()).blockingGet()
        App.waitFor { true }
        // Neither cmp-1's title nor its status may appear, so the chat stays on cmp-2.
        assertFalse(Ui.has(chat, "Lights at B1 ramp are off") || Ui.has(chat, "Resolved"))
        Ui.asUser("officer1") { service.postComplainResponseTextOnly(Ui.form("Plumber is on the way"), Ui.form("cmp-2")).blockingFirst() }
        Ui.push("Complaint", "cmp-2")
        // Waits for the officer's reply in Realm and for the status to change to "In Progress".
        App.waitFor(what = "the officer's reply") { replies().size == 3 && Ui.has(chat, "In Progress") }
        assertEquals("Plumber is on the way", replies().last().response)
        // The two own replies use the own layout; the officer's shows its author.
        assertEquals(2, Ui.ownReplies(chat, R.id.complain_reply))
        assertTrue(Ui.has(chat, "Omar Aziz"))

        Ui.click(chat, R.id.detail_status_snippet_button)
        val detail = Ui.open(chat).second as DetailComplaintActivity
        // Two logs are expected for cmp-2. Every log must belong to it, not to another complaint.
        App.waitFor(what = "status logs") { detail.cStatusLogs.size == 2 }
        assertTrue(detail.cStatusLogs.all { it.complain == "cmp-2" })
        listOf("Water leaking from lobby ceiling", "Tower A Lobby", "CMP-00002", "In Progress").forEach { assertTrue(it, Ui.has(detail, it)) }
    }

    /** Opened from a push or the notice board, the detail may not have its complaint cached. */
    @Test
    fun detailShowsItsOwnComplaintsLogsAndStatus() {
        // Only the uuid is passed in the extra.
        val uncached = App.start(DetailComplaintActivity::class.java, Intent().putExtra("uuid", "cmp-1")).get()
        App.waitFor(what = "status logs") { uncached.cStatusLogs.isNotEmpty() }
        // The logs come in order: Pending, then In Progress, then Resolved.
        assertEquals(listOf("Pending", "In Progress", "Resolved"), uncached.cStatusLogs.map { it.complainStatus })
        assertTrue(uncached.cStatusLogs.all { it.complain == "cmp-1" })

        // Only the local copy is changed to Rejected; the server keeps its status. The detail
        // therefore takes its status from Realm.
        val rejected = service.getComplainByUuid("cmp-2").blockingFirst().apply { complainStatus = "Rejected" }
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(rejected) }
        val detail = App.start(DetailComplaintActivity::class.java, Intent().putExtra("uuid", "cmp-2")).get()
        App.waitFor { detail.cStatusLogs.isNotEmpty() }
        val status = detail.findViewById<TextView>(R.id.complaint_status)
        assertEquals("Rejected", status.text.toString())
        // createdFromResId shows which drawable resource the status background was loaded from.
        assertEquals(R.drawable.rounded_status_rejected, shadowOf(status.background).createdFromResId)
    }
}
