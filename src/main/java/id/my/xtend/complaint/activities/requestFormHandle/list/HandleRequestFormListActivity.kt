/*
 * Shows a paged, pull-to-refresh list of forms whose requestStatus is "In Progress", leaving
 * loading and navigation to a presenter and only switching views itself. onCreate binds the swipe
 * layout and list, wires the listeners and adapter, then asks the presenter for local data, and
 * every onResume asks for a refreshed fetch. Scrolling near the end asks for the next page unless
 * the adapter's loading flag is set, and the presenter answers through appendLoadingList,
 * appendForms, refreshLoading or dialogMessage. Whether the list, the empty notice or the failure
 * notice is visible is set only in setRecyclerDisplay.
 */
package id.my.xtend.complaint.activities.requestFormHandle.list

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

class HandleRequestFormListActivity : BaseActivity(), HandleRequestFormListContracts.View {

    /**
     * Built at construction with this activity as its view and set to null in onDestroy, after
     * which every presenter?. call in the listeners does nothing.
     */
    var presenter: HandleRequestFormListContracts.Presenter? =
        HandleRequestFormListPresenter(
            this
        )
    var refreshRequest: SwipeRefreshLayout? = null
    var recyclerRequest: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_handle_request_form_list)

        // Runs before findViewById, so refreshRequest and recyclerRequest are still null at this
        // point.
        presenter?.onCreate(intent.extras)

        /** start bind layout */
        refreshRequest = findViewById(R.id.handle_request_swipe_refresh)
        recyclerRequest = findViewById(R.id.handle_request_list)

        initToolbar()
        initListeners()
        // Must run before getLocalData, because appendForms and dialogMessage cast the adapter to
        // Adapter without a null check.
        initRecyclerView()

        presenter?.getLocalData()
    }

    override fun onResume() {
        super.onResume()

        presenter?.onResume()
        // Runs on every resume, including the first one right after onCreate, always with refresh
        // set to true.
        presenter?.prepareFetchData(true)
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
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.ongoing_requests)
        toolbar?.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar?.inflateMenu(R.menu.complain_history_menu)
        // Returns true for any menu item, so every click counts as handled even when no branch
        // matches.
        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.complain_history_menu_icon -> {
                    /** open complaint history */
                    presenter?.onClickHistory()
                }
            }

            true
        }
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initListeners() {
        refreshRequest?.setOnRefreshListener {
            // Switches back to the list view before fetching, so an earlier empty or failure
            // notice is hidden while the new data loads.
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(true)
        }

        /** retry button shown when connection fails */
        findViewById<LinearLayout>(R.id.failed_connect_layout_activity_handle_request_list).setOnClickListener {
            // Tapping the failure notice retries exactly as pull-to-refresh does.
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(true)
        }
    }

    private fun initRecyclerView() {
        /** add adapter recycle view */
        val adapter = Adapter(arrayListOf())
        adapter.itemClickListener {
            // The uuid comes straight from the tapped form and may be null, since onClickDetail
            // accepts String?.
            presenter?.onClickDetail(it.uuid)
        }
        adapter.itemHoldListener {
            // A long press is consumed but does nothing.
            true
        }
        recyclerRequest?.adapter = adapter
        recyclerRequest?.layoutManager = LinearLayoutManager(this)
        /** add divider item recycle view with orientation vertical */
        val divider =
            DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        val dividerVertical = ContextCompat.getDrawable(
            this,
            R.drawable.divider_item_vertical
        )
        // If the drawable cannot be resolved, the decoration keeps its default divider.
        if (dividerVertical != null)
            divider.setDrawable(dividerVertical)
        recyclerRequest?.addItemDecoration(divider)
        /** add listener to detect recycle view scrolling */
        recyclerRequest?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Called for every scroll step, so this check repeats many times. Only the adapter's
            // loading flag, set through appendLoadingList, holds back further page requests.
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                /** detecting recycle view item count */
                val lm = rv.layoutManager as LinearLayoutManager
                val ada = rv.adapter as Adapter
                val lastVisibleItem = lm.findLastVisibleItemPosition()
                /** check recycle view can do next fetch or not */
                val isLoading = ada.loading
                if (!isLoading) {
                    // Example: with 20 items, a last visible position of 17 gives 20 <= 20 and
                    // requests the next page, while position 16 gives 20 <= 19 and does not.
                    val totalItemCount = lm.itemCount
                    /** if recycle view reaches the last 3 items, fetch the next page */
                    if (totalItemCount <= lastVisibleItem + 3) {
                        // Posted to the view's message queue, so the fetch starts after this
                        // scroll callback returns.
                        rv.post { presenter?.prepareFetchNextData() }
                    }
                }
            }
        })
    }

    override fun refreshLoading(show: Boolean) {
        refreshRequest?.isRefreshing = show
    }

    override fun dialogMessage(title: String?, message: String?) {
        /** stop loading between item after append forms */
        (recyclerRequest?.adapter as Adapter).loading = false
        refreshRequest?.isRefreshing = false
        /** display alert when connection fail or time out */
        setRecyclerDisplay(3)
    }

    override fun appendLoadingList() {
        // The loading flag is set only when the adapter is an Adapter, otherwise nothing happens.
        if (recyclerRequest?.adapter is Adapter) {
            /** add loading between item before fetching next forms */
            (recyclerRequest?.adapter as Adapter).loading = true
        }
    }

    /**
     * Keeps only the forms that are "In Progress". If none match, the empty notice is shown only
     * when clear is true or the list is already empty. Example: a next page with no matching forms
     * on top of a list of 10 changes nothing on screen.
     */
    override fun appendForms(forms: List<Form>, clear: Boolean) {
        /** stop loading between item after append forms */
        (recyclerRequest?.adapter as Adapter).loading = false
        refreshRequest?.isRefreshing = false

        /** keep only requests "In Progress" */
        val temp = ArrayList<Form>()
        forms.forEach{
            // An exact, case-sensitive string match, so any other spelling of the status is
            // dropped.
            if (it.requestStatus == "In Progress")
                temp.add(it)
        }

        /** show data or alert when data empty */
        if (temp.isNotEmpty()) {
            setRecyclerDisplay(1)

            // clearList runs at once, while the new items reach addItem one by one later on the
            // main thread, after the iterable is emitted on an io thread. The old rows are
            // therefore gone before the new ones appear, and refreshLoading(false) runs once the
            // last item is added.
            if (recyclerRequest?.adapter is Adapter) {
                /** just check if want to reset form list or not */
                if (clear) {
                    (recyclerRequest?.adapter as Adapter).clearList()
                }

                /** use observable to add items one by one on the main thread */
                Observable.fromIterable(temp)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            /** input form data to form adapter */
                            (recyclerRequest?.adapter as Adapter).addItem(it)
                        },
                        {
                            /** handle error when failure happens while adding items */
                            it.printStackTrace()

                            // An error raised while adding items is turned by Support.handleErrors
                            // into a title and message, and dialogMessage then switches to the
                            // failure notice.
                            val content = Support.handleErrors(it)
                            dialogMessage(content.title, content.message)
                        },
                        {
                            /** hide loading when all item finish viewed */
                            refreshLoading(false)
                        })
            }
        } else if (clear || recyclerRequest?.adapter?.itemCount == 0) {
            /** display alert when data empty */
            setRecyclerDisplay(2)
        }
    }

    /** 1: list, 2: no data, 3: connection failed */
    private fun setRecyclerDisplay(id: Int) {
        // Any id other than 1, 2 or 3 leaves all visibilities unchanged. The two notice layouts
        // are looked up again on every call.
        when (id) {
            1 -> {
                recyclerRequest?.visibility = View.VISIBLE

                val failureText: LinearLayout =
                    findViewById(R.id.failed_connect_layout_activity_handle_request_list)
                failureText.visibility = View.GONE

                val noDataText: LinearLayout = findViewById(R.id.no_task_layout_activity_handle_request_list)
                noDataText.visibility = View.GONE
            }
            2 -> {
                recyclerRequest?.visibility = View.GONE

                val failureText: LinearLayout =
                    findViewById(R.id.failed_connect_layout_activity_handle_request_list)
                failureText.visibility = View.GONE

                val noDataText: LinearLayout = findViewById(R.id.no_task_layout_activity_handle_request_list)
                noDataText.visibility = View.VISIBLE
            }
            3 -> {
                recyclerRequest?.visibility = View.GONE

                val failureText: LinearLayout =
                    findViewById(R.id.failed_connect_layout_activity_handle_request_list)
                failureText.visibility = View.VISIBLE

                val noDataText: LinearLayout = findViewById(R.id.no_task_layout_activity_handle_request_list)
                noDataText.visibility = View.GONE
            }
        }
    }
}
