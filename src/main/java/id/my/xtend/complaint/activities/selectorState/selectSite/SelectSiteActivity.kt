/*
 * Shows a pageable, searchable list of sites for the code passed in the launching intent, and
 * reports the chosen site back through the presenter. onCreate reads the code and description
 * extras, wires pull-to-refresh, the search bar and the list, then asks the presenter for the
 * first page. The presenter answers through the View methods: appendSites fills or replaces the
 * rows, and dialogMessage switches to the failed-connection layout. The adapter's loading flag is
 * set by appendLoadingList and cleared by appendSites or dialogMessage. While it is set, scrolling
 * near the end does not request another page.
 */
package id.my.xtend.complaint.activities.selectorState.selectSite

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
import id.my.xtend.complaint.adapter.selectSite.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Site
import id.my.xtend.complaint.libraries.SearchViewAlt
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.find

class SelectSiteActivity : BaseActivity(), SelectSiteContracts.View {

    var recyclerSite: RecyclerView? = null
    var refreshSite: SwipeRefreshLayout? = null
    /**
     * The presenter is built during field initialisation with this activity as its view. It is set
     * to null in onDestroy, so any later presenter?. call does nothing.
     */
    var presenter: SelectSiteContracts.Presenter? = SelectSitePresenter(this)

    /**
     * Falls back to an empty string when the extra is missing. The same value scopes every fetch,
     * next-page and search call made to the presenter.
     */
    private var code: String = ""
    lateinit var description: String

    override fun onCreate(savedInstanceSite: Bundle?) {
        super.onCreate(savedInstanceSite)
        setContentView(R.layout.activity_select_site)

        presenter?.onCreate(intent.extras)

        code = intent.getStringExtra("code") ?: ""
        description = intent.getStringExtra("description") ?: ""

        /* get view id value */
        refreshSite = find(R.id.site_swipe_refresh)
        // Pull-to-refresh first restores the list layout, hiding any empty or failed state, and
        // then reloads from the first batch with refresh set to true.
        refreshSite?.setOnRefreshListener {
            setRecyclerDisplay(1)
            presenter?.prepareFetchData(code, true)
        }
        recyclerSite = find(R.id.select_site_list)

        initToolbar()
        initSearchBar()
        initRecyclerView()
        // The first fetch is requested only after the adapter is attached, because appendSites
        // reads its rows back through recyclerSite's adapter.
        presenter?.prepareFetchData(code, true)

    }

    override fun onStart() {
        super.onStart()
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
        // Dropped after the presenter's own onDestroy, so callbacks that arrive late find no
        // presenter.
        presenter = null
        super.onDestroy()
    }

