package id.my.xtend.complaint.tickets

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.OAuth.OAuthBody
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.services.MessagingServiceFirebase
import id.my.xtend.complaint.support.App
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.util.WeakHashMap

/** Test support for the complaint and request screens: finds and clicks what a user sees. */
object Ui {
    /** The complaint statuses, stored as the login chain stores them. */
    fun statuses() {
        val s = RequestClient().complainService.getComplainStatuses().blockingFirst().embedded!!.complainStatuses
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(s) }
    }

    /** Runs [block] under [user]'s session, then gives the signed-in user's session back. */
    fun <T> asUser(user: String, block: () -> T): T {
        val mine = Realm.getDefaultInstance().let { it.copyFromRealm(it.where(Auth::class.java).findFirst()!!) }
        val body = OAuthBody("password").getBody(user, App.PASSWORD).toString()
        Support.saveOauth(RequestClient().oAuthService
            .postOauth(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).blockingFirst())
        try { return block() } finally { Support.saveOauth(mine) }
    }

    /** A push message as Firebase hands it to the app's messaging service. */
    fun push(type: String, uuid: String) {
        Robolectric.buildService(MessagingServiceFirebase::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm").addData("type", type).addData("uuid", uuid).addData("title", type).addData("body", "New reply").build())
        App.waitFor { true }
    }

    fun form(text: String) = RequestBody.create(MultipartBody.FORM, text)

    fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString().trim() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    fun has(a: Activity, text: String) = find(a.window.decorView, text) != null

    /** Clicks the view showing [text] (or its clickable parent, or its list row) under [root]. */
    fun click(root: View, text: String) {
        val v = find(root, text)
        assertNotNull("no view shows '$text'", v)
        var c: View = v!!
        while (true) {
            val p = c.parent
            if (p is AdapterView<*>) { p.performItemClick(c, p.getPositionForView(c), 0); break }
            if (c.hasOnClickListeners() || p !is View) { c.performClick(); break }
            c = p
        }
        App.waitFor { true }
    }

    fun click(a: Activity, text: String) = click(a.window.decorView, text)
    /** Clicks the view [id], or the part of it that listens (an input inside a template view). */
    fun click(a: Activity, id: Int) { (listener(a.findViewById(id)) ?: a.findViewById(id)).performClick(); App.waitFor { true } }

    private fun listener(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listener(g.getChildAt(it)) } }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    fun dialogHas(text: String) = dialog()?.window?.decorView?.let { find(it, text) } != null

    /** Opens the dashboard and taps its tile [tile]; returns the screen it opens. */
    fun fromTile(tile: String): Activity {
        val dash = App.start(DashboardActivity::class.java).get()
        App.waitFor(what = tile) { has(dash, tile) }
        click(dash, tile)
        return open(dash).second
    }

    /** Taps [button] and answers as the site picker (J17) does, with seed site "site-a". */
    fun pickSite(a: Activity, button: Int) {
        click(a, button)
        shadowOf(a).receiveResult(started(a, "site picker"), Activity.RESULT_OK,
            Intent().putExtra("siteUuid", "site-a").putExtra("place", "Tower A Lobby").putExtra("description", "kul"))
        App.waitFor { true }
    }

    /** The camera asks for its permission, takes a picture once allowed, its preview confirms it, and the photo returns to [caller]. */
    fun takePhoto(caller: Activity, button: Int) {
        click(caller, button)
        val (camIntent, cam) = open(caller, "camera")
        if (cam.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            assertEquals(Manifest.permission.CAMERA, shadowOf(cam).lastRequestedPermission?.requestedPermissions?.single())
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            resume(cam)
        }
        click(cam, R.id.capture_button)
        val (viewIntent, viewer) = open(cam, "photo preview")
        click(viewer, R.id.confirm_yes)
        back(viewer, cam, viewIntent)
        back(cam, caller, camIntent)
    }

    /** Picks [item] in the list the dropdown [id] pops up. */
    fun choose(a: Activity, id: Int, item: String) {
        click(a, id)
        click(dialog()!!.window!!.decorView, item)
    }

    /** Presses OK on the alert showing. */
    fun ok() { (dialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); App.waitFor { true } }

    /** Accepts a ticket on the file picker [from] started: a PDF is picked through the document chooser and sent. */
    fun acceptWithPdf(from: Activity, pdf: ByteArray) {
        val (pickerIntent, picker) = open(from, "file picker")
        click(picker, R.id.file_picker_submit_button)
        assertTrue(dialogHas("No file selected"))
        dialog()!!.dismiss()
        click(picker, R.id.file_picker_browse_file)
        val chooser = started(picker, "document chooser")
        val uri = Uri.parse("content://com.android.providers.downloads.documents/document/requisition.pdf")
        shadowOf(picker.contentResolver).registerInputStream(uri, ByteArrayInputStream(pdf))
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        App.waitFor(what = "picked file") { has(picker, "requisition.pdf") }
        click(picker, R.id.file_picker_submit_button)
        App.waitFor(what = "upload") { dialogHas("The file has been attached.") }
        ok()
        assertTrue(picker.isFinishing)
        back(picker, from, pickerIntent)
    }

    fun pdf(title: String) = "%PDF-1.4\n% $title\n%%EOF\n".toByteArray()

    /** The activity [from] starts next, created as the host would. */
    fun open(from: Activity, what: String = "a started activity"): Pair<Intent, Activity> {
        val next = started(from, what)
        val c = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        opened[c.get()] = c
        App.waitFor { true }
        return next to c.get()
    }

    private val opened = WeakHashMap<Activity, ActivityController<out Activity>>()

    /** [a] comes back to the front, as when the screen on top of it closes. */
    fun resume(a: Activity) { opened[a]!!.pause().stop().restart().resume(); App.waitFor { true } }

    fun started(from: Activity, what: String = "a started activity"): Intent {
        var next: Intent? = null
        // Passes over permission prompts (the dashboard's Emergency tab asks for its own when it opens).
        App.waitFor(what = what) { next = shadowOf(from).nextStartedActivity; next != null && next!!.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
        return next!!
    }

    /** Hands [child]'s result back to [parent], which started it with [started]. */
    fun back(child: Activity, parent: Activity, started: Intent) {
        shadowOf(parent).receiveResult(started, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        App.waitFor { true }
    }

    /** How many rows of the reply list [id] use the signed-in user's own layout; the list is scrolled to its last row. */
    fun ownReplies(chat: Activity, id: Int): Int {
        val a = chat.findViewById<RecyclerView>(id).apply { scrollToPosition(adapter!!.itemCount - 1) }.adapter!!
        App.waitFor { true }
        return (0 until a.itemCount).count { a.getItemViewType(it) == 1 }
    }

    fun jpeg(b: ByteArray) = b.size > 2 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte()
}
