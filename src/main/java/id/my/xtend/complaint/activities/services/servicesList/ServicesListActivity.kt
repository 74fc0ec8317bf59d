/*
 * Shows the paged list of services, with pull-to-refresh and a button for orders; every action
 * goes to the presenter and the screen redraws through the View methods. At startup the presenter
 * first gets the extras. After the listeners are set, it is asked for local data and then for a
 * fresh online load. The adapter's loading flag blocks infinite scroll while a page is pending,
 * and results or errors clear it.
 */
package id.my.xtend.complaint.activities.services.servicesList

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.servicesList.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Service

/**
 * The services on offer: a tap opens the providers of that service; the button opens my orders.
 */
class ServicesListActivity : BaseActivity(), ServicesListContracts.View {
    var presenter: ServicesListContracts.Presenter? = ServicesListPresenter(this)
    private val adapter = Adapter(mutableListOf())
    private var refresh: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_services_list)
        presenter?.onCreate(intent.extras)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.product_services)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        refresh = findViewById(R.id.services_list_swipe_refresh)
        refresh?.setOnRefreshListener { presenter?.prepareFetchData(true) }
        findViewById<FloatingActionButton>(R.id.services_list_orders).setOnClickListener { presenter?.toOrderList() }

        // A null name is sent as empty text; the uuid goes through as it is, even when null.
        adapter.itemClickListener { presenter?.onClickDetail(it.getUuid(), it.getName() ?: "") }
        val list = findViewById<RecyclerView>(R.id.services_list_recycler)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Near the end means at most three rows after the last visible one: 15 rows with
                // row 12 last visible gives 15 <= 15.
                if (!adapter.loading && manager.itemCount <= manager.findLastVisibleItemPosition() + 3) {
                    // Deferred with post, so the fetch starts only after the scroll callback
                    // returns.
                    recyclerView.post { presenter?.prepareFetchNextData() }
                }
            }
        })

        presenter?.getLocalData()
        presenter?.prepareFetchData(true)
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    override fun appendServices(services: List<Service>, clear: Boolean) {
        adapter.loading = false
        refresh?.isRefreshing = false
        // clear is true for page 1; otherwise the batch is appended to the rows already shown.
        if (clear) adapter.replaceAllItems(services) else adapter.appendItems(services)
        // The empty-state layout follows the adapter's total after the update.
        findViewById<LinearLayout>(R.id.no_data_layout_activity_services_list).visibility =
            if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun refreshLoading(show: Boolean) {
        refresh?.isRefreshing = show
    }

    override fun appendLoadingList() {
        adapter.loading = true
    }

    /**
     * Resets the loading flag and the spinner, so an error does not leave scrolling blocked.
     */
    override fun dialogMessage(title: String?, message: String?) {
        adapter.loading = false
        refresh?.isRefreshing = false
        showDialog(title, message)
    }
}
