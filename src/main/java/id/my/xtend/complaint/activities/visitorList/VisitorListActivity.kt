/*
 * Shows a visitors page and a favourites page as tabs over a ViewPager, and acts as the View that
 * its presenter feeds with data. onCreate passes the intent extras to the presenter, builds the
 * pager adapter, adds both fragments, and only then calls prepare to start loading. The presenter
 * sends lists back through broadcastVisitors and broadcastFavs. Each stores its list in a public
 * field and tells the fragment on page 0 or 1 to refresh. Tab views are rebuilt on every selection
 * change so the active and inactive icons swap.
 */
package id.my.xtend.complaint.activities.visitorList

import android.graphics.Bitmap
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.StartPagerAdapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.fragments.favorite.FavoriteFragment
import id.my.xtend.complaint.fragments.visitorList.VisitorsFragment

class VisitorListActivity : BaseActivity(), VisitorListContracts.View, TabLayout.OnTabSelectedListener {

    private var pager: ViewPager? = null
    private var tab: TabLayout? = null
    private var adapter: StartPagerAdapter? = null
    /**
     * Built along with the activity, before any view exists. It is set to null in onDestroy, so
     * later lifecycle calls do nothing.
     */
    private var presenter : VisitorListContracts.Presenter? = VisitorListPresenter(this)
    var qrImage: Bitmap? = null
    var me: Me? = null

    /**
     * Replaced as a whole by broadcastVisitors before the visitors page is told to refresh.
     */
    var visitors: ArrayList<Visitor> = ArrayList()
    var favs: ArrayList<Favourites> = ArrayList()

    var childs: List<Account> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_list)
        presenter?.onCreate(intent.extras)
        pager = findViewById(R.id.pager_dashboard)
        adapter = StartPagerAdapter(supportFragmentManager, this)
        tab = findViewById(R.id.tab_dashboard)
        tab?.setupWithViewPager(pager)
        // Must run after adapter, pager and tab are assigned. Every call in initView is a safe
        // call, so a null here would silently add no pages.
        initView()
        // Goes last because the interactor reads local data in the same call. broadcastVisitors
        // and broadcastFavs then run straight away and need the pages already added.
        presenter?.prepare()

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
        // The presenter's onDestroy clears its view and unregisters the interactor, so network
        // results that arrive later never reach this destroyed activity.
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initView() {


        // The order of addView fixes the page indexes: visitors at 0 and favourites at 1.
        // broadcastVisitors and broadcastFavs look pages up by these numbers.
        adapter?.addView(VisitorsFragment(), getString(R.string.visitors), R.drawable.current_active, R.drawable.current_inactive)
        adapter?.addView(FavoriteFragment(), getString(R.string.fav), R.drawable.favourite_vector_active, R.drawable.favourite_vector_inactive)

        pager?.adapter = adapter

        tab?.let {
            it.setupWithViewPager(pager)
            // Give every tab its custom view; the first one starts out selected
            for (i in 0 until it.tabCount) {
                val isActive = i == 0
                val tab = it.getTabAt(i)
                tab?.customView = adapter?.getTabView(i, isActive)
                if (isActive) tab?.select()
            }
            it.addOnTabSelectedListener(this@VisitorListActivity)
            it.tabGravity = TabLayout.GRAVITY_FILL
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Clears the old custom view before adding one built in the inactive state for the same
        // position.
        tab?.customView = null
        tab?.customView = adapter?.getTabView(tab.position, false)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView = null
        tab?.customView = adapter?.getTabView(tab.position, true)
    }

    override fun alertFailed(title: String, message: String) {
        showDialog(title, message)
    }

    override fun broadcastVisitors(visitors: ArrayList<Visitor>){
        this.visitors = visitors
        // If the item at index 0 is not a VisitorsFragment, the is-check skips the refresh and the
        // list is only stored.
        val current = adapter?.getItem(0)
        if (current is VisitorsFragment){
            current.getParentList()
        }
    }

    override fun broadcastFavs(fav: ArrayList<Favourites>) {
        this.favs = fav
        val current = adapter?.getItem(1)
        if (current is FavoriteFragment){
            current.fetchFavsFromActivity()
        }
    }

    fun doBack(){
        onBackPressed()
    }

}
