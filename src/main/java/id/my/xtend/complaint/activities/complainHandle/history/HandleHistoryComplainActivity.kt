/*
 * Shows a list of complaints in a RecyclerView with pull-to-refresh and scroll-triggered paging.
 * All data loading goes through the presenter, which reports back through the View methods below.
 * Lifecycle events are forwarded to the presenter, and the presenter is dropped in onDestroy. The
 * adapter's loading flag is the shared guard for paging: appendLoadingList sets it,
 * appendComplains and dialogMessage clear it, and the scroll listener reads it so a second page
 * request is not sent while one is pending.
 */
package id.my.xtend.complaint.activities.complainHandle.history

import android.annotation.SuppressLint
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
import id.my.xtend.complaint.adapter.handleComplainList.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HandleHistoryComplainActivity : BaseActivity(), HandleHistoryComplainContracts.View{
    /**
     * Built with this activity as its view when the field is initialised; it is nullable so
     * onDestroy can clear it.
     */
    var presenter : HandleHistoryComplainContracts.Presenter? = HandleHistoryComplainPresenter(this)

    var refreshComplain : SwipeRefreshLayout? = null
    var recyclerComplain : RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handle_history_complain)
        // Runs before the views are looked up, so refreshComplain and recyclerComplain are still
        // null at this point.
        presenter?.onCreate(intent.extras)

        refreshComplain = findViewById(R.id.handle_history_complain_swipe_refresh)
        refreshComplain?.setOnRefreshListener {
            // Shows the list again before reloading, which hides any empty or failed-connection
            // panel left from an earlier load.
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(true)
        }

        recyclerComplain = findViewById(R.id.handle_complain_history)
        initToolbar()
        initRecyclerView()
        // Called after initRecyclerView so the adapter already exists when local results arrive.
        presenter?.getLocalData()

    }
    override fun onStart() {
        super.onStart()
        // Asks for a fresh first page each time the activity becomes visible, in addition to the
        // local data loaded in onCreate.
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
        // Once this is null, the safe calls in listeners and posted runnables that run later do
        // nothing.
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbarHandleComplain: Toolbar = findViewById(R.id.toolbar)
        toolbarHandleComplain.title = getString(R.string.string_history_complaints)
        toolbarHandleComplain.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbarHandleComplain.setNavigationOnClickListener {
            onBackPressed()
        }
    }
    private fun initRecyclerView() {
        val adapter = Adapter(mutableListOf())
        adapter.itemClickListener {
            presenter?.onClickDetail(it.uuid)
        }
        adapter.itemHoldListener {
            // Long presses are consumed with no action.
            true
        }
        recyclerComplain?.adapter = adapter
        recyclerComplain?.layoutManager = LinearLayoutManager(this)
        val dividerItem = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The custom divider is applied only if the drawable resolves; otherwise the decoration
        // keeps its default.
        ContextCompat.getDrawable(this, R.drawable.divider_item_vertical)?.let {
            dividerItem.setDrawable(
                it
            )
        }

        recyclerComplain?.addItemDecoration(dividerItem)

        recyclerComplain?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val mAdapter = recyclerView.adapter as Adapter
                if (!mAdapter.loading) {
                    // Prefetches when the view is within three rows of the end. For example, with
                    // 20 items and last visible position 17, 17 + 3 = 20 >= 20, so the next page
                    // is requested.
                    if ((layoutManager.findLastVisibleItemPosition() + 3) >= layoutManager.itemCount) {
                        // Posting runs the request after the current scroll callback returns
                        // instead of inside it.
                        recyclerView.post {
                            presenter?.prepareFetchNextData()
                        }
                    }
                }
            }
        })
    }

    override fun refreshLoading(show: Boolean) {
        refreshComplain?.isRefreshing = show
    }

    /**
     * 1 shows the list, 2 shows the empty panel and 3 shows the failed-connection panel; any other
     * value changes nothing.
     */
    private fun setRecyclerDisplay(number: Int) {
        when(number) {
            1 -> {
                recyclerComplain?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_handle_complain_history).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_handle_complain_history).visibility = View.GONE
            }
            2 -> {
                recyclerComplain?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_handle_complain_history).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_handle_complain_history).visibility = View.VISIBLE
            }
            3 -> {
                recyclerComplain?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_handle_complain_history).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_handle_complain_history).visibility = View.GONE
            }
        }
    }

    /**
     * Ends the loading and refreshing state and shows the failed-connection panel; title and
     * message are not used here.
     */
    override fun dialogMessage(title: String?, message: String?) {
        (recyclerComplain?.adapter as Adapter).loading = false
        setRecyclerDisplay(3)
        refreshComplain?.isRefreshing = false
    }
    @SuppressLint("CheckResult")
    override fun appendComplains(complains: List<Complain>, clear: Boolean) {
        (recyclerComplain?.adapter as Adapter).loading = false
        refreshComplain?.isRefreshing = false
        if (complains.isEmpty()) {
            // An empty page hides the list only on a refresh or when nothing is shown yet, so an
            // empty next page keeps the items already loaded.
            if (clear || recyclerComplain?.adapter?.itemCount == 0) setRecyclerDisplay(2)
        } else {
            setRecyclerDisplay(1)
            if (recyclerComplain?.adapter is Adapter) {
                val mAdapter = recyclerComplain?.adapter as Adapter
                // On a refresh the old rows are removed before the new ones are added.
                if (clear) mAdapter.clearList()
                // Adds each complaint on the main thread. Any error goes to dialogMessage, and
                // completion stops the refresh indicator. The subscription is not kept.
                Observable.fromIterable(complains).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe({
                        (recyclerComplain?.adapter as Adapter).addItem(it)
                    }, {
                        it.printStackTrace()
                        val error = Support.handleErrors(it)
                        dialogMessage(error.title, error.message)
                    },{
                        refreshLoading(false)
                    })
            }
        }
    }

    override fun appendLoadingList() {
        if (recyclerComplain?.adapter is Adapter) {
            (recyclerComplain?.adapter as Adapter).loading = true
        }
    }


}
