/*
 * Shows visitors in a RecyclerView with pull-to-refresh and endless scrolling, handing loading and
 * navigation to the presenter. When the view is created it wires the add button and swipe refresh,
 * then builds the adapter from the host VisitorListActivity's visitors list and asks the presenter
 * for the first page. Results come back through setList, dialog and refreshLoading. The adapter's
 * loading flag, set by addLoadingItemList and cleared by setList or dialog, keeps the scroll
 * listener from asking for another page while one is pending.
 */
package id.my.xtend.complaint.fragments.visitorList

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.visitorList.VisitorListActivity
import id.my.xtend.complaint.adapter.VisitorListAdapter
import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.entities.Visitor

/**
 * Request code sent with the storage permission request and checked again when the result arrives.
 */
private const val MULTIPLE_PERMISSION = 786

// Load the next page once the last visible item is this close to the end of the list
private const val COUNT_ITEM = 3

/**
 * The presenter is created with this fragment as its view and is released in onDestroy.
 */
class VisitorsFragment : BaseFragment(), VisitorsContracts.View {

    // presenter
    var presenter: VisitorsContracts.Presenter? = VisitorsPresenter(this)

    //recycler view
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: VisitorListAdapter? = null
    private var uuid: String? = null

    private var visitorData: ArrayList<Visitor>? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var fabadd: FloatingActionButton? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? = inflater.inflate(R.layout.fragment_visitor_list, container, false)
        initToolbar(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this the presenter is nulled, so any later refresh, click or posted scroll request
        // becomes a no-op through the safe calls.
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
        fabadd = view.findViewById(R.id.fab_new_visitor)

        fabadd?.setOnClickListener {
            presenter?.onClickAddVisitor()
        }


        refreshLayout = view.findViewById(R.id.visitor_refresh_layout)
        refreshLayout?.setOnRefreshListener {
            presenter?.prepareFetchAll(true)
        }

        // The host's list builds the adapter that setList and dialog cast.
        getParentList()
        // Shows the spinner at once and asks the presenter for a refresh, which starts again from
        // page 1.
        prepareData()
    }
    fun getParentList(){
        val parent = activity
        // The adapter is built only when the host is VisitorListActivity, and setList, dialog and
        // addLoadingItemList rely on that adapter being present.
        if (parent is VisitorListActivity){
            val visitors = parent.visitors
            visitorData = visitors
            onSuccessFetch(visitors)
        }
    }


    private fun prepareData() {
        refreshLayout?.isRefreshing = true
        presenter?.prepareFetchAll(true)
    }

    override fun dialog(title: String?, message: String?) {
        // Stops both loading indicators so a later pull or scroll can try again after the error.
        refreshLayout?.isRefreshing = false
        (mRecyclerView?.adapter as VisitorListAdapter).loading = false
        showDialog(title, message)
    }

    override fun setList(list: ArrayList<Visitor>, clear: Boolean) {
        (mRecyclerView?.adapter as VisitorListAdapter).loading = false
        refreshLayout?.isRefreshing = false
        (mRecyclerView?.adapter as VisitorListAdapter).loading = false
        // clear is true for page 1, which replaces the rows; later pages are appended.
        if(clear) {
            (mRecyclerView?.adapter as VisitorListAdapter).replaceAll(list)
        } else {

            (mRecyclerView?.adapter as VisitorListAdapter).appendAll(list)
        }

        refreshLoading(false)
    }

    override fun refreshLoading(show: Boolean) {
        refreshLayout?.isRefreshing = show
    }

    override fun addLoadingItemList() {
        (mRecyclerView?.adapter as VisitorListAdapter).loading = true
    }

    override fun onSuccessFetch(data: ArrayList<Visitor>) {
        visitorData = data


        // Looked up through the fragment's view, so this must run after onCreateView has returned
        // it, as it does from onViewCreated.
        mRecyclerView = view?.findViewById(R.id.visitor_recycler_view)
        mAdapter = VisitorListAdapter(getActivityContext(), data)
        mAdapter?.itemClickListener {
            uuid = it.uuid
            presenter?.onClickDetail(uuid)

        }

        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(getActivityContext())
        val dividerItemDecoration = DividerItemDecoration(this.view?.context,
            DividerItemDecoration.VERTICAL)
        mRecyclerView?.addItemDecoration(dividerItemDecoration)

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter as VisitorListAdapter
                val lastItem = linearLayoutManager.findLastVisibleItemPosition()
                // onScrolled fires many times per gesture; while a page is loading this check
                // stops repeated requests for the same page.
                if (!adapter.loading) {
                    // Fires when the last visible row is within COUNT_ITEM of the end: with 20
                    // items, last visible position 17 gives 20 <= 20 and loads more, position 16
                    // gives 20 <= 19 and does not.
                    if (linearLayoutManager.itemCount <= (lastItem + COUNT_ITEM)) {
                        // Posting runs the request after the scroll callback returns, since
                        // RecyclerView does not accept adapter changes while it is scrolling or
                        // computing a layout.
                        recyclerView.post {
                            presenter?.prepareFetchAllNext()
                        }
                    }
                }
            }
        })
    }

    private fun requestPermission(){
        // Runtime permission requests exist only from Android 6.0 (API 23); older versions grant
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                MULTIPLE_PERMISSION
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Asks again when the result carries another code, comes back empty because the request
        // was interrupted, or the first permission was denied.
        if (requestCode != MULTIPLE_PERMISSION || grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            requestPermission()
        }
    }

    private fun initToolbar(view: View?) {
        val toolbar: Toolbar? = view?.findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.Visitors)
        toolbar?.navigationIcon = ContextCompat.getDrawable(getActivityContext()!!, R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            val parent = activity
            // Back navigation goes through the host only when it is VisitorListActivity; otherwise
            // the icon does nothing.
            if (parent is VisitorListActivity){
                parent.doBack()
            }
        }
    }
}
