/*
 * Shows the user's family accounts in a list and passes every user action to the presenter, which
 * answers through loadData or dialogMessage. Each return to the foreground and each
 * swipe-to-refresh starts a fetch, and the add button and item taps go to the presenter for
 * navigation. The list, the empty message and the connection-failure message share one screen
 * area, and setRecyclerDisplay shows exactly one of them. The adapter is created once in onCreate,
 * and later code finds it again through the RecyclerView.
 */
package id.my.xtend.complaint.activities.accountFamily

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
import id.my.xtend.complaint.adapter.accountFamily.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Account

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AccountFamilyActivity : BaseActivity(), AccountFamilyContract.View {
    /**
     * Created as soon as the activity is constructed, with this activity as its view; the nullable
     * type means every call is skipped if it is null.
     */
    var presenter: AccountFamilyContract.Presenter? = AccountFamilyPresenter(this)
    /**
     * Set to true before each fetch and back to false once loadData has added every item.
     */
    private var isRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_family)
        // The presenter gets the saved state after the layout is inflated but before the listeners
        // and adapter are attached.
        presenter?.onCreate(savedInstanceState)
        initToolbar()
        initListener()
        initRecyclerView()
    }

    override fun onDestroy() {
        // The presenter is released before the activity finishes its own teardown.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A fetch starts every time the activity comes back to the foreground, not only on first
        // launch.
        isRefresh = true
        presenter?.fetchData()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title resource is upper-cased using the device's default locale.
        toolbar.title = getString(R.string.family_account).uppercase(java.util.Locale.getDefault())
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initListener() {
        findViewById<SwipeRefreshLayout>(R.id.activity_account_family_swiperefresh).setOnRefreshListener {
            isRefresh = true
            // The list panel is shown at once, so an earlier failure or empty message disappears
            // while the online reload runs.
            setRecyclerDisplay(1)
            presenter?.fetchOnlineData()
        }

        findViewById<FloatingActionButton>(R.id.activity_account_family_add_button).setOnClickListener {
            presenter?.addNew()
        }
    }

    private fun initRecyclerView() {
        // The adapter starts empty and is filled only by loadData.
        val values = ArrayList<Account>()
        val dataListAdapter = Adapter(values)
        // An account with a null uuid is ignored when tapped.
        dataListAdapter.itemClickListener { ticket ->
            ticket.uuid?.let { presenter?.gotoDetail(it) }
        }
        findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).adapter = dataListAdapter
        findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // During a drag or fling, the button moves down by a distance equal to its own y
                // position; for example, a button at y = 1500 shifts 1500 px lower, off the
                // visible area. Once scrolling stops it slides back to its resting place.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    val y: Float = findViewById<FloatingActionButton>(R.id.activity_account_family_add_button).y
                    findViewById<FloatingActionButton>(R.id.activity_account_family_add_button).animate().setDuration(500).translationY(y)

                } else {
                    findViewById<FloatingActionButton>(R.id.activity_account_family_add_button).animate().setDuration(500).translationY(0f)
                }
            }
        })
    }

    override fun loadData(objects: MutableList<Account>, refresh: Boolean) {
        // The refresh spinner is stopped for every result, including an empty one.
        findViewById<SwipeRefreshLayout>(R.id.activity_account_family_swiperefresh).isRefreshing = false
        // An empty result only switches to the empty message and leaves the adapter's items as
        // they were.
        if (objects.isEmpty()) {
            setRecyclerDisplay(2)
        }
        else {
            setRecyclerDisplay(1)
            val adapter = findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).adapter
            if (adapter is Adapter) {
                // On a refresh the adapter is cleared first so the new items are not added after
                // the old ones; otherwise they are appended.
                if (refresh) {
                    val adapter = (findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).adapter as Adapter)
                    adapter.replaceAllItems(emptyList())
                }
                // Accounts are emitted one at a time, and observeOn ensures addItem runs on the
                // main thread. The completion callback resets isRefresh.
                Observable.fromIterable(objects)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        (findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).adapter as Adapter).addItem(it)
                    }, {
                        it.printStackTrace()
                    }, {
                        isRefresh = false
                    })
            }
        }
    }

    // 1 = list, 2 = empty list message, 3 = connection failure message
    private fun setRecyclerDisplay(type: Int) {
        // Any other value changes no visibility.
        when (type) {
            1 -> {
                findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_account_family_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_account_family_list).visibility = View.GONE
            }
            2 -> {
                findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_account_family_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_account_family_list).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_account_family_list).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_account_family_list).visibility = View.GONE
            }
        }
    }

    /**
     * The title is not used; the failure panel is shown instead of a dialog, and the adapter's
     * loading flag and the spinner are cleared.
     */
    override fun dialogMessage(title: String?, message: String?) {
        val adapter = findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).adapter
        if (adapter is Adapter) {
            (findViewById<RecyclerView>(R.id.activity_account_family_recyclerview).adapter as Adapter).loading = false
        }
        findViewById<SwipeRefreshLayout>(R.id.activity_account_family_swiperefresh).isRefreshing = false
        setRecyclerDisplay(3)
    }
}
