/*
 * Shows facilities in a three-column grid, loads them page by page through the presenter and opens
 * a detail screen for the tapped item. Refresh, scroll and lifecycle events go to the presenter,
 * which answers through the View methods. assignData fills the adapter, appendLoadingList and
 * dialog set and clear the adapter's loading flag, and showRefreshLoading drives the swipe
 * spinner. The loading flag keeps the scroll listener from requesting the same next page twice.
 * The presenter is built with this activity as its view and set to null in onDestroy, so later
 * presenter?. calls are skipped.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.bookingFacility.facilityDetail.FacilityDetailActivity
import id.my.xtend.complaint.adapter.FacilityListAdapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.ListFacilities
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FacilityListActivity: BaseActivity(), FacilityListContracts.View {
    /* Variable */
    var presenter: FacilityListContracts.Presenter? = FacilityListPresenter(this)
    var mRecyclerView: RecyclerView? = null
    var mAdapter: FacilityListAdapter? = null
    var mSwipeRefresh: SwipeRefreshLayout? = null
    /**
     * Holds the last list given to assignData and is replaced on each call, not appended to; it is
     * empty when initRecyclerView first seeds the adapter.
     */
    var facilitiesData: List<ListFacilities> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facility_list)
        // Intent extras may be null when the screen is started without them.
        presenter?.onCreate(intent.extras)

        mRecyclerView = findViewById(R.id.facility_recycler_view)
        mSwipeRefresh = findViewById(R.id.facilities_swipe_refresh)
        // Pull-to-refresh asks for data again; assignData or dialog stops the spinner.
        mSwipeRefresh?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter?.fetchData()
            }
        })

        initToolbar()
        initRecyclerView()
        // The first fetch comes after initRecyclerView, so the adapter exists when assignData
        // casts it.
        presenter?.fetchData()
    }

    /* Activity life cycle */
    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        // The presenter is told to tear down before the reference is dropped.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    /* Private methods */
    private fun initToolbar() {
        // Each toolbar block does nothing when the layout has no view with this id.
        findViewById<Toolbar>(R.id.toolbar)?.let {
            it.title = getString(R.string.booking)
        }

        findViewById<Toolbar>(R.id.toolbar)?.let {
            it.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        }

        findViewById<Toolbar>(R.id.toolbar)?.let {
            // The navigation arrow acts like the system back button.
            it.setNavigationOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    onBackPressed()
                }
            })
        }
    }

    private fun initRecyclerView() {
        mAdapter = FacilityListAdapter()
        mAdapter?.addAll(facilitiesData)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = GridLayoutManager(this, 3)
        // The tapped facility's uuid goes under the key "uuid", and request code 201 is the one
        // onActivityResult checks.
        mAdapter?.clickListener {
            val intent = Intent(this.getActivityContext(), FacilityDetailActivity::class.java)
            intent.putExtra("uuid", it.uuid)
            startActivityForResult(intent, 201)
        }
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager
                val manager = layoutManager as GridLayoutManager
                val adapter = recyclerView.adapter as FacilityListAdapter
                // Three slots, one grid row, past the last visible item: with 30 items and index
                // 27 the last visible, position is 30, so 30 <= 30 and the next page is requested.
                val position = manager.findLastVisibleItemPosition().plus(3)

                // Request the next page when nearing the end of the list
                if (!adapter.loading && manager.itemCount <= position) {
                    // Posting defers the presenter call to a later main-thread pass, so any
                    // adapter change it triggers does not happen inside the scroll callback.
                    recyclerView.post(object : Runnable {
                        override fun run() {
                            presenter?.prepareFetchNextData()
                        }
                    })
                }
            }
        })
    }

    /* Presenter Output */
    override fun assignData(facilities: ArrayList<ListFacilities>, clear: Boolean) {
        facilitiesData = facilities
        (mRecyclerView?.adapter as FacilityListAdapter).loading = false
        mSwipeRefresh?.isRefreshing = false

        if (mRecyclerView?.adapter is FacilityListAdapter) {
            // clear true replaces the shown items, as after a refresh; false appends a further
            // page.
            if (clear)
                (mRecyclerView?.adapter as FacilityListAdapter).clearList()

            // Items are added to the adapter one at a time on the main thread, and completion
            // stops the refresh spinner.
            Observable.fromIterable(facilities)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    (mRecyclerView?.adapter as FacilityListAdapter).addItem(response)
                },{ throwable ->
                    throwable.printStackTrace()
                    // Errors go through Support.handleErrors and are shown the same way as
                    // presenter errors.
                    val errors = Support.handleErrors(throwable)
                    dialog(errors.title, errors.message)
                }, {
                    showRefreshLoading(false)
                })
        }
    }

    override fun dialog(title: String?, message: String?) {
        showRefreshLoading(false)
        // A failed or refused next-page fetch ends the loading state, so scrolling asks again.
        (mRecyclerView?.adapter as? FacilityListAdapter)?.loading = false

        val coordinator = findViewById<View?>(android.R.id.content) as? ViewGroup
        // The first child of the content frame is the inflated layout root and anchors the
        // snackbar.
        val child = coordinator?.getChildAt(0)!!

        var errMessage: String? = message
        // A null message falls back to the default error text, and the title is not shown.
        if (message == null)
            errMessage = getString(R.string.default_error_message)

        val snackBar = Snackbar.make(child, errMessage!!, Snackbar.LENGTH_SHORT)
        snackBar.show()
    }

    override fun showRefreshLoading(refresh: Boolean) {
        mSwipeRefresh?.isRefreshing = refresh
    }

    override fun appendLoadingList() {
        if (mRecyclerView?.adapter is FacilityListAdapter) {
            (mRecyclerView?.adapter as FacilityListAdapter).loading = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A snackbar appears only when the detail screen opened from a tap returns RESULT_OK.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            val coordinator = findViewById<View?>(android.R.id.content) as? ViewGroup
            val child = coordinator?.getChildAt(0)!!

            val errMessage: String? = getString(R.string.result_message)

            val snackBar = Snackbar.make(child, errMessage!!, Snackbar.LENGTH_SHORT)
            snackBar.show()
        }
    }
}