    /*** handling create view function ***/
    private fun initToolbar() {
        /* initialize toolbar */
        val stateToolbar = find<Toolbar>(R.id.toolbar)
        stateToolbar?.title = description
        stateToolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        stateToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initSearchBar() {
        // Submitting a query hands the text to the presenter with the current code. Clearing the
        // search reloads the full, unfiltered list.
        find<SearchViewAlt>(R.id.search_select_site).setOnSearchClickListener {
            presenter?.onSubmitSearchSite(code, it)
        }
        find<SearchViewAlt>(R.id.search_select_site).setOnClearClickListener {
            presenter?.prepareFetchData(code, true)
        }
    }

    private fun initRecyclerView() {
        /* create the adapter */
        val adapter = Adapter(ArrayList())

        // A tapped row sends its uuid and name, together with the toolbar description as the state
        // name, to the presenter.
        adapter.itemClickListener { item ->
            val siteId = item.uuid
            val siteName = item.name
            val stateName = description
            presenter?.onClickSite(siteId, siteName, stateName)
        }

        // Long presses are consumed by returning true and trigger nothing else.
        adapter.itemHoldListener { _ ->
            true
        }

        recyclerSite?.adapter = adapter


        /* set recycler view layout manager */
        recyclerSite?.layoutManager = LinearLayoutManager(this)


        /* add divider item decoration */
        val itemDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_item_vertical)
        // If the divider drawable cannot be resolved, the decoration keeps its default divider.
        if (dividerDrawable != null) {
            itemDivider.setDrawable(dividerDrawable)
        }
        recyclerSite?.addItemDecoration(itemDivider)

        // setup on scroll listener
        recyclerSite?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val crAdapter = recyclerView.adapter as Adapter

                // handle for prefetching when scroll at bottom
                val visible = layoutManager.findLastVisibleItemPosition()
                if (!crAdapter.loading) {
                    // Prefetches when three or fewer rows remain below the last visible one. For
                    // example, with 20 rows, a last visible position of 17 gives 20 <= 20 and
                    // loads the next page, while 16 gives 20 <= 19 and does not.
                    if (layoutManager.itemCount <= (visible + 3)) {
                        // Posting defers the request until after the current scroll callback. It
                        // can fire on every scroll event until appendLoadingList sets the loading
                        // flag.
                        recyclerView.post {
                            presenter?.prepareFetchNextData(code)
                        }
                    }
                }
            }
        })
    }

    override fun refreshLoading(show: Boolean) {
        refreshSite?.isRefreshing = show
    }

    /**
     * 1 shows the list, 2 the empty layout and 3 the failed-connection layout. Any other value
     * leaves the visibility unchanged.
     */
    private fun setRecyclerDisplay(type: Int) {
        when (type) {
            1 -> {
                // show the list
                recyclerSite?.visibility = View.VISIBLE
                find<LinearLayout>(R.id.failed_connect_layout_activity_select_site).visibility = View.GONE
                find<LinearLayout>(R.id.no_task_layout_activity_select_site).visibility = View.GONE
            }
            2 -> {
                // show the empty state
                recyclerSite?.visibility = View.GONE
                find<LinearLayout>(R.id.failed_connect_layout_activity_select_site).visibility = View.GONE
                find<LinearLayout>(R.id.no_task_layout_activity_select_site).visibility = View.VISIBLE
            }
            3 -> {
                // show the failed connection state
                recyclerSite?.visibility = View.GONE
                find<LinearLayout>(R.id.failed_connect_layout_activity_select_site).visibility = View.VISIBLE
                find<LinearLayout>(R.id.no_task_layout_activity_select_site).visibility = View.GONE
            }
        }
    }
    /*** end handling create view function ***/


    /*** handling contracts function ***/
    override fun appendSites(sites: List<Site>, clear: Boolean) {
        val adapter: Adapter? = recyclerSite?.adapter as Adapter
        adapter?.loading = false

        refreshSite?.isRefreshing = false
        // An empty batch switches to the empty state only when it replaces the list or nothing is
        // shown yet; an empty next page keeps the loaded rows.
        if (sites.isEmpty() && (clear || adapter?.itemCount == 0)) {
            setRecyclerDisplay(2)
        } else {
            setRecyclerDisplay(1)
            // clear wipes the current rows before the new batch is added, so a refresh or search
            // replaces the list instead of extending it.
            if (recyclerSite?.adapter is Adapter) {
                if (clear) (recyclerSite?.adapter as Adapter).clearList()
                // The sites are emitted on an io thread and delivered to the main thread, so each
                // addItem touches the adapter only from the UI thread.
                Observable.fromIterable(sites)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ next ->
                            (recyclerSite?.adapter as Adapter).addItem(next)
                        }, { error ->
                            error.printStackTrace()
                            // An error ends in dialogMessage, which shows the failed-connection
                            // layout.
                            val message = Support.handleErrors(error)
                            dialogMessage(message.title, message.message)
                        }, {
                            // On completion the refresh spinner is hidden again, even if it was
                            // restarted while items were being added.
                            refreshLoading(false)
                        })
            }
        }
    }

    /**
     * Marks a page request as in flight, which stops the scroll listener from asking for more
     * pages until results or a failure clear the flag.
     */
    override fun appendLoadingList() {
        if (recyclerSite?.adapter is Adapter) {
            (recyclerSite?.adapter as Adapter).loading = true
        }
    }

    /**
     * Ignores title and message. It only resets the loading flag, shows the failed-connection
     * layout and stops the refresh spinner.
     */
    override fun dialogMessage(title: String?, message: String?) {
        val adapter: Adapter? = recyclerSite?.adapter as Adapter
        adapter?.loading = false

        setRecyclerDisplay(3)
        refreshSite?.isRefreshing = false
    }
    /*** end handling contracts function ***/
}
