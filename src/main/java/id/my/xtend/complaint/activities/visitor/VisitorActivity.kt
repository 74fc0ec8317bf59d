/*
 * Shows a paged visitor list with swipe-to-refresh, empty and failed states, and a floating add
 * button. The activity forwards lifecycle events and user actions to the presenter. The presenter
 * answers through broadcastVisitors, alertFailed and appendLoadingList. The adapter's loading flag
 * is shared state: appendLoadingList sets it, the two result callbacks clear it, and the scroll
 * listener reads it before asking for another page. onCreate attaches the adapter before
 * prepareData, so first results find an Adapter to fill instead of being dropped by the safe
 * casts.
 */
package id.my.xtend.complaint.activities.visitor

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.visitor.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Visitor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_visitor.*

class VisitorActivity: BaseActivity(), VisitorContract.View {

    // Built with this activity as its view when the activity is constructed. It is nullable so
    // onDestroy can drop it, after which every ?. call on it does nothing.
    private var presenter: VisitorContract.Presenter? = VisitorPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor)

        presenter?.onCreate(savedInstanceState)

        initToolbar()
        initListener()
        initRecyclerView()

        // Runs last so the toolbar, listeners and adapter are ready before any result arrives.
        prepareData()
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
        super.onDestroy()
        presenter?.onDestroy()
        // Cleared only after the presenter's own onDestroy has run; later clicks or scroll
        // callbacks then reach no presenter.
        presenter = null
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.visitors)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun prepareData() {
        // The spinner is turned on by hand because setting isRefreshing does not fire the refresh
        // listener; broadcastVisitors or alertFailed turns it off.
        activity_visitor_swiperefresh.isRefreshing = true
        presenter?.prepare(true)
    }

    private fun initListener() {
        activity_visitor_swiperefresh.setOnRefreshListener {
            // Brings the list back from an empty or failed state before the reload starts.
            setRecyclerDisplay(1)
            presenter?.prepare(true)
        }
        activity_visitor_add_button.setOnClickListener {
            presenter?.gotoFavourite()
        }
    }

    private fun initRecyclerView() {
        // Starts empty; items arrive only through broadcastVisitors.
        val adapter = Adapter(arrayListOf())
        adapter.itemClickListener {
            // The clicked visitor's uuid is passed on as the detail id, which may be null.
            val id = it.uuid
            presenter?.gotoDetail(id)
        }

        activity_visitor_recyclerview.adapter = adapter
        activity_visitor_recyclerview.layoutManager = LinearLayoutManager(this)

        val divider = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        val decoratorDrawable = ContextCompat.getDrawable(this, R.drawable.divider_item_vertical)
        // The custom divider is used only if the drawable resolves; otherwise
        // DividerItemDecoration keeps its default.
        decoratorDrawable?.let {
            divider.setDrawable(it)
        }
        activity_visitor_recyclerview.addItemDecoration(divider)
        activity_visitor_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    // Skipped while the adapter reports loading (appendLoadingList sets it,
                    // broadcastVisitors and alertFailed clear it), so one page is not requested
                    // again on every scroll event. With 20 items and item 17 last visible, 20 <=
                    // 20 and the next page is fetched.
                    if (!adapter.loading) {
                        // load the next page when within 3 items of the end
                        if (layoutManager.itemCount <= (lastVisibleItem + 3)) {

                            //execute the task
                            recyclerView.post {
                                // Posted so the fetch runs after this scroll callback returns, not
                                // inside it; an earlier post may have started the load already.
                                if (!adapter.loading) presenter?.fetchData(false)
                            }
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val fab = activity_visitor_add_button
                    // While scrolling, the button is moved down by its own y, which already
                    // includes any current translation, over 500 ms. At idle the translation goes
                    // back to 0 and the button slides back.
                    val dy = if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        fab.y

                    } else {
                        0f
                    }

                    activity_visitor_add_button.animate().setDuration(500).translationY(dy)

                    super.onScrollStateChanged(recyclerView, newState)
                }

        })
    }

    // Title and message are not shown here; only the failed layout is made visible.
    override fun alertFailed(title: String?, message: String) {
        (activity_visitor_recyclerview.adapter as? Adapter)?.loading = false
        activity_visitor_swiperefresh.isRefreshing = false
        setRecyclerDisplay(3)
    }


    /*
    ====================================================================
    IMPLEMENTATION
    ====================================================================
     */
    override fun broadcastVisitors(visitors: ArrayList<Visitor>, isRefresh: Boolean) {
        (activity_visitor_recyclerview.adapter as? Adapter)?.loading = false
        activity_visitor_swiperefresh.isRefreshing = false

        if(visitors.isNotEmpty()) {
            setRecyclerDisplay(1)
            if(activity_visitor_recyclerview.adapter is Adapter) {
                // A refresh replaces the whole list; any other call appends a page.
                if(isRefresh) {
                    val data = activity_visitor_recyclerview.adapter as Adapter
                    data.replaceAllItems(visitors)
                }
                else {

                    // Each visitor is emitted on the io scheduler and handed to addItem one by one
                    // on the main thread. Errors are only printed.
                    Observable
                            .fromIterable(visitors)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe({
                                val data = activity_visitor_recyclerview.adapter as Adapter
                                data.addItem(it)
                            },{
                                it.printStackTrace()
                            },{

                            })

                }
            }
        } else if (isRefresh || activity_visitor_recyclerview.adapter?.itemCount == 0) {
            // An empty result shows the empty layout only on a refresh or when nothing is listed.
            // For example, with 20 items shown and an empty next page, the 20 items stay visible.
            setRecyclerDisplay(2)
        }
    }

    // Marks the adapter busy before a page request so the scroll listener does not request the
    // same page again.
    override fun appendLoadingList() {
        (activity_visitor_recyclerview.adapter as? Adapter)?.loading = true
    }

    // 1 shows the list, 2 the empty layout and 3 the failed layout; any other value changes
    // nothing.
    private fun setRecyclerDisplay(type: Int) {
        when(type) {
            // Exists data
            1 -> {
                activity_visitor_recyclerview.visibility = View.VISIBLE
                failed_connect_layout_activity_visitor_list.visibility = View.GONE
                no_task_layout_activity_visitor_list.visibility = View.GONE
            }
            // empty
            2 -> {
                activity_visitor_recyclerview.visibility = View.GONE
                failed_connect_layout_activity_visitor_list.visibility = View.GONE
                no_task_layout_activity_visitor_list.visibility = View.VISIBLE
            }
            // failed
            3 -> {
                activity_visitor_recyclerview.visibility = View.GONE
                failed_connect_layout_activity_visitor_list.visibility = View.VISIBLE
                no_task_layout_activity_visitor_list.visibility = View.GONE
            }
        }
    }
}
