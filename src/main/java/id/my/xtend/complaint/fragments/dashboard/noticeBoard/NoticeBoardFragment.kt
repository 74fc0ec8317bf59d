/*
 * Shows a paged list of notifications that can be pulled to refresh and that loads more as the
 * user scrolls. The fragment handles the display and sends user actions to a NoticeBoardPresenter
 * that it builds at construction time. A fresh fetch runs on every resume and on each
 * pull-to-refresh. The scroll listener asks for the next page when the end of the list comes near.
 * The adapter's loading flag is shared: addLoadingItemList sets it, and setList or dialog clears
 * it, so only one page request is allowed at a time. Each result switches the screen to the list,
 * the empty placeholder or the connection-failed placeholder.
 */
package id.my.xtend.complaint.fragments.dashboard.noticeBoard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.notifications.Adapter
import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.entities.Notifications

class NoticeBoardFragment : BaseFragment(), NoticeBoardContracts.View {

    var refreshLayout: SwipeRefreshLayout?=null
    var notifList: List<Notifications>? = null
    var notifRecyclerView: RecyclerView? = null
    /**
     * Set to null in onDestroy, so any later callback that reaches the presenter through ?. does
     * nothing.
     */
    var presenter: NoticeBoardContracts.Presenter? = NoticeBoardPresenter(this)

    /**
     * This is the same instance that initRecycler attaches, so the casts of
     * notifRecyclerView.adapter elsewhere resolve to it.
     */
    val adapter = Adapter(ArrayList())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notice_board, container, false)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Passing true asks for a fetch from the start each time the fragment comes back to the
        // foreground.
        presenter?.prepareFetchAll(true)
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter?.onCreate()
        initToolbar()
        refreshLayout = view.findViewById(R.id.notice_refresh_layout)
        // Shows the list state again before refetching, so a failure or empty placeholder from the
        // last result is hidden while the reload runs.
        refreshLayout?.setOnRefreshListener {
            setRecyclerDisplay(1)
            presenter?.prepareFetchAll(true)
        }
        notifRecyclerView = view.findViewById(R.id.notice_recycler_view)
        initRecycler()
        // Runs after the recycler and its adapter are attached, because setList and dialog cast
        // that adapter and would fail if it were not there.
        presenter?.prepareData()
    }

    private fun initToolbar() {
        val toolbar: Toolbar? = activity?.findViewById(R.id.notice_toolbar)
        toolbar?.title = getString(R.string.notification_caps)
    }

    override fun setList(list: List<Notifications>, clear: Boolean) {
        // Clears the loading flag so the scroll listener can ask for the next page again.
        refreshLayout?.isRefreshing = false
        val recyclerAdapter = notifRecyclerView?.adapter as Adapter
        recyclerAdapter.loading = false
        // On an empty result the adapter is left untouched and the empty placeholder is shown.
        if (list.isEmpty()){
            setRecyclerDisplay(2)
        }else {
            setRecyclerDisplay(1)
            notifList = list
            if (clear) recyclerAdapter.replaceAll(list)
            else recyclerAdapter.appendAll(list)
        }
    }

    override fun dialog(title: String?, message: String?) {
        // The title and message are not displayed. A failure only stops the refresh spinner,
        // clears loading and shows the failed-to-connect layout.
        refreshLayout?.isRefreshing = false
        (notifRecyclerView?.adapter as Adapter).loading = false
        setRecyclerDisplay(3)
    }

    // 1 = list, 2 = empty, 3 = failed to connect
    private fun setRecyclerDisplay(type: Int){
        // Exactly one of the three views ends up visible. The view!! calls need the fragment's
        // view to exist, and any other type leaves every visibility as it is.
        when (type){
            1 -> {
                notifRecyclerView?.visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.failed_connect_layout_activity_notice_list).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.no_task_layout_activity_notice_list).visibility = View.GONE
            }
            2 -> {
                notifRecyclerView?.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.failed_connect_layout_activity_notice_list).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.no_task_layout_activity_notice_list).visibility = View.VISIBLE
            }
            3 -> {
                notifRecyclerView?.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.failed_connect_layout_activity_notice_list).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.no_task_layout_activity_notice_list).visibility = View.GONE
            }
            else -> {
                //none
            }
        }
    }

    private fun initRecycler() {
        // A tap passes the notification to the presenter, which chooses where to go.
        adapter.clickItemListener {
            presenter?.onClickDetail(it)
        }
        adapter.longClickListener {

        }

        notifRecyclerView?.adapter = adapter
        notifRecyclerView?.layoutManager = LinearLayoutManager(activity)

        val itemDecorator = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        activity?.let { act ->
            ContextCompat.getDrawable(act, R.drawable.divider_item_vertical)?.let { itemDecorator.setDrawable(it) }
        }
        notifRecyclerView?.addItemDecoration(itemDecorator)
        // Called after each scroll step. It triggers when the last visible position is within 3 of
        // the end. For example, with 20 items and position 17 visible, 20 <= 20 holds.
        notifRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutMgr = recyclerView.layoutManager as LinearLayoutManager
                val dt = recyclerView.adapter as Adapter
                val lastVisible = layoutMgr.findLastVisibleItemPosition()
                if (!dt.loading &&
                    layoutMgr.itemCount <= lastVisible + 3) {
                    // Posting moves the fetch out of the scroll callback so that adapter changes
                    // do not happen during the scroll pass.
                    recyclerView.post {
                        presenter?.prepareFetchAllNext()
                    }
                }
            }
        })
    }

    override fun addLoadingItemList() {
        (notifRecyclerView?.adapter as Adapter).loading = true
    }

    override fun notifyRecycler() {
        // Rebinds every row, so changes the adapter has not reported itself show up too.
        adapter.notifyDataSetChanged()
    }

    override fun initEmptyUuid() {
        // Anchors the snackbar to the first child of the activity's content view. The !! throws if
        // the fragment has no activity or that view has no children.
        val snackbar = Snackbar.make((activity?.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!,getString(R.string.empty_uuid_message), BaseTransientBottomBar.LENGTH_SHORT)
        snackbar.show()
    }
}
