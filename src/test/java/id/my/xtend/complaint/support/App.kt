package id.my.xtend.complaint.support

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.OAuth.OAuthBody
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.services.LocationService
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Test support: points the app at the stand-in server, signs a user in the way the app stores a
 * session, runs the main looper until a condition holds (Rx answers arrive on other threads), and
 * reads what a screen shows.
 */
object App {
    const val COMPANY = "demo"
    const val PASSWORD = "secret1"

    /** The LocationService that bindService hands out (the dashboard's Emergency tab binds it). */
    lateinit var locationService: LocationService

    /**
     * A fresh server and an empty store, with the app's settings pointing at the server; binding
     * LocationService gives a created instance, as the host would (Robolectric binds none itself).
     */
    fun reset() {
        val app = RuntimeEnvironment.getApplication()
        // androidx's LocalBroadcastManager keeps the first test's application in a static; a
        // process has one application, so each test gets its own manager, and the application's
        // start registers its receivers on it again.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        app.onCreate()
        locationService = Robolectric.buildService(LocationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java), locationService.onBind(null))
        StubServer.restart()
        BaseApplication.shared.edit().clear().putString("apiUrlTemplate", StubServer.urlTemplate)
            .putString("googleApiUrl", StubServer.mapsBaseUrl).putString("subDomainName", COMPANY).commit()
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        // What a device has and Robolectric lacks: an ANDROID_ID, and the manifest's providers
        // started with the app (Picasso's keeps its context), which Robolectric makes on first use.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5c1e0d2a9b7f3e41")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            ?.forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    }

    /** Stores Auth, the allowed modules and Me for [user], as the login chain leaves them. */
    fun signIn(user: String = "resident1") {
        val body = OAuthBody("password").getBody(user, PASSWORD).toString()
        Support.saveOauth(RequestClient().oAuthService
            .postOauth(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).blockingFirst())
        val modules = RequestClient().allowedModuleService.getAllowedModule().blockingFirst().embedded?.genieModule
        val me = RequestClient().meService.getDetailMe().blockingFirst()
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(modules.orEmpty()); it.insertOrUpdate(me) }
    }

    /** Runs [block] with [user]'s token in place of the stored one (another person acting on the server). */
    fun <T> asUser(user: String, block: () -> T): T {
        val realm = Realm.getDefaultInstance()
        val saved = realm.where(Auth::class.java).findFirst()?.let { realm.copyFromRealm(it) }
        val body = OAuthBody("password").getBody(user, PASSWORD).toString()
        Support.saveOauth(RequestClient().oAuthService
            .postOauth(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).blockingFirst())
        try {
            return block()
        } finally {
            if (saved != null) Support.saveOauth(saved) else realm.executeTransaction { it.delete(Auth::class.java) }
        }
    }

    fun me(): Me? = Realm.getDefaultInstance().where(Me::class.java).findFirst()

    fun token(): String? = Realm.getDefaultInstance().where(Auth::class.java).findFirst()?.accessToken

    /** Runs the main looper until [done] holds, or fails after [seconds]. */
    fun waitFor(seconds: Long = 10, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(25)
        }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** The texts of the visible TextViews under [root], in layout order. */
    fun texts(root: View): List<String> {
        if (root.visibility != View.VISIBLE) return emptyList()
        val own = if (root is TextView && root.text.isNotBlank()) listOf(root.text.toString()) else emptyList()
        return own + if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Clicks the view showing exactly [text] under [root], or its nearest clickable ancestor. */
    fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View? = find(root) ?: throw AssertionError("no view shows \"$text\"")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: throw AssertionError("nothing clickable holds \"$text\"")).performClick()
    }

    /** Picks [item] from the list of the dialog shown last (the app's drop-downs). */
    fun chooseInDialog(item: String) {
        fun list(v: View): android.widget.ListView? = v as? android.widget.ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val l = list(ShadowDialog.getLatestDialog().window!!.decorView)!!
        val i = (0 until l.adapter.count).first { l.adapter.getItem(it).toString() == item }
        l.performItemClick(null, i, i.toLong())
    }

    /** The texts of the dialog shown last, if it is showing. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) } ?: emptyList()

    /** The activity [from] started last, as an Intent, or null. */
    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity
}
