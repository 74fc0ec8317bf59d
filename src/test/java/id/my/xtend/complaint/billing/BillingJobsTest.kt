/*
 * Covers the bill list and bill detail screens against the stub server, and paying a bill through
 * the payment web page. The detail helper opens the list from the Billing tile, taps a bill by its
 * title and opens the detail the list started. It waits until the status subtitle is filled, so
 * both tests begin from a loaded detail. The tests compare the shown status, the detail rows and
 * the pay button's visibility with what the server and the local Realm store hold. A Pending or
 * Paid bill hides the pay button; a New one leads on to the payment methods and the web page.
 */
package id.my.xtend.complaint.billing

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.adapter.billingDetail.Adapter
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.billing.billingDetail.BillingDetailActivity
import id.my.xtend.complaint.activities.billing.billingList.BillingListActivity
import id.my.xtend.complaint.activities.billing.paymentWebview.PaymentWebviewActivity
import id.my.xtend.complaint.activities.billing.selectPayment.SelectPaymentActivity
import id.my.xtend.complaint.entities.Billing
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.support.App
import id.my.xtend.complaint.support.Living
import id.my.xtend.complaint.support.Living.find
import id.my.xtend.complaint.support.Living.tap
import io.realm.Realm
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J36-J37: bills and their detail, paying one through the payment page. */
@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looks up string resources, so the tile is found by its shown label rather than by a
     * hard-coded text.
     */
    private fun s(id: Int) = app.getString(id)

    @Before
    fun setUp() {
        App.reset()
        Living.signIn()
    }

    private fun status(a: BillingDetailActivity) = a.findViewById<TextView>(R.id.activity_billing_detail_subtitle).text.toString()
    private fun pay(a: BillingDetailActivity) = a.findViewById<View>(R.id.activity_billing_detail_mainbutton)

    /** The bill list from the Billing tile, and the detail of the bill titled [title]. */
    private fun detail(title: String): Pair<BillingListActivity, BillingDetailActivity> {
        // Returns both screens because callers may need the list as well as the detail, as j36
        // does when it checks the list's texts.
        val list = Living.open<BillingListActivity>(Living.tile(s(R.string.billing)))
        App.waitFor(what = "bills") { find(list, title) != null }
        tap(list, title)
        val detail = Living.open<BillingDetailActivity>(Living.started(list, BillingDetailActivity::class.java))
        // The subtitle stays empty until the bill's detail has arrived, so waiting on it keeps
        // callers from reading a half-loaded screen.
        App.waitFor(what = "detail") { status(detail).isNotEmpty() }
        return list to detail
    }

    @Test
    fun j36BillsListAndDetail() {
        val (list, detail) = detail("Water Charges December 2026")
        assertTrue(App.texts(list).containsAll(listOf("Maintenance Fee November 2026", "Maintenance Fee December 2026", "Paid", "New", "Pending")))
        assertEquals("Pending", status(detail))
        assertNotNull(find(detail, "Water Charges December 2026"))
        // Reads the adapter's row values directly, so rows that are not laid out still count; if
        // the check fails, the assertion message lists them.
        val rows = (detail.findViewById<RecyclerView>(R.id.activity_billing_detail_recyclerview).adapter as Adapter).data.map { it.value }
        assertTrue(rows.toString(), rows.containsAll(listOf("2026-12", "18 m3", "monthly", "Rina Hassan", "MYR 42.60")))
        assertEquals(View.GONE, pay(detail).visibility)
        // The cached Realm copy of bill-3 must agree with the Pending status shown on screen.
        assertEquals("Pending", Realm.getDefaultInstance().where(Billing::class.java).equalTo("uuid", "bill-3").findFirst()!!.billingStatus)
        // A paid bill offers no payment either.
        val (_, paid) = detail("Maintenance Fee November 2026")
        assertEquals("Paid", status(paid))
        assertEquals(View.GONE, pay(paid).visibility)
    }

    @Test
    fun j37PayANewBillThroughThePaymentPage() {
        val (_, detail) = detail("Maintenance Fee December 2026")
        assertEquals("New", status(detail))
        tap(pay(detail))
        val methods = Living.open<SelectPaymentActivity>(Living.started(detail, SelectPaymentActivity::class.java))
        App.waitFor(what = "methods") { find(methods, "FPX Online Banking") != null && find(methods, "Credit / Debit Card") != null }
        // Only active methods are offered.
        assertNull(find(methods, "Cheque"))
        tap(methods, "FPX Online Banking")
        val page = Living.open<PaymentWebviewActivity>(Living.started(methods, PaymentWebviewActivity::class.java))
        val url = shadowOf(page.findViewById<WebView>(R.id.payment_webview)).lastLoadedUrl
        // The URL path ends with the chosen method and the bill uuid, here pm-fpx and bill-2.
        assertTrue(url, url.endsWith("/pay/pm-fpx/bill-2"))
        // The web view is a renderer Robolectric doesn't run: the page is fetched as it would be.
        val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.string()
        assertTrue(html, html.contains("Payment of MYR 250.00 for Maintenance Fee December 2026 received"))
        assertEquals("Paid", RequestClient().billingService.getBillingDetail("bill-2").blockingFirst().billingStatus)
        // Back on the bill, it reloads as paid.
        Living.back(detail)
        // Going back must make the detail reload from the server; otherwise it would keep showing
        // New.
        App.waitFor(what = "paid") { status(detail) == "Paid" }
        // The reload also writes the new status into the Realm copy of bill-2.
        assertEquals("Paid", Realm.getDefaultInstance().where(Billing::class.java).equalTo("uuid", "bill-2").findFirst()!!.billingStatus)
    }
}
