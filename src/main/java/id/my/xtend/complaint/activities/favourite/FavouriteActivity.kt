/*
 * Shows favourites with letter headings. Stored data loads first, then the online list; further
 * pages load when the list is scrolled to the bottom, and pull-to-refresh reloads. The presenter
 * delivers each page through loadData, which merges it into favourites and rebuilds every adapter
 * row. showDialog is overridden so that errors also stop the refresh spinner and clear paging.
 */
package id.my.xtend.complaint.activities.favourite

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.favourite.Adapter
import id.my.xtend.complaint.adapter.favourite.FavouriteItem
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Favourites

/**
 * Favourites to register a visitor from, grouped under the first letter of the name. A row opens
 * AddVisitorActivity filled from that favourite; the button opens it empty.
 */
class FavouriteActivity : BaseActivity(), FavouriteContract.View {

    var presenter: FavouriteContract.Presenter? = FavouritePresenter(this)
    /**
     * All favourites received so far; the adapter rows are always rebuilt from this list, never
     * edited in place.
     */
    private val favourites = mutableListOf<Favourites>()
    private val adapter = Adapter(mutableListOf())
    private var refresh: SwipeRefreshLayout? = null
    // Set while a next page is asked for; cleared by its data, a refresh or an error.
    private var paging = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourite)
        presenter?.onCreate(intent.extras)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.fav)
        toolbar.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        adapter.itemClickListener { fav -> fav.uuid?.let { presenter?.gotoDetail(it) } }
        val list = findViewById<RecyclerView>(R.id.favourite_list)
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(this)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pages only on a downward scroll that can go no further, and only once until
                // paging is cleared.
                if (dy > 0 && !paging && !recyclerView.canScrollVertically(1)) {
                    paging = true
                    // Posted so the fetch starts after the scroll callback returns.
                    recyclerView.post { presenter?.fetchOnlineData(false) }
                }
            }
        })

        findViewById<FloatingActionButton>(R.id.favourite_new).setOnClickListener { presenter?.createNew() }
        refresh = findViewById(R.id.favourite_refresh)
        refresh?.setOnRefreshListener { fetch() }

        presenter?.fetchLocalData()
        fetch()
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

    private fun fetch() {
        // A refresh clears the paging flag so that paging can start again once it has loaded.
        paging = false
        refresh?.isRefreshing = true
        presenter?.fetchOnlineData(true)
    }

    override fun loadData(mutableList: MutableList<Favourites>, isRefresh: Boolean) {
        refresh?.isRefreshing = false
        paging = false
        // A refresh replaces the held list, while a page adds to it.
        if (isRefresh) favourites.clear()
        // Each new item is checked against the list as it was before this page, so a page that
        // overlaps earlier data adds no copies, but two equal uuids within one page are both kept.
        favourites.addAll(mutableList.filter { fav -> favourites.none { it.uuid == fav.uuid } })

        val items = mutableListOf<FavouriteItem>()
        var heading: String? = null
        // Sorted by trimmed lowercase name; a missing name sorts as empty and so comes first.
        favourites.sortedBy { it.visitor?.getName()?.trim()?.lowercase().orEmpty() }.forEach { fav ->
            val letter = fav.visitor?.getName()?.trim()?.firstOrNull()?.uppercaseChar()?.toString() ?: "#"
            // A heading row is added whenever the letter changes, so the names ann, amy, bob give
            // heading A, two rows, heading B, one row.
            if (letter != heading) {
                heading = letter
                items.add(FavouriteItem(adapter.TYPE_TITLE, letter, null))
            }
            items.add(FavouriteItem(adapter.TYPE_CONTENT, null, fav))
        }
        adapter.replaceAllItems(items)
    }

    override fun showDialog(title: String?, message: String?) {
        refresh?.isRefreshing = false
        paging = false
        super.showDialog(title, message)
    }
}
