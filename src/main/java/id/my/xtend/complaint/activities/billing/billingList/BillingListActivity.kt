/*
 * Shows a paged list of bills with pull-to-refresh, load-more on scroll, and empty or
 * connection-failure panels, while the presenter decides what to fetch. Stored data is requested
 * at creation, and a refreshing fetch runs on every resume and on each swipe. Scrolling near the
 * end asks for the next page, and results come back through appendLoadingList, appendBillings,
 * refreshLoading and dialogMessage. The adapter's loading flag is shared state: it is set when a
 * page request starts and cleared when rows or a failure arrive. The scroll listener reads it so
 * one page is not requested twice.
 */
package id.my.xtend.complaint.activities.billing.billingList

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.billingList.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Billing
import id.my.xtend.complaint.libraries.Support

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class BillingListActivity : BaseActivity(), BillingListContracts.View {

    /**
     * Created with the activity as its view and nulled in onDestroy, so later calls through
     * presenter?. do nothing.
     */
    var presenter: BillingListContracts.Presenter? = BillingListPresenter(this)

    private var recyclerBilling : RecyclerView? = null
    private var refreshBilling : SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing_list)
        presenter?.onCreate(this.intent.extras)

        refreshBilling = findViewById(R.id.billing_swipe_refresh)
        refreshBilling?.setOnRefreshListener {
            // Switches back to the list panel, hiding any empty or failure panel, before asking
            // for a fresh first page.
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(true)
        }

        recyclerBilling = findViewById(R.id.billing_list)

        initToolbar()
        initRecyclerView()

        // Requested after initRecyclerView because appendBillings and dialogMessage expect the
        // adapter to be set on recyclerBilling.
        presenter?.getLocalData()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Runs on every resume, including the first one right after onCreate, so the list is
        // refetched each time the screen returns.
        presenter?.prepareFetchData(refresh = true)
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null
        // The presenter is released before the activity's own teardown.
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)


        toolbar?.title = getString(R.string.string_billing).uppercase(Locale.getDefault())
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun refreshLoading(show: Boolean) {
        refreshBilling?.isRefreshing = show
    }

    override fun dialogMessage(title: String?, message: String?) {
        (recyclerBilling?.adapter as Adapter).loading = false
        refreshBilling?.isRefreshing = false
        setRecyclerDisplay(3)
    }

    private fun initRecyclerView() {
        Adapter(ArrayList()).apply {
                    itemClickListener { billing ->
                        val uuid = billing.uuid
                        // A tap hands only the bill's uuid to the presenter, which handles opening
                        // its detail.
                        presenter?.onClickDetail(uuid = uuid)
                    }

                    itemHoldListener {
                        // Long press does nothing except return true to the adapter's listener.
                        true
                    }

                    recyclerBilling?.adapter = this
                }

        recyclerBilling?.layoutManager = LinearLayoutManager(this)
        recyclerBilling?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Request the next page once the list is scrolled within three items of its end
        recyclerBilling?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter as Adapter

                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val loading = adapter.loading

                // Example: with 20 items and the last visible position at 17, 20 <= 20 asks for
                // more; at position 16, 20 <= 19 does not. The loading check blocks repeats only
                // once the presenter has called appendLoadingList.
                if (!loading && layoutManager.itemCount <= lastVisibleItemPosition + 3) {
                    // post runs the request in a later main-thread message instead of inside the
                    // scroll callback.
                    recyclerView.post {
                        presenter?.prepareFetchNextData()
                    }
                }
            }
        })
    }

    override fun appendLoadingList() {
        (recyclerBilling?.adapter as? Adapter)?.loading = true
    }

    override fun appendBillings(complains: List<Billing>, clear: Boolean) {
        (recyclerBilling?.adapter as Adapter).loading = false
        refreshBilling?.isRefreshing = false

        // An empty result shows the empty-state layout only when it replaces the list or nothing
        // is shown yet; an empty next page keeps the loaded rows.
        if (complains.isNotEmpty()) {
            setRecyclerDisplay(1)
            (recyclerBilling?.adapter as? Adapter)?.apply {
                // A refresh replaces the rows, while a next page (clear false) is added after the
                // existing ones.
                if (clear) (recyclerBilling?.adapter as Adapter).clearList()
                // The items are iterated on an io thread and added to the adapter one at a time on
                // the main thread. The completion callback stops the refresh indicator.
                Observable.fromIterable(complains)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            (recyclerBilling?.adapter as Adapter).addItem(it)
                        }, {
                            // A failure while adding rows is printed, mapped through
                            // Support.handleErrors, and its message is shown in an error dialog.
                            it.printStackTrace()

                            Support.handleErrors(it).also { error ->
                                showErrorDialog(error = error.message)
                            }
                        }, {
                            refreshLoading(false)
                        })
            }
        } else if (clear || recyclerBilling?.adapter?.itemCount == 0) {
            // Example: a refresh that returns nothing, or an empty first page, shows the
            // empty-state panel.
            setRecyclerDisplay(2)
        }
    }

    // 1 = list, 2 = empty state, 3 = connection failure
    private fun setRecyclerDisplay(type: Int) {
        // Any value other than 1, 2 or 3 leaves all three views as they are.
        when (type) {
            1 -> {
                recyclerBilling?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_billing_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_billing_list).visibility = View.GONE
            }
            2 -> {
                recyclerBilling?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_billing_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_billing_list).visibility = View.VISIBLE
            }
            3 -> {
                recyclerBilling?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_billing_list).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_billing_list).visibility = View.GONE
            }
        }
    }
}
