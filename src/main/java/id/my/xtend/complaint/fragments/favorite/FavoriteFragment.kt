/*
 * Shows the user's favourite visitors in a list that pages itself and can be refreshed by pulling
 * down, and it acts as the view for its presenter. It first fills the list from the hosting
 * activity's favourites and then asks the presenter for the local copy. After that, scrolling near
 * the end requests the next page, a pull-down refresh requests a fresh fetch, and a long press
 * asks the user to confirm a delete. The adapter's loading flag is shared state: it is set while a
 * page is requested and cleared on success or error, and it holds off duplicate page requests.
 */
package id.my.xtend.complaint.fragments.favorite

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
import com.google.android.material.snackbar.Snackbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.visitorList.VisitorListActivity
import id.my.xtend.complaint.adapter.FavListAdapter
import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.alert
import org.jetbrains.anko.find

class FavoriteFragment : BaseFragment(), FavoriteContracts.View, FavListAdapter.OnClickItemListener {
    var favList: RecyclerView? = null
    var fAdapter: FavListAdapter? = null
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * This is created together with the fragment and set to null in onDestroy, so every later call
     * made through ?. does nothing.
     */
    var presenter: FavoriteContracts.Presenter? = FavoritePresenter(this)
    /**
     * Holds the latest list handed to the view, whether it came from the activity, a fetch or a
     * page.
     */
    var favData: List<Favourites>? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_favorite, container, false)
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
        presenter?.onDestroy()
        presenter = null
    }

    /**
     * The presenter is created before the views are looked up, and the activity's list is shown
     * before the local fetch runs, so the adapter already exists when results arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
        refreshLayout = view.find<SwipeRefreshLayout>(R.id.fav_refresh_layout)
        favList = view.find<RecyclerView>(R.id.fav_recycler_view)
        refreshLayout?.setOnRefreshListener {
            presenter?.prepareFetch(true)
        }

        initToolbar(view)
        fetchFavsFromActivity()
        presenter?.prepareFetchLocal()
    }

    /**
     * This does nothing unless the host is a VisitorListActivity, and in that case no adapter is
     * set up here.
     */
    fun fetchFavsFromActivity() {
        (activity as? VisitorListActivity)?.let {
            val f = it.favs
            favData = f
            onSuccessFetch(f)
        }
    }

    /**
     * This builds a new adapter around data and attaches it together with a divider and the paging
     * scroll listener.
     */
    override fun onSuccessFetch(data: List<Favourites>) {
        val resultList = data as MutableList<Favourites>
        favData = data
        favList = view?.findViewById(R.id.fav_recycler_view)
        fAdapter = FavListAdapter(getActivityContext(), resultList)
        fAdapter?.setOnItemClickListener(this)
        // A long press opens a confirmation dialog, and only OK passes the favourite to the
        // presenter for deletion.
        fAdapter?.longClickListener { fav ->
            context?.alert(getString(R.string.confirm_delete_fav), getString(R.string.delete_fav)) {
                positiveButton(android.R.string.ok) {
                    presenter?.prepareDelete(fav)
                }
                negativeButton(android.R.string.cancel) { }
            }?.show()
        }
        favList?.adapter = fAdapter
        favList?.layoutManager = LinearLayoutManager(getActivityContext())
        val divider = DividerItemDecoration(view?.context, DividerItemDecoration.VERTICAL)
        favList?.addItemDecoration(divider)
        favList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter as FavListAdapter
                val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
                // While a page is loading, scroll events request nothing more.
                if (!adapter.loading) {
                    // The next page is requested once the last visible row is within three rows of
                    // the end; for example, with 20 items a last visible position of 17 gives 20
                    // <= 20 and triggers, while 16 does not.
                    if (linearLayoutManager.itemCount <= lastVisible + 3) {
                        // Posting runs the request after the current scroll callback has finished.
                        recyclerView.post {
                            presenter?.prepareFetchAllNext()
                        }
                    }
                }
            }
        })
    }

    /**
     * This marks a page as in flight so the scroll listener stops asking for more.
     */
    override fun addLoadingItemList() {
        val adapter = favList?.adapter as FavListAdapter
        adapter.loading = true
    }

    override fun setList(list: List<Favourites>, clear: Boolean) {
        favData = list
        swipeLoadingRefresh(false)
        val adapter = favList?.adapter as FavListAdapter
        adapter.loading = false
        if (clear) {
            adapter.clearList()
        }
        // Rows are added one by one on the main thread; the io scheduler only affects where the
        // items are emitted from.
        Observable.fromIterable(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    adapter.add(it)
                }, {
                    it.printStackTrace()
                    val content = Support.handleErrors(it)
                    dialog(content.title, content.message)
                }, {
                    swipeLoadingRefresh(false)
                })
    }

    /**
     * Clearing loading here lets a later scroll retry the failed page.
     */
    override fun dialog(title: String?, message: String?) {
        swipeLoadingRefresh(false)
        val adapter = favList?.adapter as FavListAdapter
        adapter.loading = false
        showDialog(title, message)
    }

    private fun initToolbar(view: View?) {
        val toolbar = view?.find<Toolbar>(R.id.toolbar)
        // Set title for toolbar
        toolbar?.let {
            it.title = getString(R.string.fav)
        }
        // getActivityContext() must not be null here, or the !! throws.
        toolbar?.navigationIcon = ContextCompat.getDrawable(getActivityContext()!!, R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onItemClicked(view: View, position: Int) {
        // The position indexes the adapter's rows, every page shown so far.
        val uuid = fAdapter?.data?.getOrNull(position)?.visitor?.getUuid()
        presenter?.onClickDetail(uuid)
    }

    fun swipeLoadingRefresh(show: Boolean) {
        refreshLayout?.isRefreshing = show
    }

    override fun removeFromList(fav: Favourites) {
        val adapter = favList?.adapter as FavListAdapter
        adapter.remove(fav)
        adapter.notifyDataSetChanged()
        // The snackbar is anchored to the first child of the activity's content view, and the !!
        // throws if that view cannot be found.
        Snackbar.make(activity?.findViewById<View?>(android.R.id.content)?.let { it as? ViewGroup }?.getChildAt(0)!!, getString(R.string.success_delete_fav_message), Snackbar.LENGTH_SHORT).show()
    }
}
