/*
 * Shows broadcast messages in a swipe-to-refresh list. A presenter built over this activity does
 * the loading and reports back through the view callbacks. onCreate wires the views and asks for
 * local data, every onResume starts a refresh fetch, and scrolling near the end asks for the next
 * page. The adapter's loading flag is the shared state: appendLoadingList sets it, append and
 * dialogMessage clear it, and the scroll listener checks it so it does not request more pages
 * while one is pending. setRecyclerDisplay switches between the list, an empty panel and a
 * connection-failure panel.
 */
package id.my.xtend.complaint.activities.broadcastManagement.broadcastList

import android.content.Context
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
import id.my.xtend.complaint.adapter.broadcastList.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.BroadcastMessage
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * <h1>BroadcastListActivity</h1>
 *
 * This class use for List of Broadcast from Cloud API or Local Database
 */
class BroadcastListActivity : BaseActivity(), BroadcastListContracts.View  {

    /**
     * The presenter is built when the activity is constructed and is set to null in onDestroy, so
     * the safe calls elsewhere do nothing after destruction.
     */
    var presenter :BroadcastListContracts.Presenter? = BroadcastListPresenter(this)
    var refreshBroadcast :SwipeRefreshLayout? = null
    var recyclerBroadcast :RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broadcast_list)
        // This runs before refreshBroadcast and recyclerBroadcast are assigned, so both fields are
        // still null while the presenter handles the extras.
        presenter?.onCreate(this.intent.extras)

        refreshBroadcast = findViewById(R.id.broadcast_swipe_refresh)
        refreshBroadcast?.setOnRefreshListener {
            // Pull-to-refresh shows the list again and hides both panels before refetching with
            // refresh set to true.
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(true)
        }
        recyclerBroadcast = findViewById(R.id.broadcast_list)
        initToolbar()
        initRecyclerView()
        // This runs after initRecyclerView because append casts the recycler's adapter to Adapter,
        // which must already be attached.
        presenter?.getLocalData()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // This also runs on the first resume after onCreate, so a refresh fetch follows the
        // local-data request.
        presenter?.prepareFetchData(true)
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        // The presenter is notified and released before super.onDestroy.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar(){
        val toolbar :Toolbar? = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.news)
        toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initRecyclerView(){
        // Set Adapter
        val adapter = Adapter(ArrayList())
        adapter.itemClickListener {
            presenter?.onClickDetail(it.uuid)
        }
        adapter.itemHoldListener { _ ->
            true
        }
        recyclerBroadcast?.adapter = adapter

        recyclerBroadcast?.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.divider_item_vertical)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        recyclerBroadcast?.addItemDecoration(dividerItemDecoration)

        recyclerBroadcast?.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val listAdapter = recyclerView.adapter as Adapter

                // Example: with 20 items and the last visible position at 17, 20 <= 17 + 3 holds,
                // so the next page is requested unless the adapter is already loading.
                val lastItem = manager.findLastVisibleItemPosition()
                // Load the next page when the end of the list is within 3 items
                if (!listAdapter.loading && (manager.itemCount <= (lastItem + 3))){
                    // Posting moves the fetch out of the scroll callback into a later main-thread
                    // pass, because the fetch may change the adapter.
                    recyclerView.post {
                        presenter?.prepareFetchNextData()
                    }
                }
            }

        })
    }

    override fun refreshLoading(show: Boolean) {
        refreshBroadcast?.isRefreshing = show
    }

    /**
     * This function use for appending data to recyclerview
     *
     * @param message is List of broadcast message
     * @param clear is value for clear the list data or not
     */
    override fun append(message: List<BroadcastMessage>, clear: Boolean) {
        (recyclerBroadcast?.adapter as Adapter).loading = false
        // Any response, even an empty one, stops the pull-to-refresh spinner.
        refreshBroadcast?.isRefreshing = false

        if (message.isNullOrEmpty()){
            // An empty page shows the empty panel only on a refresh or when the list has no items.
            // Otherwise the items already shown stay visible.
            if (clear || recyclerBroadcast?.adapter?.itemCount == 0) setRecyclerDisplay(2)
        }else {
            setRecyclerDisplay(1)
            if (recyclerBroadcast?.adapter is Adapter) {
                // On a refresh the old items are removed before the new ones are added, so the
                // list holds only the latest result.
                if (clear) {
                    (recyclerBroadcast?.adapter as Adapter).clearList()
                }
                // Items are emitted on the io scheduler and added one at a time on the main
                // thread. The completion callback turns the refresh indicator off.
                Observable.fromIterable(message)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe ({
                        (recyclerBroadcast?.adapter as Adapter).addItem(it)
                    }, {
                        it.printStackTrace()
                        // Errors are turned into a title and message and passed to dialogMessage,
                        // which shows the failure panel.
                        val error = Support.handleErrors(it)
                        this.dialogMessage(error.title, error.message)
                    }, {
                        this.refreshLoading(false)
                    })
            }
        }
    }

    /**
     * Change display of recyclerview
     * @param type is value for set display type
     * 1 is for show available data
     * 2 is for not show available data
     * 3 is for display message failed connect
     */
    private fun setRecyclerDisplay(type :Int){
        // Any type other than 1, 2 or 3 leaves every view's visibility unchanged.
        when(type){
            1 -> {
                recyclerBroadcast?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_broadcast_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_broadcast_list).visibility = View.GONE
            }
            2 -> {
                recyclerBroadcast?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_broadcast_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_broadcast_list).visibility = View.VISIBLE
            }
            3 -> {
                recyclerBroadcast?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_broadcast_list).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_broadcast_list).visibility = View.GONE
            }
        }
    }

    override fun dialogMessage(title: String?, message: String?) {
        (recyclerBroadcast?.adapter as Adapter).loading = false
        // A failure hides the list even if it already holds items, and shows the
        // connection-failure panel instead.
        setRecyclerDisplay(3)
        refreshBroadcast?.isRefreshing = false
    }

    override fun appendLoadingList() {
        // Setting loading to true stops the scroll listener from requesting more pages until
        // append or dialogMessage clears it.
        if (recyclerBroadcast?.adapter is Adapter){
            (recyclerBroadcast?.adapter as Adapter).loading = true
        }
    }
}
