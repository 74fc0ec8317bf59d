/*
 * Shows a list of site states parsed from a bundled JSON raw resource and hands user actions and
 * lifecycle events to a presenter built with this activity as its view. Tapping a row asks the
 * presenter to open the next screen with SITE_REQ_CODE; when that screen returns RESULT_OK, the
 * result intent is passed on to this activity's caller and the activity finishes. Scrolling near
 * the end asks the presenter for the next page, blocked while the adapter's loading flag is set,
 * which appendLoadingList sets and appendStates or dialogMessage clears. The list, the no-task
 * layout and the failed-connect layout are switched by setRecyclerDisplay.
 */
package id.my.xtend.complaint.activities.selectorState.selectState

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.selectState.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.SiteState
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectStateActivity : BaseActivity(), SelectStateContracts.View {
    var recyclerState: RecyclerView? = null
    var refreshState: SwipeRefreshLayout? = null
    /**
     * Created during construction with this activity as its view, and set to null in onDestroy so
     * that later safe calls, such as a queued scroll post, do nothing.
     */
    var presenter: SelectStateContracts.Presenter? = SelectStatePresenter(this)
    /**
     * The same code is sent with each row tap and checked in onActivityResult, so only results
     * from that launch close this screen.
     */
    private val SITE_REQ_CODE = 3243

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_state)
        // Views are looked up after this call, so recyclerState and refreshState are still null
        // while it runs.
        presenter?.onCreate(intent.extras)
        refreshState = findViewById(R.id.state_swipe_refresh)
        // Pulling to refresh only hides the spinner again; it requests no data.
        refreshState?.setOnRefreshListener { refreshLoading(false) }
        recyclerState = findViewById(R.id.select_state_list)
        initToolbar()
        // Must run after recyclerState is found, because the adapter is attached through safe
        // calls and would otherwise be silently skipped.
        initRecyclerView()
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
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = this.getString(R.string.select_site_state)
        toolbar?.navigationIcon = ContextCompat.getDrawable(this, id.my.xtend.complaint.R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        val gson = Gson()
        // The whole raw file is read into one string, and use closes the reader even if the read
        // throws.
        val jsonString = resources.openRawResource(R.raw.site_states).bufferedReader().use { it.readText() }
        // The TypeToken keeps the generic List<SiteState> type so Gson builds SiteState objects
        // rather than generic maps.
        val listPersonType = object : TypeToken<List<SiteState>>() {}.type
        // Malformed JSON makes fromJson throw here, which fails onCreate.
        val siteStates: List<SiteState> = gson.fromJson(jsonString, listPersonType)

        // Copied to a mutable list so the adapter can later clear it and add items to it.
        val adapters = Adapter(siteStates.toMutableList()).apply {
            this.itemClickListener { item ->
                presenter?.onClickSite(item.code , item.description,SITE_REQ_CODE)
            }
            this.itemHoldListener { _ ->
                true
            }
        }
        // Hides any spinner once the bundled list is in place.
        this.refreshLoading(false)
        this.recyclerState?.adapter = adapters
        this.recyclerState?.layoutManager = LinearLayoutManager(this)
        val itemDecorator = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, id.my.xtend.complaint.R.drawable.divider_item_vertical)?.let {
            itemDecorator.setDrawable(it)
        }
        this.recyclerState?.addItemDecoration(itemDecorator)
        this.recyclerState?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // These casts rely on the adapter and layout manager set earlier in this method,
                // before the listener is added.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter as Adapter
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Request the next page when the end of the list is within 3 items
                if (!adapter.loading && layoutManager.itemCount <= (lastVisibleItemPosition + 3)) {
                    // Posting runs the presenter call after the current scroll callback instead of
                    // inside it.
                    recyclerView.post {
                        presenter?.prepareFetchNextData()
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both codes must match; any other result only reaches super.
        if(resultCode == Activity.RESULT_OK && requestCode == SITE_REQ_CODE){
            setResult(Activity.RESULT_OK,data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun refreshLoading(show: Boolean) {
        refreshState?.isRefreshing = show
    }

    /**
     * 1 shows the list, 2 the no-task layout and 3 the failed-connect layout; each case leaves one
     * of the three visible, and any other value changes nothing.
     */
    private fun setRecyclerDisplay(state: Int) {
        when (state) {
            1 -> {
                this.recyclerState?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_select_state).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_select_state).visibility = View.GONE
            }
            2 -> {
                this.recyclerState?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_select_state).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_select_state).visibility = View.VISIBLE
            }
            3 -> {
                this.recyclerState?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_select_state).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_select_state).visibility = View.GONE
            }
        }
    }

    override fun dialogMessage(title: String?, message: String?) {
        // Requires initRecyclerView to have run; a null recyclerState or adapter makes this cast
        // throw.
        val adapter = this.recyclerState?.adapter as Adapter
        // Clearing the flag lets a later scroll trigger another fetch.
        adapter.loading = false
        setRecyclerDisplay(3)
        this.refreshState?.isRefreshing = false
    }

    override fun appendStates(states: List<SiteState>, clear: Boolean) {
        val adapter = this.recyclerState?.adapter as Adapter
        adapter.loading = false
        this.refreshState?.isRefreshing = false
        // An empty batch shows the no-task layout without clearing the current items, even when
        // clear is true.
        if (states.isNotEmpty()) {
            setRecyclerDisplay(1)
            if (this.recyclerState?.adapter is Adapter) {
                if (clear) {
                    (this@SelectStateActivity.recyclerState?.adapter as Adapter).clearList()
                }
                // Items are emitted on the io scheduler and added one at a time, in order, on the
                // main thread, so the adapter is only changed on the UI thread.
                Observable.fromIterable(states)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        (this@SelectStateActivity.recyclerState?.adapter as Adapter).addItem(it)
                    }, {
                        it.printStackTrace()
                        // A stream error goes through Support.handleErrors and then dialogMessage,
                        // which shows the failed-connect layout.
                        val error = Support.handleErrors(it)
                        dialogMessage(error.title, error.message)
                    }) {
                        // On completion the spinner is hidden.
                        this@SelectStateActivity.refreshLoading(false)
                    }
            }

        } else {
            setRecyclerDisplay(2)
        }
    }

    override fun appendLoadingList() {
        // The flag blocks scroll-triggered fetches until appendStates or dialogMessage clears it.
        if (this.recyclerState?.adapter is Adapter)
            (this.recyclerState?.adapter as Adapter).loading = true
    }
}
