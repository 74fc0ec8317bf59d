/*
 * Robolectric UI tests that open screens from Intents, find views by their visible text, click
 * them, and then check both the screen and what the server recorded through serviceOrderService.
 * Each test begins with App.reset and App.signIn and ends with StubServer.stop. Screens are
 * chained by taking the Intent that one activity started and building the next activity from it
 * with open, so nothing launches by itself. The helpers poll with App.waitFor until the expected
 * text appears, because the screens fill in after setup returns. Realm is also queried directly to
 * check what each screen cached.
 */
package id.my.xtend.complaint.services

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.shuhart.stepview.StepView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail.BroadcastDetailActivity
import id.my.xtend.complaint.activities.broadcastManagement.broadcastList.BroadcastListActivity
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.picker.DateTimePickerActivity
import id.my.xtend.complaint.activities.services.serviceOrder.ServiceOrderActivity
import id.my.xtend.complaint.activities.services.serviceOrderCancel.ServiceOrderCancelActivity
import id.my.xtend.complaint.activities.services.serviceOrderDetail.ServiceOrderDetailActivity
import id.my.xtend.complaint.activities.services.serviceOrderHistory.ServiceOrderHistoryActivity
import id.my.xtend.complaint.activities.services.serviceOrderList.ServiceOrderListActivity
import id.my.xtend.complaint.activities.services.serviceProviderDetail.ServiceProviderDetailActivity
import id.my.xtend.complaint.activities.services.serviceProviderItem.ServiceProviderItemActivity
import id.my.xtend.complaint.activities.services.serviceProviderList.ServiceProviderListActivity
import id.my.xtend.complaint.activities.services.servicesList.ServicesListActivity
import id.my.xtend.complaint.entities.BroadcastMessage
import id.my.xtend.complaint.entities.ServiceProvider
import id.my.xtend.complaint.entities.ServiceProviderItem
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.serviceOrder.ServiceOrderBody
import id.my.xtend.complaint.support.App
import id.my.xtend.complaint.support.StubServer
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import my.net.pelvotro.genietemplate.Input.BaseTextInput
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** J48-J54: news, and the services marketplace from the Home tiles to checkout, orders, cancel, review, interest. */
@RunWith(RobolectricTestRunner::class)
class MarketTest {
    @Before
    fun setUp() {
        App.reset(); App.signIn()
    }

    @After
    fun tearDown() = StubServer.stop()

    /**
     * This is a getter, so each use asks Realm for the default instance instead of keeping one in
     * a field.
     */
    private val realm get() = Realm.getDefaultInstance()

