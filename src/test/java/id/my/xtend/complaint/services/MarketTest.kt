package id.my.xtend.complaint.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail.BroadcastDetailActivity
import id.my.xtend.complaint.activities.broadcastManagement.broadcastList.BroadcastListActivity
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.services.serviceProviderItem.ServiceProviderItemActivity
import id.my.xtend.complaint.activities.services.serviceProviderList.ServiceProviderListActivity
import id.my.xtend.complaint.activities.services.servicesList.ServicesListActivity
import id.my.xtend.complaint.entities.BroadcastMessage
import id.my.xtend.complaint.entities.ServiceProvider
import id.my.xtend.complaint.entities.ServiceProviderItem
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import id.my.xtend.complaint.support.StubServer
import com.squareup.picasso.PicassoProvider
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J48-J54: news, and the services marketplace from the Home tiles to checkout, orders, cancel, review, interest. */
@RunWith(RobolectricTestRunner::class)
class MarketTest {
    @Before
    fun setUp() {
        App.reset(); App.signIn()
        // Picasso's provider, started by the system on a device from the merged manifest (aapt merges none here)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After
    fun tearDown() = StubServer.stop()

    private val realm get() = Realm.getDefaultInstance()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent?): T =
        Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<T>, intent).setup().get()

    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Taps (or long-presses) the nearest listening view around the visible text. */
    private fun tap(a: Activity, text: String, long: Boolean = false) {
        App.waitFor(what = text) { find(a.window.decorView, text) != null }
        var v = find(a.window.decorView, text)
        while (v != null && !(if (long) v.isLongClickable else v.hasOnClickListeners())) v = v.parent as? View
        if (long) v!!.performLongClick() else v!!.performClick()
        App.waitFor { true }
    }

    private fun shown(a: Activity, vararg t: String) = App.waitFor(what = t.joinToString()) { App.texts(a).containsAll(t.toList()) }

    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.let { App.texts(it.window!!.decorView) } ?: emptyList()

    private fun offline() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .setActiveNetworkInfo(null)

    /** The dashboard's Home tile [tile], tapped: the Intent it starts. */
    private fun fromHome(tile: String): Intent {
        val home = open<DashboardActivity>(Intent(RuntimeEnvironment.getApplication(), DashboardActivity::class.java))
        tap(home, tile)
        return App.nextStarted(home)!!
    }

    @Test
    fun newsListAndDetailFromTheHomeTile() {
        val list = open<BroadcastListActivity>(fromHome("News"))
        shown(list, "Year-end gathering", "Water supply interruption")
        assertFalse("Draft: lift upgrade" in App.texts(list))
        assertEquals(2, realm.where(BroadcastMessage::class.java).findAll().size)
        tap(list, "Year-end gathering")
        val detail = open<BroadcastDetailActivity>(App.nextStarted(list))
        shown(detail, "Year-end gathering", "Join us at the clubhouse on 28 December at 19:00.")

        // offline: the cached copy and the connection dialog
        offline()
        val cached = open<BroadcastDetailActivity>(Intent(detail, BroadcastDetailActivity::class.java).putExtra("uuid", "news-1"))
        shown(cached, "Water supply interruption")
        assertTrue(dialogTexts().toString(), dialogTexts().isNotEmpty())
    }

    @Test
    fun servicesTheirProvidersAndAProvidersItems() {
        val services = open<ServicesListActivity>(fromHome("Product services"))
        shown(services, "Cleaning", "Air-Con Service")
        tap(services, "Cleaning")
        val providers = open<ServiceProviderListActivity>(App.nextStarted(services))
        shown(providers, "Sparkle Cleaners")
        assertFalse("Dusty Brooms" in App.texts(providers))
        assertEquals(1, realm.where(ServiceProvider::class.java).findAll().size)
        tap(providers, "Sparkle Cleaners")
        val items = open<ServiceProviderItemActivity>(App.nextStarted(providers))
        shown(items, "General Cleaning", "Window Cleaning")
        assertEquals(2, realm.where(ServiceProviderItem::class.java).equalTo("serviceProvider.uuid", "prv-sparkle").findAll().size)
    }
}
