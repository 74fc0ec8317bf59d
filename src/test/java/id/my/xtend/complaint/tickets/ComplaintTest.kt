package id.my.xtend.complaint.tickets

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.complainManagement.add.AddComplainActivity
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainCategory
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J38-J41: a resident's complaints, from the dashboard's "Report issue" tile. */
@RunWith(RobolectricTestRunner::class)
class ComplaintTest {
    private val service get() = RequestClient().complainService

    @Before
    fun setUp() {
        App.reset()
        App.signIn()
        Ui.statuses()
    }

    private fun fromTile(tile: String): Activity {
        val dash = App.start(DashboardActivity::class.java).get()
        App.waitFor(what = tile) { Ui.has(dash, tile) }
        Ui.click(dash, tile)
        return Ui.open(dash).second
    }

    /** Opens the new-complaint screen with the site the picker (J17) hands back. */
    private fun newComplaint(): AddComplainActivity {
        val list = fromTile("Report issue")
        Ui.click(list, R.id.add_new_complaint)
        val add = Ui.open(list).second as AddComplainActivity
        App.waitFor(what = "categories") { Realm.getDefaultInstance().where(ComplainCategory::class.java).findAll().size == 3 }
        return add
    }

    private fun pickSite(add: Activity) {
        Ui.click(add, R.id.add_complain_place)
        shadowOf(add).receiveResult(shadowOf(add).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("siteUuid", "site-a").putExtra("place", "Tower A Lobby").putExtra("description", "kul"))
    }

    /** The camera takes a picture, its preview confirms it, and the photo returns to [caller]. */
    private fun takePhoto(caller: Activity, button: Int) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        Ui.click(caller, button)
        val (camIntent, cam) = Ui.open(caller, "camera")
        Ui.click(cam, R.id.capture_button)
        val (viewIntent, viewer) = Ui.open(cam, "photo preview")
        Ui.click(viewer, R.id.confirm_yes)
        Ui.back(viewer, cam, viewIntent)
        Ui.back(cam, caller, camIntent)
    }

    @Test
    fun filesAComplaintWithSiteCategoryTextAndPhotos() {
        val add = newComplaint()
        pickSite(add)
        Ui.click(add, R.id.add_complain_category)
        Ui.click(Ui.dialog()!!.window!!.decorView, "Plumbing")
        add.findViewById<EditText>(R.id.add_complain_description).setText("Gym tap is broken")
        takePhoto(add, R.id.button_complain_photo)
        takePhoto(add, R.id.button_complain_photo)
        Ui.click(add, R.id.button_complain_send)
        App.waitFor(what = "sent") { add.isFinishing }

        val stored = Realm.getDefaultInstance().where(Complain::class.java).equalTo("description", "Gym tap is broken").findFirst()!!
        val c = service.getComplainByUuid(stored.uuid).blockingFirst()
        assertEquals(listOf("Pending", "Plumbing", "Tower A Lobby"), listOf(c.complainStatus, c.complainCategory, c.customer?.name))
        assertEquals(2, c.photoUrl!!.size)
        c.photoUrl!!.forEach { assertTrue(Ui.jpeg(service.downloadImage(it.photo!!).blockingFirst().bytes())) }
    }
}
