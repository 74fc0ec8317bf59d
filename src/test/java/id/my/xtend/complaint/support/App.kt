package id.my.xtend.complaint.support

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.OAuth.OAuthBody
import id.my.xtend.complaint.requests.RequestClient
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Test support: points the app at the stand-in server, signs a user in the way the app stores a
 * session, runs the main looper until a condition holds (Rx answers arrive on other threads), and
 * reads what a screen shows.
 */
object App {
    const val COMPANY = "demo"
    const val PASSWORD = "secret1"

    /** A fresh server and an empty store, with the app's settings pointing at the server. */
    fun reset() {
        StubServer.restart()
        BaseApplication.shared.edit().clear().putString("apiUrlTemplate", StubServer.urlTemplate)
            .putString("googleApiUrl", StubServer.mapsBaseUrl).putString("subDomainName", COMPANY).commit()
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
        // What a device has and Robolectric lacks: an ANDROID_ID, and the manifest's providers
        // started with the app (Picasso's keeps its context), which Robolectric makes on first use.
        val app = BaseApplication.applicationContext()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5c1e0d2a9b7f3e41")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            ?.forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    }

    /** Stores Auth and Me for [user], as the login chain leaves them. */
    fun signIn(user: String = "resident1") {
        val body = OAuthBody("password").getBody(user, PASSWORD).toString()
        Support.saveOauth(RequestClient().oAuthService
            .postOauth(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).blockingFirst())
        val me = RequestClient().meService.getDetailMe().blockingFirst()
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(me) }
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

    /** The activity [from] started last, as an Intent, or null. */
    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity
}
