/*
 * Shows the user's facility booking history as a paged list, passing lifecycle events and user
 * actions to a presenter and drawing the results it sends back. The presenter is created with the
 * activity and set to null in onDestroy, so every call to it uses a safe call. Results come back
 * through setList, removeFromList, dialog and the loading callbacks, and setRecyclerDisplay
 * switches among the list, empty and no-connection layouts. The adapter's loading flag links both
 * directions: scrolling near the end asks for the next page only while no load is pending, and
 * setList or dialog clear the flag. The view callbacks cast historyList's adapter directly, so
 * initRecycler must run in onCreate before any of them arrives.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityHistory

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.facilityHistory.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.FacilityBooking

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.alert

class FacilityHistoryActivity : BaseActivity(), FacilityHistoryContracts.View {
    /**
     * Built during construction with this activity as its view, before onCreate runs; onDestroy
     * sets it to null, so any later callback or listener does nothing.
     */
    var presenter: FacilityHistoryContracts.Presenter? = FacilityHistoryPresenter(this)
    var refreshLayout: SwipeRefreshLayout? = null
    var historyList: RecyclerView? = null
    /**
     * onActivityResult compares against this request code, and a match triggers a full reload.
     */
    val QR_REQ_CODE = 321
    /**
     * Assigned only by setList, and only when a page is non-empty, so it holds the most recent
     * non-empty page rather than the whole list.
     */
    var bookingList: List<FacilityBooking>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facility_history)
        // The presenter sees the launch extras before any view lookups or fetches are made.
        this.presenter?.onCreate(intent.extras)

        refreshLayout = findViewById(R.id.history_refresh_layout)
        // A pull-to-refresh shows the list layout again, replacing any empty or no-connection
        // layout, and then asks for a fresh first page that clears the list.
        refreshLayout?.setOnRefreshListener {
            setRecyclerDisplay(1)
            presenter?.prepareFetchAll(true)
        }
        historyList = findViewById(R.id.history_recycler_view)

        initToolbar()
        initRecycler()

        findViewById<FloatingActionButton>(R.id.add_new_facility).setOnClickListener {
            presenter?.facilityList()
        }

        // Runs after initRecycler, because setList casts historyList's adapter and would fail if
        // the adapter were not yet set.
        presenter?.fetchLocalData()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from another screen, so the list is reloaded
        // from the start each time it becomes visible.
        presenter?.prepareFetchAll(true)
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
        // The presenter is told first, then dropped, so callbacks arriving after destruction hit
        // the null guard.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.fill_in_details)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecycler() {
        val adapter = Adapter(arrayListOf())
        adapter.clickItemListener {
            val uuid = it.uuid
            if (uuid != null) {
                presenter?.scanner(uuid)
            }
        }
        adapter.clickItemListener {
            presenter?.onClickDetail(it.uuid)
        }

        // The only action a long press offers is deletion; the dialog either explains that the
        // booking cannot be deleted or asks for confirmation before calling prepareDelete.
        adapter.longClickListener { booking ->
            // Only cancelled, checked-out or rejected bookings may be deleted
            if (booking.bookingStatus != "Cancelled"
                && booking.bookingStatus != "Check Out"
                && booking.bookingStatus != "Rejected"
            ) {
                val message = this.getString(R.string.confirm_delete_booking_not)
                val title = this.getString(R.string.delete_booking)
                this.alert(
                    message, title
                ) {
                    positiveButton(android.R.string.ok) {
                        it.dismiss()
                    }
                }.show()
            } else {
                val message = this.getString(R.string.confirm_delete_booking)
                val title = this.getString(R.string.delete_booking)
                this.alert(
                    message, title
                ) {
                    positiveButton(android.R.string.ok) {
                        presenter?.prepareDelete(booking)
                    }
                    negativeButton(android.R.string.cancel) {
                    }
                }.show()
            }
        }

        historyList?.adapter = adapter
        historyList?.layoutManager = LinearLayoutManager(this)
        val itemDecor = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val resDrawable = ContextCompat.getDrawable(this, R.drawable.divider_item_vertical)
        if (resDrawable != null) {
            itemDecor.setDrawable(resDrawable)
        }
        historyList?.addItemDecoration(itemDecor)
        historyList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter as Adapter

                var lastVisible = manager.findLastVisibleItemPosition()
                // Loads the next page when the last visible row is within three of the end: with
                // 20 items and row 17 visible, 20 <= 20 asks for more, while row 16 gives 20 <= 19
                // and does not. The loading check stops repeated requests while a page is pending.
                if (!adapter.getLoading() && manager.itemCount <= lastVisible.plus(3)) {
                    // Posting runs the request after the current scroll callback returns instead
                    // of inside it.
                    recyclerView.post {
                        presenter?.prepareFetchAllNext()
                    }
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val fab = findViewById<FloatingActionButton>(R.id.add_new_facility)
                // The button's current y position is used as the slide distance, which moves it
                // down roughly off screen while the list scrolls.
                val height = fab.y
                // Any state other than idle, meaning dragging or settling, hides the button; idle
                // slides it back to its resting place.
                when(newState){
                    RecyclerView.SCROLL_STATE_IDLE ->{
                        findViewById<FloatingActionButton>(R.id.add_new_facility).animate().setDuration(500).translationY(0.toFloat())
                    }
                    else ->{
                        findViewById<FloatingActionButton>(R.id.add_new_facility).animate().setDuration(500).translationY(height)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code is checked, so a cancelled scan also reloads the list; the result
        // data is not read.
        if (requestCode == QR_REQ_CODE) {
            onScanSuccess(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onScanSuccess(data: Intent?) {
        presenter?.prepareFetchAll(true)
    }

    /**
     * The title and message are ignored; every call stops both loading indicators and shows the
     * no-connection layout.
     */
    override fun dialog(title: String?, message: String?) {
        refreshLayout?.isRefreshing = false
        val adapter = historyList?.adapter as Adapter
        adapter.setLoading(false)
        setRecyclerDisplay(3)
    }

    /**
     * Exactly one of the three areas is visible after types 1, 2 and 3; any other value leaves the
     * visibility unchanged.
     */
    private fun setRecyclerDisplay(type: Int) {
        when (type) {
            //list recycler
            1 -> {
                historyList?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_history_list).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_history_list).visibility =
                    View.GONE
            }
            //Empty list
            2 -> {
                historyList?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_history_list).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_history_list).visibility =
                    View.VISIBLE
            }
            //No connection
            3 -> {
                historyList?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_history_list).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.no_task_layout_activity_history_list).visibility =
                    View.GONE
            }
        }
    }

    override fun setList(list: List<FacilityBooking>, clear: Boolean) {
        val adapter = historyList?.adapter as Adapter
        // Clearing the flag here allows the scroll listener to ask for the next page again.
        adapter.setLoading(false)
        refreshLayout?.isRefreshing = false
        // An empty result shows the empty-state layout only when it replaces the list or nothing
        // is shown yet, and bookingList keeps its previous value.
        if (list.isEmpty()) {
            // Example: a later page that comes back empty while rows are already shown keeps those
            // rows, but an empty refresh shows the empty-state layout.
            if (clear || adapter.itemCount == 0) {
                setRecyclerDisplay(2)
            }
        } else {
            setRecyclerDisplay(1)

            bookingList = list

            if (clear) {
                // Rows are cleared only after the new page is known to be non-empty.
                adapter.clearList()
            }

            // Each booking is added to the adapter on the main thread one at a time, and the
            // refresh spinner is turned off only after the last one is added.
            Observable.fromIterable(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    adapter.add(it)
                }, {
                    val view = findViewById<View>(android.R.id.content)
                    val rootView = (view as? ViewGroup)?.getChildAt(0)
                    // An error from the stream is reported in a Snackbar attached to the first
                    // child of the content view.
                    Snackbar.make(rootView as View, it.localizedMessage, Snackbar.LENGTH_SHORT).show()
                }, {
                    swipeLoadingRefresh(false)
                })

        }
    }

    override fun removeFromList(booking: FacilityBooking) {
        val adapter = historyList?.adapter as Adapter
        // The full data-set notification redraws every row after the removed booking is dropped.
        adapter.remove(booking)
        adapter.notifyDataSetChanged()
        val view = findViewById<View>(android.R.id.content)
        val rootView = (view as? ViewGroup)?.getChildAt(0)
        Snackbar.make(
            rootView as View,
            this.getString(R.string.success_delete_booking_message),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun addLoadingItemList() {
        val adapter = historyList?.adapter as Adapter
        // While this flag is set, the scroll listener asks for no further pages; setList and
        // dialog clear it.
        adapter.setLoading(true)
    }

    override fun swipeLoadingRefresh(show: Boolean) {
        refreshLayout?.isRefreshing = show
    }


}
