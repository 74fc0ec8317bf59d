/*
 * Shows a paged list of forms whose status is "Resolved" or "Rejected" and passes lifecycle
 * events, pull-to-refresh and item clicks to a presenter. The presenter answers through the view
 * methods: appendLoadingList marks the adapter busy, appendRequests filters a page and adds it,
 * and dialogMessage switches to the connection-failed layout. The adapter's loading flag is state
 * shared between these callbacks and the scroll listener. The listener asks for the next page only
 * while the flag is false, and both the data and error callbacks reset it.
 */
package id.my.xtend.complaint.activities.requestForm.history

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.requestFormList.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HistoryRequestActivity : BaseActivity(), HistoryRequestContracts.View {

    /**
     * Built while the activity is constructed and set to null in onDestroy, so any presenter?.
     * call made after destruction is skipped.
     */
    var presenter: HistoryRequestContracts.Presenter? = HistoryRequestPresenter(this)

    var recyclerRequest: RecyclerView? = null
    var refreshRequest: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_complain)

        // arguments
        presenter?.onCreate(intent.extras)

        // view
        refreshRequest = findViewById(R.id.history_complain_swipe_refresh)
        // The list layout is restored before the reload, so an earlier empty or failed layout does
        // not hide the new results.
        refreshRequest?.setOnRefreshListener {
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(true)
        }
        recyclerRequest = findViewById(R.id.complain_history)
        initToolbar()
        initRecyclerView()

        // get local data
        presenter?.getLocalData()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so coming back to this screen requests data
        // with refresh set again.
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
        // The presenter gets its onDestroy call before the reference is dropped, since it cannot
        // be reached once it is null.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        // init toolbar
        val mainToolbar = findViewById<Toolbar>(R.id.toolbar)
        mainToolbar?.title = getString(R.string.string_history_request)
        mainToolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        mainToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        // RecyclerView - Base Data
        val adapter = Adapter(ArrayList())
        adapter.itemClickListener { complainForm ->
            val uuid: String? = complainForm.uuid
            presenter?.onClickDetail(uuid)
        }
        // The long-press listener returns true and does nothing else.
        adapter.itemHoldListener { true }
        recyclerRequest?.adapter = adapter

        // RecyclerView - Layout
        recyclerRequest?.layoutManager = LinearLayoutManager(this)

        // RecyclerView - Divider
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_item_vertical)
        dividerDrawable?.let { divider.setDrawable(it) }
        recyclerRequest?.addItemDecoration(divider)

        // RecyclerView - Listener
        recyclerRequest?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val manager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter as Adapter

                val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                // The flag is set by appendLoadingList, so only one next-page request is made
                // while a load is pending.
                if (adapter.loading) return
                // Loads the next page once the last visible item is within three of the end.
                // Example: with 20 items, position 16 gives 20 > 19 and returns; position 17 gives
                // 20 > 20, which is false, so a request is made.
                if (manager.itemCount > (lastVisibleItemPosition + 3)) return

                // Posting moves the presenter call out of the scroll callback, so any adapter
                // change it causes does not happen while RecyclerView is dispatching the scroll.
                recyclerView.post { presenter?.prepareFetchNextData() }
            }
        })
    }

    override fun refreshLoading(show: Boolean) {
        refreshRequest?.isRefreshing = show
    }

    /**
     * Type 1 shows the list, 2 the empty layout and 3 the connection-failed layout; any other
     * value changes nothing.
     */
    private fun setRecyclerDisplay(type: Int) {
        when (type) {
            1 -> {
                // show list
                recyclerRequest?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_history).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_complain_history).visibility = View.GONE
            }
            2 -> {
                // show text "no complain"
                recyclerRequest?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_history).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_complain_history).visibility = View.VISIBLE
            }
            3 -> {
                // show text "connection failed"
                recyclerRequest?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_history).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_complain_history).visibility = View.GONE
            }
        }
    }

    /**
     * The title and message are not displayed; an error only clears the loading flag, shows layout
     * 3 and stops the refresh spinner.
     */
    override fun dialogMessage(title: String?, message: String?) {
        // get adapter
        val adapter = recyclerRequest?.adapter as Adapter
        adapter.loading = false

        // show error message
        setRecyclerDisplay(3)

        // set refresh view
        refreshRequest?.isRefreshing = false
    }

    override fun appendRequests(complains: List<Form>, clear: Boolean) {
        // get adapter
        val adapter = recyclerRequest?.adapter as Adapter
        // Reset before filtering, so a page with no matching forms still lets scrolling request
        // the next page.
        adapter.loading = false

        // set refresh view
        refreshRequest?.isRefreshing = false

        // filter data
        val filter = ArrayList<Form>()
        // Only "Resolved" and "Rejected" forms are kept; a cleared page with neither, or one arriving
        // while nothing is listed, shows the empty layout and leaves the existing list uncleared.
        for (item in complains) when (item.requestStatus) {
            "Resolved", "Rejected" -> filter.add(item)
        }

        // append data
        if (filter.isEmpty()) {
            if (clear || adapter.itemCount == 0) setRecyclerDisplay(2)
        } else {
            setRecyclerDisplay(1)
            if (recyclerRequest?.adapter is Adapter) {
                // clear data
                if (clear) {
                    val resetAdapter = recyclerRequest?.adapter as Adapter
                    resetAdapter.clearList()
                }

                // rx
                Observable.fromIterable(filter)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { item ->
                                    val resultAdapter = recyclerRequest?.adapter as Adapter
                                    // Emission runs on an io thread, and observeOn hands each form
                                    // to the main thread, so the adapter is changed on the UI
                                    // thread one item at a time; on completion the refresh
                                    // indicator is cleared.
                                    resultAdapter.addItem(item)
                                },
                                { t: Throwable ->
                                    t.printStackTrace()
                                    // A failure in the stream is mapped to a title and message and
                                    // follows the same path as a presenter error.
                                    val errors = Support.handleErrors(t)
                                    dialogMessage(errors.title, errors.message)
                                },
                                { refreshLoading(false) })
            }
        }
    }

    /**
     * Blocks further next-page requests from the scroll listener until appendRequests or
     * dialogMessage sets the flag back to false.
     */
    override fun appendLoadingList() {
        // get adapter
        if (recyclerRequest?.adapter is Adapter) (recyclerRequest?.adapter as Adapter).loading = true
    }

}
