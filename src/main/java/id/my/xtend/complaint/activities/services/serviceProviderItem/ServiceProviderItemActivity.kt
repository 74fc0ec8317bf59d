/*
 * Lists a provider's items with pull-to-refresh and paging, and keeps the cart as a map from item
 * uuid to quantity. Order and cancel clicks in the adapter edit that map, the checkout button is
 * enabled only while the map holds an item, and checkout hands the map to the presenter. The
 * presenter delivers pages through appendItems, where a clearing load also empties the cart, and
 * errors through dialogMessage, which stops the spinner.
 */
package id.my.xtend.complaint.activities.services.serviceProviderItem

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.serviceProviderItem.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.ServiceProviderItem
import my.net.pelvotro.genietemplate.Button.MainButton

/**
 * Items of the provider given by the extras "name" and "uuid". Order puts an item in the cart
 * with quantity 1, cancel takes it out; checkout opens ServiceOrderDetailActivity with the cart.
 */
class ServiceProviderItemActivity : BaseActivity(), ServiceProviderItemContracts.View {
    var presenter: ServiceProviderItemContracts.Presenter? = ServiceProviderItemPresenter(this)
    /**
     * The key is the item uuid and the value is always 1 here; ordering the same item twice keeps
     * a single entry.
     */
    private val orderDetail = HashMap<String, Int>()
    private lateinit var adapter: Adapter
    private var refresh: SwipeRefreshLayout? = null
    private var checkout: MainButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_provider_item)
        presenter?.onCreate(intent.extras)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra("name") ?: getString(R.string.product_services)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        refresh = findViewById(R.id.service_provider_item_swipe_refresh)
        refresh?.setOnRefreshListener { presenter?.prepareFetchData(true) }
        checkout = findViewById(R.id.service_provider_item_checkout)
        checkout?.setOnClickListener { presenter?.onClickCheckout(orderDetail) }
        // Disabled at start, because the cart is empty.
        checkout?.enableButton(false)

        adapter = Adapter(this, mutableListOf())
        // An item without a uuid is not added, but the button state is still refreshed.
        adapter.clickListener { item -> item.uuid?.let { orderDetail[it] = 1 }; updateCheckout() }
        adapter.cancelClickListener { item -> orderDetail.remove(item.uuid); updateCheckout() }
        val list = findViewById<RecyclerView>(R.id.service_provider_item_recycler)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Asks for the next page once the last visible row is within three of the end, on
                // any scroll event, upward ones included. Example: with 20 rows and row 17
                // visible, 20 <= 20, so it fetches.
                if (manager.itemCount <= manager.findLastVisibleItemPosition() + 3) {
                    // Posted so the request runs after the scroll callback returns.
                    recyclerView.post { presenter?.prepareFetchNextData() }
                }
            }
        })

        presenter?.prepareFetchData(true)
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun updateCheckout() {
        checkout?.enableButton(orderDetail.isNotEmpty())
    }

    override fun appendItems(items: List<ServiceProviderItem>, clear: Boolean) {
        refresh?.isRefreshing = false
        if (clear) {
            // A clearing load empties the cart and disables checkout, and the rows are replaced.
            orderDetail.clear()
            updateCheckout()
            adapter.replaceAllItems(items)
        } else {
            // A page is appended one row at a time.
            items.forEach { adapter.addItem(it) }
        }
    }

    override fun refreshLoading(show: Boolean) {
        refresh?.isRefreshing = show
    }

    override fun dialogMessage(title: String?, message: String?) {
        refresh?.isRefreshing = false
        showDialog(title, message)
    }
}
