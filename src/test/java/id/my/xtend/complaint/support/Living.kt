package id.my.xtend.complaint.support

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.fragments.dashboard.home.HomeFragment
import id.my.xtend.complaint.requests.RequestClient
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Test support for the visitor, booking and billing jobs: open a Home tile, tap what a user taps,
 * start the screen an activity started, and hand a result back.
 */
object Living {

    /** Signs [user] in and stores what the login chain stores besides: modules and visitor types. */
    fun signIn(user: String = "resident1") {
        App.signIn(user)
        val modules = RequestClient().allowedModuleService.getAllowedModule().blockingFirst().embedded?.genieModule.orEmpty()
        val types = RequestClient().visitorTypeService.visitorTypes.blockingFirst().embedded?.visitorType.orEmpty()
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(modules); it.insertOrUpdate(types) }
    }

    /**
     * Opens the dashboard and taps the Home tile labelled [label]; returns the intent it started.
     */
    fun tile(label: String): Intent {
        val dash = App.start(DashboardActivity::class.java).get()
        App.waitFor { home(dash) != null }
        val home = home(dash)!!
        App.waitFor(what = "tile $label") { find(home.requireView(), label) != null }
        tap(find(home.requireView(), label)!!)
        return App.nextStarted(dash)!!
    }

    private fun home(a: FragmentActivity) = a.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull { it.view != null }

    private val controllers = java.util.WeakHashMap<Activity, ActivityController<out Activity>>()

    /** Creates, starts and shows the activity [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        val c = App.start(Class.forName(intent.component!!.className) as Class<T>, intent)
        controllers[c.get()] = c
        App.waitFor { true }
        return c.get()
    }

    /** [a], opened by [open], comes back to the front after a screen it started closes. */
    fun back(a: Activity) {
        controllers[a]!!.pause().stop().restart().start().resume()
        App.waitFor { true }
    }

    /** The intent [from] started last, checked to name [type]. */
    fun started(from: Activity, type: Class<*>): Intent =
        App.nextStarted(from)!!.also { assertEquals(type.name, it.component?.className) }

    /** The visible view under [root] showing exactly [text], or null. */
    fun find(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    fun find(a: Activity, text: String) = find(a.window.decorView, text)

    /**
     * Taps [view]: itself or its first descendant that listens for taps, else the nearest clickable
     * ancestor; a row of a list (ListView, dialog lists) is clicked as its item.
     */
    fun tap(view: View) {
        val own = listener(view)
        if (own != null) own.performClick() else {
            var v: View = view
            while (!v.isClickable) {
                val parent = v.parent as? View ?: break
                if (parent is AbsListView) { parent.performItemClick(v, parent.getPositionForView(v), 0); break }
                v = parent
            }
            if (v.isClickable) v.performClick()
        }
        App.waitFor { true }
    }

    private fun listener(v: View): View? =
        if (v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listener(g.getChildAt(it)) } }

    fun tap(a: Activity, text: String) = tap(find(a, text) ?: throw AssertionError("no \"$text\" in ${App.texts(a)}"))

    /** Long-presses the row showing [text]. */
    fun hold(a: Activity, text: String) {
        var v: View? = find(a, text)
        while (v != null && !v.isLongClickable) v = v.parent as? View
        v!!.performLongClick()
        App.waitFor { true }
    }

    /** The texts of the dialog showing now, or empty. */
    fun dialog(): List<String> = (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.window?.decorView?.let { App.texts(it) } ?: emptyList()

    /** Taps the dialog's button or item showing [text]. */
    fun dialogTap(text: String) = tap(find((ShadowDialog.getLatestDialog() as Dialog).window!!.decorView, text)!!)

    /** Hands [to] the result of the activity it started for a result last, as the system does. */
    fun result(to: Activity, started: Intent, code: Int, data: Intent?) {
        shadowOf(to).receiveResult(started, code, data)
        App.waitFor { true }
    }
}
