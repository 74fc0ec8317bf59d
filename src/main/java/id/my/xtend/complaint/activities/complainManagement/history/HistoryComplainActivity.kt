/*
 * Shows a paged, pull-to-refresh list of complaints and passes every user action and lifecycle
 * event to a presenter. The presenter answers through the View methods: appendLoadingList marks
 * the adapter as loading, appendComplains adds or replaces rows, and dialogMessage switches to the
 * connection-failure state. The adapter's loading flag is shared state: the scroll listener asks
 * for the next page only while it is false, and both result callbacks set it back to false.
 * setRecyclerDisplay chooses which of the list, empty and failure layouts is visible.
 */
package id.my.xtend.complaint.activities.complainManagement.history

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.complainHistory.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.libraries.Support

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HistoryComplainActivity : BaseActivity(), HistoryComplainContracts.View {

    /**
     * The presenter is built with this view when the field is initialised and set to null in
     * onDestroy, so any later call through presenter?. does nothing.
     */
    var presenter: HistoryComplainContracts.Presenter? = HistoryComplainPresenter(this)

    // Instances
    var refreshComplain: SwipeRefreshLayout? = null
    var recyclerComplain: RecyclerView? = null

    // LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_complain)

        // The intent extras reach the presenter before any view is looked up or any data is
        // requested.
        presenter?.onCreate(intent.extras)

        refreshComplain = findViewById(R.id.history_complain_swipe_refresh)
        // A pull-to-refresh first restores the list layout, hiding an empty or failure state, then
        // asks for a fresh first page.
        refreshComplain?.setOnRefreshListener {
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(true)
        }
        recyclerComplain = findViewById(R.id.complain_history)

        initToolbar()
        initRecyclerView()

        // Local data is requested only after the adapter is attached, because appendComplains
        // casts recyclerComplain's adapter.
        presenter?.getLocalData()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the screen reloads the list from the start.
        presenter?.prepareFetchData(true)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    // Initializer
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.string_history_issue)
        toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initRecyclerView() {
        // The adapter starts with no rows, and all rows arrive later through appendComplains.
        val items = ArrayList<Complain>()

        val adapter = Adapter(items)
        adapter.itemClickListener {
            presenter?.onClickDetail(it.uuid)
        }
        // Returning true consumes a long press without doing anything else.
        adapter.itemHoldListener {
            true
        }

        recyclerComplain?.adapter = adapter
        recyclerComplain?.layoutManager = LinearLayoutManager(this)

        val itemDecoration = androidx.recyclerview.widget.DividerItemDecoration(this, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider_item_vertical)
        drawable?.let {
            itemDecoration.setDrawable(it)
        }
        recyclerComplain?.addItemDecoration(itemDecoration)

        recyclerComplain?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val adapter: Adapter = recyclerView.adapter as Adapter
                val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
                // Request the next page once the list is scrolled within 3 items of its end
                if (adapter.loading.not()) {
                    // Example: with 20 rows and the last visible position at 17, 20 <= 20 holds,
                    // so the next page is requested. With the last visible position at 16, 20 <=
                    // 19 fails, so nothing is requested.
                    if (linearLayoutManager.itemCount <= (lastVisible + 3))
                        // Posting defers the request until the current scroll callback has
                        // returned.
                        recyclerView.post {
                            presenter?.prepareFetchNextData()
                        }
                }
            }
        })
    }

    // Interface
    override fun refreshLoading(show: Boolean) {
        refreshComplain?.isRefreshing = show
    }

    // Processor
    // 1: show the list, 2: show the empty state, 3: show the connection failure state
    private fun setRecyclerDisplay(type: Int) {
        when (type) {
            1 -> {
                recyclerComplain?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_history).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_complain_history).visibility = View.GONE
            }
            2 -> {
                recyclerComplain?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_history).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_complain_history).visibility = View.VISIBLE
            }
            3 -> {
                recyclerComplain?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_history).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_complain_history).visibility = View.GONE
            }
        }
    }

    // Presenter's Interface
    override fun dialogMessage(title: String?, message: String?) {
        // Clears the loading flag so that further scrolling can retry, then shows the
        // connection-failure layout and stops the refresh spinner.
        val adapter = recyclerComplain?.adapter as Adapter
        adapter.loading = false
        setRecyclerDisplay(3)
        refreshComplain?.isRefreshing = false
    }

    override fun appendComplains(complains: List<Complain>, clear: Boolean) {
        val adapter = recyclerComplain?.adapter as Adapter
        adapter.loading = false
        refreshComplain?.isRefreshing = false
        // An empty batch shows the empty state only when it replaces the list or no rows are loaded.
        if (complains.isEmpty()) {
            if (clear || adapter.itemCount == 0)
                setRecyclerDisplay(2)
        } else {
            setRecyclerDisplay(1)
            if (recyclerComplain?.adapter is Adapter) {
                // When clear is true, the old rows are removed before the new batch is added;
                // otherwise the batch is appended after the existing rows.
                if (clear)
                    (recyclerComplain?.adapter as Adapter).clearList()

                // Each complaint is emitted separately and added on the main thread. An error goes
                // through Support.handleErrors into the failure state, and completion hides the
                // refresh spinner again.
                Observable.fromIterable(complains)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                {
                                    val complainAdapter = recyclerComplain?.adapter as Adapter
                                    complainAdapter.addItem(it)
                                },
                                {
                                    it.printStackTrace()
                                    val error = Support.handleErrors(it)
                                    dialogMessage(error.title, error.message)
                                },
                                {
                                    refreshLoading(false)
                                }
                        )
            }
        }
    }

    /**
     * Setting the loading flag blocks the scroll listener from requesting another page until
     * appendComplains or dialogMessage clears it.
     */
    override fun appendLoadingList() {
        if (recyclerComplain?.adapter is Adapter) {
            (recyclerComplain?.adapter as Adapter).loading = true
        }
    }
}
