/*
 * Shows a paged, pull-to-refresh list of complaints and hands lifecycle events, taps and paging
 * requests to a presenter, which answers through the View methods to add items, toggle the refresh
 * spinner or show the failure layout. onCreate wires the swipe refresh and the recycler view, then
 * asks for locally stored data. onStart then requests a fresh first page each time the screen
 * becomes visible. The adapter's loading flag is set by appendLoadingList and cleared by
 * appendComplains and dialogMessage. While it is set, the scroll listener asks for no further
 * page. The list, the empty-state layout and the failure layout share one slot, switched by
 * setRecyclerDisplay.
 */
package id.my.xtend.complaint.activities.complainHandle.list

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

class HandleListComplainActivity : BaseActivity(), HandleListComplainContracts.View {
    /**
     * Built with this view when the activity object is constructed, before onCreate. It is nulled
     * in onDestroy, so every later `?.` call on it does nothing.
     */
    var presenter: HandleListComplainContracts.Presenter? = HandleListComplainPresenter(this)

    var refreshComplain: SwipeRefreshLayout? = null
    var recyclerComplain: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_handle_list_complain)

        // The intent extras reach the presenter before any view is looked up or any fetch is
        // requested.
        presenter?.onCreate(intent.extras)

        refreshComplain = findViewById(R.id.handle_complain_swipe_refresh)
        refreshComplain?.let {
            it.setOnRefreshListener {
                // Switching back to the list first hides an empty-state or failure layout left
                // from the previous result.
                setRecyclerDisplay(1)
                presenter?.prepareFetchData(true)
            }
        }

        recyclerComplain = findViewById(R.id.handle_complain_list)

        initToolbar()
        initRecyclerView()
        // Local data is requested here in onCreate, ahead of the network fetch that onStart
        // triggers.
        presenter?.getLocalData()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, not only the first, so page one is refetched
        // with refresh=true each time.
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
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.string_all_complaints)
        toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar?.inflateMenu(R.menu.complain_history_menu)
        toolbar?.setOnMenuItemClickListener {
            when (it.itemId){
                R.id.complain_history_menu_icon -> {
                    presenter?.onClickHistory()
                }
                else -> {}
            }
            // Returning true marks every menu click as handled, including ids that fall into the
            // else branch.
            return@setOnMenuItemClickListener true
        }
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initRecyclerView(){
        val adapter = Adapter(arrayListOf())
        adapter.itemClickListener {
            presenter?.onClickDetail(it.uuid)
        }
        adapter.itemHoldListener {
            // Long presses are consumed and do nothing.
            true
        }

        recyclerComplain?.let {
            it.adapter = adapter
        }

        recyclerComplain?.let {
            it.layoutManager = LinearLayoutManager(this)
        }

        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawableDivider = ContextCompat.getDrawable(this, R.drawable.divider_item_vertical)

        drawableDivider?.let {
            divider.setDrawable(it)
        }
        recyclerComplain?.addItemDecoration(divider)
        recyclerComplain?.let {
            it.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Both casts depend on the adapter and layout manager set just above in this
                    // method.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val adapter = recyclerView.adapter as Adapter

                    // Request the next page once the last visible item is within 3 of the end
                    val lastVisible = layoutManager.findLastVisibleItemPosition()
                    if (!adapter.loading){
                        // Example: with 20 items, last visible index 17 gives 20 <= 20 and
                        // triggers a fetch. Index 16 gives 20 <= 19, so nothing is fetched.
                        if (layoutManager.itemCount <= lastVisible + 3){
                            // Posting moves the request out of the scroll callback, so any adapter
                            // change it causes happens after the current scroll pass.
                            recyclerView.post {
                                presenter?.prepareFetchNextData()
                            }
                        }
                    }
                }
            })
        }
    }

    override fun refreshLoading(show: Boolean) {
        refreshComplain?.isRefreshing = show
    }

    // 1 = list, 2 = empty state, 3 = connection failure
    private fun setRecyclerDisplay(index: Int){
        when (index) {
            1 -> {
                recyclerComplain?.visibility = View.VISIBLE
                val failedLayout = findViewById<LinearLayout>(R.id.failed_connect_layout_activity_handle_complain_list)
                failedLayout.visibility = View.GONE

                val noTaskLayout = findViewById<LinearLayout>(R.id.no_task_layout_activity_handle_complain_list)
                noTaskLayout.visibility = View.GONE
            }
            2 -> {
                recyclerComplain?.visibility = View.GONE
                val failedLayout = findViewById<LinearLayout>(R.id.failed_connect_layout_activity_handle_complain_list)
                failedLayout.visibility = View.GONE

                val noTaskLayout = findViewById<LinearLayout>(R.id.no_task_layout_activity_handle_complain_list)
                noTaskLayout.visibility = View.VISIBLE
            }
            3 -> {
                recyclerComplain?.visibility = View.GONE
                val failedLayout = findViewById<LinearLayout>(R.id.failed_connect_layout_activity_handle_complain_list)
                failedLayout.visibility = View.VISIBLE

                val noTaskLayout = findViewById<LinearLayout>(R.id.no_task_layout_activity_handle_complain_list)
                noTaskLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The title and message are not shown. Any failure switches to the connection-failure layout
     * and stops both the paging flag and the spinner.
     */
    override fun dialogMessage(title: String?, message: String?) {
        // The cast needs the Adapter installed by initRecyclerView. A null recycler view makes it
        // throw.
        val adapter = recyclerComplain?.adapter as Adapter
        adapter.loading = false

        setRecyclerDisplay(3)
        refreshComplain?.isRefreshing = false
    }

    override fun appendComplains(complains: List<Complain>, clear: Boolean) {
        val adapter = recyclerComplain?.adapter as Adapter
        adapter.loading = false
        refreshComplain?.isRefreshing = false

        // An empty result leaves the adapter contents as they are, and shows the empty-state
        // layout only for a fresh list or when nothing is loaded.
        if (complains.isEmpty()){
            // Example: a next-page call returning nothing while 30 items are shown keeps the list
            // visible. The same empty result with clear=true shows the empty state.
            if (clear || adapter.itemCount == 0) {
                setRecyclerDisplay(2)
            }
        } else {
            setRecyclerDisplay(1)

            if (recyclerComplain?.adapter is Adapter){
                // With clear=true, 5 new complaints replace the old rows. With clear=false, they
                // are added after the existing ones.
                if (clear){
                    (recyclerComplain?.adapter as Adapter).clearList()
                }

                // Items are emitted on an io thread and added to the adapter one by one on the
                // main thread. Completion turns the spinner off again, and an error is converted
                // by Support.handleErrors and shown through dialogMessage.
                Observable.fromIterable(complains)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        (recyclerComplain?.adapter as Adapter).addItem(it)
                    }, {
                        it.printStackTrace()
                        val content = Support.handleErrors(it)
                        dialogMessage(content.title, content.message)
                    }, {
                        refreshLoading(false)
                    })
            }
        }
    }

    /**
     * Sets the flag the scroll listener checks before asking for another page. It does nothing if
     * the recycler view holds a different adapter.
     */
    override fun appendLoadingList() {
        if (recyclerComplain?.adapter is Adapter){
            (recyclerComplain?.adapter as Adapter).loading = true
        }
    }
}
