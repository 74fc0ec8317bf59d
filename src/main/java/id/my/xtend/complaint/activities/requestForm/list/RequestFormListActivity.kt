/*
 * Shows a scrollable list of request forms with swipe-to-refresh, paging as the user scrolls, and
 * a button to add a new request, while a presenter handles loading and navigation. Views are wired
 * in onCreate, and then the presenter is asked for local data. On every resume it is asked for a
 * fresh first page. The presenter answers through appendForms, appendLoadingList, refreshLoading
 * and dialogMessage. Those callbacks share the adapter's loading flag, which stops the scroll
 * listener from asking for more pages. setRecyclerDisplay switches among the list, the empty
 * layout and the error layout.
 */
package id.my.xtend.complaint.activities.requestForm.list

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.requestFormList.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RequestFormListActivity : BaseActivity(), RequestFormListContracts.View {

    /**
     * Built with this activity at construction time and set to null in onDestroy, so any later
     * call through ?. does nothing.
     */
    var presenter: RequestFormListContracts.Presenter? = RequestFormListPresenter(this)
    var recyclerRequest: RecyclerView? = null
    var fabRequest: FloatingActionButton? = null
    var refreshRequest: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_form_list)

        presenter?.onCreate(intent.extras)

        fabRequest = findViewById(R.id.fab_new_request)
        refreshRequest = findViewById(R.id.request_swipe_refresh)
        recyclerRequest = findViewById(R.id.request_list)

        initToolbar()
        initListeners()
        initRecyclerView()

        // Runs only after initRecyclerView, because the view callbacks cast the adapter to Adapter
        // and would fail before it is set.
        presenter?.getLocalData()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Passing true asks for a first-page fetch, which also happens on the resume right after
        // onCreate.
        presenter?.prepareFetchData(true)
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        // The presenter is told to shut down before the reference is dropped.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.request_service)
        toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar?.inflateMenu(R.menu.complain_history_menu)
        // Returning true consumes every menu click, but only the history icon triggers an action.
        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.complain_history_menu_icon) {
                presenter?.onClickHistory()
            }
            true
        }
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initListeners() {
        // Swiping and tapping the failed-connection layout both show the list again and reload
        // from the first page.
        refreshRequest?.setOnRefreshListener {
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(true)
        }
        fabRequest?.setOnClickListener {
            presenter?.onClickAdd()
        }
        findViewById<LinearLayout>(R.id.failed_connect_layout_activity_request_list).setOnClickListener {
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(true)
        }
    }

    private fun initRecyclerView() {
        val adapter = Adapter(arrayListOf())
        adapter.itemClickListener {
            presenter?.onClickDetail(it.uuid)
        }
        // A long press is consumed and nothing else happens.
        adapter.itemHoldListener {
            true
        }
        recyclerRequest?.adapter = adapter
        recyclerRequest?.layoutManager = LinearLayoutManager(this)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider_item_vertical)
        if (drawable != null)
            itemDecoration.setDrawable(drawable)
        recyclerRequest?.addItemDecoration(itemDecoration)
        recyclerRequest?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter as Adapter
                val currentItem = layoutManager.findLastVisibleItemPosition()
                // Example: with 20 rows loaded, the next page is requested once the last visible
                // position reaches 17, since 17 + 3 >= 20. The loading flag set by
                // appendLoadingList blocks repeat requests while a page is pending, and post moves
                // the call out of the scroll callback.
                if (adapter.loading.not())
                    if (currentItem + 3 >= layoutManager.itemCount) {
                        recyclerView.post { presenter?.prepareFetchNextData() }
                    }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val fab = findViewById<FloatingActionButton>(R.id.fab_new_request)
                // fab.y is the button's top plus its current translation, so the button slides
                // down by that amount while scrolling and returns to 0 when idle.
                val y = fab.y
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                    findViewById<FloatingActionButton>(R.id.fab_new_request).animate().setDuration(500).translationY(y)
                else
                    findViewById<FloatingActionButton>(R.id.fab_new_request).animate().setDuration(500).translationY(0f)
            }
        })
    }

    override fun refreshLoading(show: Boolean) {
        refreshRequest?.isRefreshing = show
    }

    /**
     * The title and message are not shown. This only clears the loading flag and the refresh
     * spinner, then switches to the error layout.
     */
    override fun dialogMessage(title: String?, message: String?) {
        (recyclerRequest?.adapter as Adapter).loading = false
        refreshRequest?.isRefreshing = false
        setRecyclerDisplay(3)
    }

    /**
     * Marks a page as pending, so onScrolled stops requesting more until appendForms or
     * dialogMessage resets the flag.
     */
    override fun appendLoadingList() {
        if (recyclerRequest?.adapter is Adapter) {
            (recyclerRequest?.adapter as Adapter).loading = true
        }
    }

    /**
     * When clear is true, the page replaces the list; otherwise it is appended after the current
     * items.
     */
    override fun appendForms(forms: List<Form>, clear:Boolean) {
        (recyclerRequest?.adapter as Adapter).loading = false
        refreshRequest?.isRefreshing = false
        val excludeStatus : List<String> = arrayListOf(
            "Resolved",
            "Rejected"
        )

        val filteredForms = mutableListOf<Form>()
        forms.forEach {
            // An exact, case-sensitive match drops Resolved and Rejected forms, and a form with a
            // null status is kept.
            if(!excludeStatus.any { x -> x == it.requestStatus }) {
                filteredForms.add(it)
            }
        }

        // The empty layout is shown when nothing survives the filter on a cleared or still empty
        // list, even when the incoming page did contain forms.
        if (filteredForms.isNotEmpty()) {
            setRecyclerDisplay(1)
            if (recyclerRequest?.adapter is Adapter) {
                if(clear) {
                    (recyclerRequest?.adapter as Adapter).clearList()
                }
                // Items are emitted on an io thread but added to the adapter one at a time on the
                // main thread, and completion turns off the refresh spinner.
                Observable.fromIterable(filteredForms)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        (recyclerRequest?.adapter as Adapter).addItem(it)
                    }, {
                        it.printStackTrace()
                        val error = Support.handleErrors(it)
                        // An error in this stream switches the screen to the error layout, like a
                        // failed fetch.
                        dialogMessage(error.title, error.message)
                    }, {
                        refreshLoading(false)
                    })
            }
        } else if (clear || (recyclerRequest?.adapter?.itemCount ?: 0) == 0) {
            // If an appended page is filtered down to nothing while rows already exist, the
            // current display is left as it is.
            setRecyclerDisplay(2)
        }
    }

    /**
     * Any value other than 1, 2 or 3 leaves every visibility unchanged.
     */
    private fun setRecyclerDisplay(type: Int) {
        //type 1: data exists
        //type 2: data not exists
        //type 3: error loading
        when (type) {
            1 -> {
                recyclerRequest?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_request_list).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_request_list).visibility =
                    View.GONE
            }
            2 -> {
                recyclerRequest?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_request_list).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_request_list).visibility =
                    View.VISIBLE
            }
            3 -> {
                recyclerRequest?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_request_list).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_request_list).visibility =
                    View.GONE
            }
        }
    }
}