    /**
     * Builds whichever activity class the Intent names and passes the Intent along, so its extras
     * reach onCreate. It then runs setup to bring the activity to the resumed state.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent?): T =
        Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<T>, intent).setup().get()

    /**
     * Depth-first search for a visible TextView whose text matches exactly. A view that is not
     * VISIBLE prunes its whole subtree, so text inside a hidden layout is never found.
     */
    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Clicks [v], or the first view under it that listens for clicks. */
    private fun press(v: View) {
        // A view with a listener is returned as is; otherwise the first child subtree holding one
        // is used, so a wrapped button can be pressed through its container.
        fun listening(x: View): View? = if (x.hasOnClickListeners()) x
            else (x as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listening(g.getChildAt(it)) } }
        listening(v)!!.performClick()
        // The condition is already true, so waitFor here only lets the work posted by the click
        // run before the test goes on.
        App.waitFor { true }
    }

    /** The list row showing [text]. */
    private fun row(a: Activity, text: String): View {
        App.waitFor(what = text) { find(a.window.decorView, text) != null }
        var v = find(a.window.decorView, text)!!
        // Climbs from the matched text to the direct child of the RecyclerView, so findViewById on
        // the result searches the whole row, including its buttons.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Taps (or long-presses) the nearest listening view around the visible text. */
    private fun tap(a: Activity, text: String, long: Boolean = false) {
        App.waitFor(what = text) { find(a.window.decorView, text) != null }
        var v = find(a.window.decorView, text)
        // Walks up from the text until a view handles the requested kind of click; for a long
        // press, that is the first long-clickable ancestor.
        while (v != null && !(if (long) v.isLongClickable else v.hasOnClickListeners())) v = v.parent as? View
        if (long) v!!.performLongClick() else v!!.performClick()
        App.waitFor { true }
    }

    /**
     * Waits until all of the given strings appear among the activity's texts, using them joined as
     * the wait's description.
     */
    private fun shown(a: Activity, vararg t: String) = App.waitFor(what = t.joinToString()) { App.texts(a).containsAll(t.toList()) }

    /**
     * Reads the texts of the latest dialog only while it is showing. A dismissed or absent dialog
     * gives an empty list, so waits on it keep polling.
     */
    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.let { App.texts(it.window!!.decorView) } ?: emptyList()

    /**
     * With a null active network, ConnectivityManager reports no connection to every screen opened
     * afterwards in the test.
     */
    private fun offline() = shadowOf(ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .setActiveNetworkInfo(null)

    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Used to read server state directly, bypassing the screens.
     */
    private val orders get() = RequestClient().serviceOrderService
    private fun str(id: Int) = ctx.getString(id)

    /** An order placed through the app's own request: 1 x General Cleaning from Sparkle Cleaners; its uuid. */
    private fun placeOrder(): String {
        // One line item holding the provider item id and a quantity of 1, in the array shape that
        // ServiceOrderBody takes.
        val items = JSONArray().put(JSONObject().put("serviceProviderItem", "item-general").put("quantity", 1))
        val body = ServiceOrderBody().getBody("0.0", "0.0", "Cash", items, "2027-01-05 10:00:00", "prv-sparkle").toString()
        // The reply wraps the created order, and its uuid lets tests open that order directly.
        return orders.postOrder(RequestBody.create(MediaType.parse("application/json"), body)).blockingFirst().getServiceOrder()!!.getUuid()!!
    }

    /** The dashboard's Home tile [tile], tapped: the Intent it starts. */
    private fun fromHome(tile: String): Intent {
        // Robolectric only records started activities, so tap and nextStarted yield the tile's
        // Intent and the caller opens the target itself.
        val home = open<DashboardActivity>(Intent(ctx, DashboardActivity::class.java))
        tap(home, tile)
        return App.nextStarted(home)!!
    }

    @Test
    fun newsListAndDetailFromTheHomeTile() {
        val list = open<BroadcastListActivity>(fromHome("News"))
        shown(list, "Year-end gathering", "Water supply interruption")
        // The draft must be neither shown nor cached, so Realm holds exactly the two listed
        // messages.
        assertFalse("Draft: lift upgrade" in App.texts(list))
        assertEquals(2, realm.where(BroadcastMessage::class.java).findAll().size)
        tap(list, "Year-end gathering")
        val detail = open<BroadcastDetailActivity>(App.nextStarted(list))
        shown(detail, "Year-end gathering", "Join us at the clubhouse on 28 December at 19:00.")

        // offline: the cached copy and the connection dialog
        offline()
        // The list load already cached news-1, so its detail still shows its title while offline.
        val cached = open<BroadcastDetailActivity>(Intent(detail, BroadcastDetailActivity::class.java).putExtra("uuid", "news-1"))
        shown(cached, "Water supply interruption")
        // A dialog must be showing, and its texts go into the failure message to show what
        // appeared.
        assertTrue(dialogTexts().toString(), dialogTexts().isNotEmpty())
    }

    @Test
    fun servicesTheirProvidersAndAProvidersItems() {
        val services = open<ServicesListActivity>(fromHome("Product services"))
        shown(services, "Cleaning", "Air-Con Service")
        tap(services, "Cleaning")
        val providers = open<ServiceProviderListActivity>(App.nextStarted(services))
        shown(providers, "Sparkle Cleaners")
        // Only the tapped service's providers are listed and cached, so the other provider is
        // absent and Realm holds just one.
        assertFalse("Dusty Brooms" in App.texts(providers))
        assertEquals(1, realm.where(ServiceProvider::class.java).findAll().size)
        tap(providers, "Sparkle Cleaners")
        val items = open<ServiceProviderItemActivity>(App.nextStarted(providers))
        shown(items, "General Cleaning", "Window Cleaning")
        // Items are stored linked to their provider, which is the link the serviceProvider.uuid
        // query filters on.
        assertEquals(2, realm.where(ServiceProviderItem::class.java).equalTo("serviceProvider.uuid", "prv-sparkle").findAll().size)
    }

    @Test
    fun checkoutFromAProvidersItems() {
        val items = open<ServiceProviderItemActivity>(Intent(ctx, ServiceProviderItemActivity::class.java)
            .putExtra("name", "Sparkle Cleaners").putExtra("uuid", "prv-sparkle"))
        // Ordering one of each item builds the selection that the checkout button passes on.
        press(row(items, "General Cleaning").findViewById(R.id.vh_service_provider_button_order))
        press(row(items, "Window Cleaning").findViewById(R.id.vh_service_provider_button_order))
        press(items.findViewById(R.id.service_provider_item_checkout))
        val next = App.nextStarted(items)!!
        // The selection travels as a serializable map from item uuid to quantity, with one of
        // each.
        assertEquals(mapOf("item-general" to 1, "item-window" to 1), next.getSerializableExtra("orderDetail"))
        val checkout = open<ServiceOrderDetailActivity>(next)
        // Adding a second General Cleaning raises its quantity to 2 before the total is checked.
        press(row(checkout, "General Cleaning").findViewById(R.id.view_holder_service_item_button_add))
        shown(checkout, "MYR 200.00")

        // no schedule: asked for one, nothing ordered
        press(checkout.findViewById(R.id.service_order_detail_activity_button_continue))
        shown(checkout, str(R.string.insert_schedule_message))
        // Only the order that already existed is on the server, so the refused continue sent
        // nothing.
        assertEquals(1, orders.getOrderItem(1, null).blockingFirst().embedded!!.orders!!.size)

        press(checkout.findViewById(R.id.activity_service_order_detail_date_input))
        // The date field asks DateTimePickerActivity for a result; the test answers with
        // receiveResult instead of running the picker.
        val pick = shadowOf(checkout).nextStartedActivityForResult
        assertEquals(DateTimePickerActivity::class.java.name, pick.intent.component!!.className)
        // The time is parsed in the UTC+8 zone and returned under PICK_RESULT as epoch
        // milliseconds, which is why the schedule later reads +0800.
        val at = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Kuala_Lumpur") }.parse("2027-01-05 10:00")!!
        shadowOf(checkout).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(DateTimePickerActivity.PICK_RESULT, at.time))
        press(checkout.findViewById(R.id.service_order_detail_activity_button_continue))
        App.waitFor(what = "success") { str(R.string.order_success_message) in dialogTexts() }

        // The server lists order lines. Dropping those that belong to the existing order ord-1
        // leaves the two lines just placed.
        val placed = orders.getOrderItem(1, null).blockingFirst().embedded!!.orders!!.filter { it.getServiceOrder()?.getUuid() != "ord-1" }
        // Quantities come back as strings: "2" for the doubled item and "1" for the other.
        assertEquals(mapOf("General Cleaning" to "2", "Window Cleaning" to "1"), placed.associate { it.getCustomName() to it.getQuantity() })
        val order = placed[0].getServiceOrder()!!
        // The new order is expected to carry the whole cart's total of 200 and to start as
        // Pending.
        assertEquals(200, order.getTotal()); assertEquals("Pending", order.getStatus())
        // The 10:00 pick comes back in the same +0800 offset, written without a colon.
        assertEquals("2027-01-05T10:00:00+0800", order.getSchedule())
        press(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_ok_button))
        // Confirming the success dialog leads on to the order list.
        assertEquals(ServiceOrderListActivity::class.java.name, App.nextStarted(checkout)!!.component!!.className)
    }

    @Test
    fun ordersListOrderStatusAndCallingTheProvider() {
        val uuid = placeOrder()
        val services = open<ServicesListActivity>(Intent(ctx, ServicesListActivity::class.java))
        press(services.findViewById(R.id.services_list_orders))
        val list = open<ServiceOrderListActivity>(App.nextStarted(services))
        shown(list, "General Cleaning", "Pending", "Air-Con Wash", "Done")
        // A Done order opens its history screen, while the Pending one opens ServiceOrderActivity
        // with its uuid under serviceOrderId.
        tap(list, "Air-Con Wash")
        assertEquals(ServiceOrderHistoryActivity::class.java.name, App.nextStarted(list)!!.component!!.className)
        tap(list, "General Cleaning")
        val next = App.nextStarted(list)!!
        assertEquals(uuid, next.getStringExtra("serviceOrderId"))
        val order = open<ServiceOrderActivity>(next)
        // The new order is numbered after the existing SO-00001, and one General Cleaning totals
        // MYR 40.00.
        shown(order, str(R.string.order_id) + " :SO-00002", "MYR 40.00")
        // Cancel is offered while the order is Pending.
        assertEquals(View.VISIBLE, order.findViewById<View>(R.id.activity_service_order_cancel).visibility)
        // The step view lists the four statuses an order moves through, in order.
        assertEquals(listOf("Pending", "Accepted", "Working", "Done"), order.findViewById<StepView>(R.id.service_order_activity_stepview).steps)

        // calling: asks for the permission first, then dials the provider
        press(order.findViewById(R.id.activity_service_order_call))
        // Without CALL_PHONE, the first press only requests the permission, which Robolectric
        // records as a started REQUEST_PERMISSIONS intent.
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadowOf(order).lastRequestedPermission.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", App.nextStarted(order)!!.action)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        // Once the permission is granted, the same press dials the provider straight away with
        // ACTION_CALL.
        press(order.findViewById(R.id.activity_service_order_call))
        val call = App.nextStarted(order)!!
        assertEquals(Intent.ACTION_CALL to "tel:+60134444444", call.action to call.data.toString())
    }

    @Test
    fun cancellingAnOrder() {
        val uuid = placeOrder()
        val order = open<ServiceOrderActivity>(Intent(ctx, ServiceOrderActivity::class.java).putExtra("serviceOrderId", uuid))
        shown(order, str(R.string.order_id) + " :SO-00002")
        press(order.findViewById(R.id.activity_service_order_cancel))
        // Kept so that the same cancel screen can be reopened later for the second attempt.
        val cancelIntent = App.nextStarted(order)!!
        val cancel = open<ServiceOrderCancelActivity>(cancelIntent)
        // The first reason_for_cancellation entry is chosen by its visible text, so it has to be
        // shown as text in the list.
        val reason = ctx.resources.getStringArray(R.array.reason_for_cancellation)[0]
        tap(cancel, reason)
        press(cancel.findViewById(R.id.service_order_cancel_activity_button_cancel))
        App.waitFor(what = "cancelled") { str(R.string.cancel_order_info) in dialogTexts() }
        // The status change is checked on the server, not only on the screen.
        assertEquals("Cancelled", orders.getOrder(uuid).blockingFirst().getStatus())
        press(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_ok_button))
        assertEquals(ServiceOrderListActivity::class.java.name, App.nextStarted(cancel)!!.component!!.className)

        // a cancelled order opens as history, with the cancel message and no rating
        val list = open<ServiceOrderListActivity>(Intent(ctx, ServiceOrderListActivity::class.java))
        shown(list, "Cancelled")
        tap(list, "General Cleaning")
        val history = open<ServiceOrderHistoryActivity>(App.nextStarted(list))
        shown(history, str(R.string.cancel_order_info))
        // The whole rating layout is GONE for a cancelled order, not merely disabled.
        assertEquals(View.GONE, history.findViewById<View>(R.id.activity_order_history_rating_all_layout).visibility)

        // cancelling it again is refused
        val again = open<ServiceOrderCancelActivity>(cancelIntent)
        // The order is already Cancelled, so the test waits for a dialog whose text starts with
        // the refusal.
        press(again.findViewById(R.id.service_order_cancel_activity_button_cancel))
        App.waitFor(what = "refusal") { dialogTexts().any { it.startsWith("Failed processing your cancel") } }
    }

    @Test
    fun orderHistoryAndReview() {
        val history = open<ServiceOrderHistoryActivity>(Intent(ctx, ServiceOrderHistoryActivity::class.java)
            .putExtra("serviceOrderId", "ord-1").putExtra("serviceName", "Air-Con Wash"))
        // The existing order ord-1 shows as SO-00001 at MYR 200.00.
        shown(history, str(R.string.order_id) + " :SO-00001", "MYR 200.00")
        val comment = history.findViewById<BaseTextInput>(R.id.activity_order_history_rating_comment)
        val bar = history.findViewById<RatingBar>(R.id.activity_order_history_ratingbar)

        // stars without a comment are not sent
        bar.rating = 4f
        press(history.findViewById(R.id.activity_order_history_button))
        shown(history, str(R.string.empty_rating_message))
        // No rating exists on the server, so the missing comment stopped the request before it was
        // sent.
        assertTrue(orders.getRating("ord-1").blockingFirst().embedded!!.list!!.isEmpty())

        comment.setTextValue("Quick and tidy")
        press(history.findViewById(R.id.activity_order_history_button))
        shown(history, str(R.string.thanks_feedback), str(R.string.you_rated))
        val review = orders.getRating("ord-1").blockingFirst().embedded!!.list!!.single()
        // The four-star bar is stored as the string "4", and the note is kept unchanged.
        assertEquals("4" to "Quick and tidy", review.getRateScore() to review.getNote())

        // reopened: the review is shown, read-only
        val again = open<ServiceOrderHistoryActivity>(Intent(ctx, ServiceOrderHistoryActivity::class.java).putExtra("serviceOrderId", "ord-1"))
        shown(again, str(R.string.you_rated), "Quick and tidy")
        // isIndicator makes the bar display-only, so a saved rating cannot be changed.
        assertTrue(again.findViewById<RatingBar>(R.id.activity_order_history_ratingbar).isIndicator)

        // an order the server does not know: the connection-error title over the server's message
        open<ServiceOrderHistoryActivity>(Intent(ctx, ServiceOrderHistoryActivity::class.java).putExtra("serviceOrderId", "ord-x"))
        // Waits for a showing AlertDialog that has a title, because the error only arrives after
        // the failed request.
        App.waitFor(what = "error") { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).title.isNotEmpty() } == true }
        val alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(str(R.string.connection_error) to "Service order not found: ord-x", alert.title.toString() to alert.message.toString())
    }

    @Test
    fun productInterestFromALongPressOnAProvider() {
        val providers = open<ServiceProviderListActivity>(Intent(ctx, ServiceProviderListActivity::class.java)
            .putExtra("name", "Air-Con Service").putExtra("uuid", "svc-aircon"))
        // A long press, not a tap, opens the provider's detail, and its Intent carries the
        // provider uuid.
        tap(providers, "Cool Air", long = true)
        val next = App.nextStarted(providers)!!
        assertEquals("prv-coolair", next.getStringExtra("uuid"))
        val detail = open<ServiceProviderDetailActivity>(next)
        shown(detail, "Cool Air", "Air-con wash, gas top-up and repair")
        press(detail.findViewById(R.id.activity_service_provider_detail_interested_button))
        // The success dialog appears once the interest request goes through, and its OK button
        // finishes the detail screen.
        App.waitFor(what = "sent") { str(R.string.request_product_message) in dialogTexts() }
        press(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_success_request_product_ok_button))
        assertTrue(detail.isFinishing)
    }
}
