/*
 * Shows the requests this user has handled as a paged, pull-to-refresh list, keeping only items
 * whose status is "Resolved" or "Service Requisition". The activity creates the presenter, passes
 * it the launch extras and forwards lifecycle events to it. The presenter decides when to fetch
 * and answers through appendRequests, appendLoadingList, refreshLoading and dialogMessage. The
 * adapter's loading flag is the state that both sides share. appendLoadingList sets the flag, and
 * appendRequests or dialogMessage clears it, so scrolling asks for at most one next page at a
 * time.
 */
package id.my.xtend.complaint.activities.requestFormHandle.history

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

class HandleHistoryRequestActivity : BaseActivity(), HandleHistoryRequestContracts.View {
    var refreshRequest: SwipeRefreshLayout? = null
    var recyclerRequest: RecyclerView? = null
    /**
     * Created as the activity is constructed, with this activity as its view. onDestroy sets it to
     * null so that any later call made through ?. does nothing.
     */
    var presenter: HandleHistoryRequestContracts.Presenter? = HandleHistoryRequestPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handle_history_complain)

        presenter?.onCreate(intent.extras)

        refreshRequest = findViewById(R.id.handle_history_complain_swipe_refresh)
        // A pull first shows the list again, hiding the empty and failure layouts, and then asks
        // for a fresh first page.
        refreshRequest?.setOnRefreshListener {
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(true)
        }

        recyclerRequest = findViewById(R.id.handle_complain_history)
        initToolbar()
        initRecyclerView()
        // Runs after initRecyclerView has installed the adapter, because appendRequests casts that
        // adapter without a null check.
        presenter?.getLocalData()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen reloads the first page.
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

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = getString(R.string.responded_requests)
            navigationIcon = ContextCompat.getDrawable(this@HandleHistoryRequestActivity, R.drawable.ic_chevron_left_white)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    private fun initRecyclerView() {
        recyclerRequest?.apply {
            // Starts empty; appendRequests fills it.
            adapter = Adapter(ArrayList()).apply {
                // A click on an item whose uuid is null is ignored.
                itemClickListener { complain ->
                    presenter?.onClickDetail(complain.uuid ?: return@itemClickListener)
                }
                // Returning true consumes the long press without doing anything.
                itemHoldListener {
                    true
                }
            }
            layoutManager = LinearLayoutManager(this@HandleHistoryRequestActivity)
            addItemDecoration(DividerItemDecoration(this@HandleHistoryRequestActivity, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(this@HandleHistoryRequestActivity, R.drawable.divider_item_vertical)?.let(this::setDrawable)
            })
            // Loads the next page once the last visible item is within 3 of the end
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerView.layoutManager as LinearLayoutManager
                    (recyclerView.adapter as Adapter).also {
                        // For example, with 20 items and item 17 as the last one visible, 20 <= 17
                        // + 3 holds and a fetch is requested. While loading is true, further
                        // scroll events request nothing.
                        if (!it.loading && (recyclerView.layoutManager as LinearLayoutManager).itemCount <= (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 3)
                            // Posted so that the fetch starts after the current scroll callback
                            // returns.
                            recyclerView.post {
                                presenter?.prepareFetchNextData()
                            }
                    }
                }
            })
        }
    }

    override fun refreshLoading(show: Boolean) {
        refreshRequest?.apply { isRefreshing = show }
    }

    // 1: show list, 2: show empty state, 3: show connection failure
    private fun setRecyclerDisplay(type: Int) {
        // Any other value leaves all three views as they are.
        when (type) {
            1 -> {
                recyclerRequest?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_handle_complain_history).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_handle_complain_history).visibility =
                    View.GONE
            }
            2 -> {
                recyclerRequest?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_handle_complain_history).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_handle_complain_history).visibility =
                    View.VISIBLE
            }
            3 -> {
                recyclerRequest?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_handle_complain_history).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_handle_complain_history).visibility =
                    View.GONE
            }
        }
    }



    /**
     * Title and message are not shown. The failure layout replaces the list, and clearing loading
     * lets a later scroll try again.
     */
    override fun dialogMessage(title: String?, message: String?) {
        (recyclerRequest?.adapter as Adapter).also {
            it.loading = false
            this.setRecyclerDisplay(3)
        }
        refreshRequest?.apply { isRefreshing = false }
    }

    override fun appendRequests(complains: List<Form>, clear: Boolean) {
        (recyclerRequest?.adapter as Adapter).also {
            it.loading = false
        }
        refreshRequest?.apply { isRefreshing = false }
        val data: MutableList<Form> = ArrayList()
        // Items with any other status are dropped, so a whole page of other statuses adds nothing
        // and leaves an appended list unchanged.
        complains.forEach { request ->
            if (request.requestStatus == "Resolved" || request.requestStatus == "Service Requisition") {
                data.add(request)
            }
        }
        // An empty filtered batch switches to the empty state only when it replaces the list.
        if (data.isEmpty()) {
            if (clear) setRecyclerDisplay(2)
        }
        else {
            setRecyclerDisplay(1)
            if (recyclerRequest?.adapter is Adapter) {
                // With clear set, the old items are removed first, so a refresh replaces the list
                // rather than extending it.
                if(clear)recyclerRequest?.let { (it.adapter as Adapter).clearList() }
                // Each kept item is added to the adapter one at a time on the main thread. An
                // error is mapped by Support.handleErrors and shown through dialogMessage, and
                // completion stops the refresh indicator.
                Observable.fromIterable(data).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({ form ->
                    (recyclerRequest?.adapter as Adapter).addItem(form)
                }, {
                    it.printStackTrace()
                    Support.handleErrors(it).also {
                        this.dialogMessage(it.title, it.message)
                    }
                }, {
                    refreshLoading(false)
                })
            }
        }
    }

    /**
     * Sets loading, which blocks the scroll listener until appendRequests or dialogMessage clears
     * it.
     */
    override fun appendLoadingList() {
        if (recyclerRequest?.adapter is Adapter) {
            (recyclerRequest?.adapter as Adapter).loading = true
        }
    }
}
