/*
 * Shows a paged, pull-to-refresh list of providers and forwards every user action to the
 * presenter, which calls back through the View methods. Startup order matters: the presenter gets
 * the intent extras first, then the listeners are wired, and the first fetch comes last. The
 * adapter's loading flag guards infinite scroll. appendLoadingList sets it, and both
 * appendProviders and dialogMessage clear it along with the refresh spinner, so a failure never
 * leaves the list locked.
 */
package id.my.xtend.complaint.activities.services.serviceProviderList

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.serviceProviderList.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.ServiceProvider

/**
 * Providers of the service given by the extras "name" and "uuid": a tap opens the provider's
 * items, a long press the provider's detail.
 */
class ServiceProviderListActivity : BaseActivity(), ServiceProviderListContracts.View {
    var presenter: ServiceProviderListContracts.Presenter? = ServiceProviderListPresenter(this)
    private val adapter = Adapter(mutableListOf())
    private var refresh: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_provider_list)
        // The extras carry the service uuid the presenter filters by.
        presenter?.onCreate(intent.extras)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra("name") ?: getString(R.string.product_services)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        refresh = findViewById(R.id.service_provider_list_swipe_refresh)
        refresh?.setOnRefreshListener { presenter?.prepareFetchData(true) }

        adapter.itemClickListener { presenter?.onClickProvider(it) }
        adapter.itemHoldListener { presenter?.onHoldProvider(it); true }
        val list = findViewById<RecyclerView>(R.id.service_provider_list_recycler)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Fetches when the last visible row is within three of the end: with 20 rows and
                // row 17 last visible, 20 <= 17 + 3 holds. An empty list reports -1, so 0 <= 2
                // also triggers, and the presenter then acts only if a next page is known.
                if (!adapter.loading && manager.itemCount <= manager.findLastVisibleItemPosition() + 3) {
                    // post defers the call until the scroll callback has returned, so no adapter
                    // change it leads to is made inside that callback.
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

    override fun appendProviders(providers: List<ServiceProvider>, clear: Boolean) {
        adapter.loading = false
        refresh?.isRefreshing = false
        // clear is true for page 1; the batch is copied into a mutable list for the adapter.
        if (clear) adapter.replaceAllItems(providers.toMutableList()) else adapter.appendItems(providers.toMutableList())
        // The empty-state layout follows the adapter's total after the update, not the size of
        // this batch.
        findViewById<LinearLayout>(R.id.no_data_layout_activity_service_provider_list).visibility =
            if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun refreshLoading(show: Boolean) {
        refresh?.isRefreshing = show
    }

    override fun appendLoadingList() {
        adapter.loading = true
    }

    override fun dialogMessage(title: String?, message: String?) {
        adapter.loading = false
        refresh?.isRefreshing = false
        showDialog(title, message)
    }
}
