/*
 * Shows a paged, pull-to-refresh list of complaints and passes every user action to a presenter
 * that implements ListComplainContracts.Presenter. onCreate builds the views and asks for local
 * data, and onStart asks for a full fetch. Scrolling near the end asks for the next page, and the
 * presenter answers through appendComplains, appendLoadingList, refreshLoading and dialogMessage.
 * The adapter's loading flag is the shared state. appendLoadingList sets it, a batch or an error
 * clears it, and while it is set the scroll listener requests no further pages.
 */
package id.my.xtend.complaint.activities.complainManagement.list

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
import id.my.xtend.complaint.adapter.complainList.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ListComplainActivity : BaseActivity(), ListComplainContracts.View {

  /**
   * The presenter is built with this view at construction and nulled in onDestroy, so every later
   * call through ?. does nothing.
   */
  var presenter: ListComplainContracts.Presenter? = ListComplainPresenter(this)
  var recyclerComplain: RecyclerView? = null
  var refreshComplain: SwipeRefreshLayout? = null

  override fun onCreate(
    savedInstanceState: Bundle?
  ) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_list_complain)
    // Intent extras reach the presenter before any fetch is requested below or in onStart.
    presenter?.onCreate(intent.extras)

    /* INIT SWIPE REFRESH */
    refreshComplain = findViewById<SwipeRefreshLayout>(R.id.complain_swipe_refresh).apply {
      // A pull restores the list layout first, so a refresh started from the empty or failed
      // layout shows the list again.
      setOnRefreshListener {
        setRecyclerDisplay(1)
        presenter?.prepareFetchData(true)
      }
    }

    /* INIT LIST */
    recyclerComplain = findViewById(R.id.complain_list)

    /* INIT UI */
    initToolbar()
    initRecyclerView()

    /* INIT EVENT */
    findViewById<FloatingActionButton>(R.id.add_new_complaint).setOnClickListener {
      presenter?.toCreateNew()
    }

    /* INIT DATA */
    presenter?.getLocalData()
  }

  override fun onStart() {
    super.onStart()
    // A full fetch is requested each time the screen becomes visible, not only on creation.
    presenter?.prepareFetchData(true)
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
    // The presenter is told first and dropped before super, so no callback reaches it after
    // destruction.
    presenter?.onDestroy()
    presenter = null
    super.onDestroy()
  }

  private fun initToolbar() {
    findViewById<Toolbar?>(R.id.toolbar)?.apply {
      title = getString(R.string.string_report_issue)
      navigationIcon = ContextCompat.getDrawable(this@ListComplainActivity, R.drawable.ic_chevron_left_white)
      inflateMenu(R.menu.complain_history_menu)
      setOnMenuItemClickListener { item ->
        when (item.itemId) {
          R.id.complain_history_menu_icon -> {
            presenter?.onClickHistory()
          }
        }
        // Returning true marks every menu click as handled, even ids other than the history icon.
        true
      }
      setNavigationOnClickListener {
        onBackPressed()
      }
    }
  }

  private fun initRecyclerView() {
    recyclerComplain?.apply {
      // The adapter starts empty, and items only arrive through appendComplains.
      adapter = Adapter(arrayListOf()).apply {
        itemClickListener {
          presenter?.onClickDetail(it.uuid)
        }
        itemHoldListener {
          // Long presses are consumed without any action.
          true
        }
      }
      layoutManager = LinearLayoutManager(this@ListComplainActivity)
      addItemDecoration(DividerItemDecoration(this@ListComplainActivity, DividerItemDecoration.VERTICAL).apply {
        ContextCompat.getDrawable(this@ListComplainActivity, R.drawable.divider_item_vertical)?.let {
          setDrawable(it)
        }
      })
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
          recyclerView: RecyclerView,
          dx: Int,
          dy: Int
        ) {
          super.onScrolled(recyclerView, dx, dy)
          val manager = (recyclerView.layoutManager as LinearLayoutManager)
          // These casts rely on the layout manager and adapter set in this method.
          val adapter = (recyclerView.adapter as Adapter)
          val lastItem = manager.findLastVisibleItemPosition()

          if (!adapter.loading) {
            // The next page is requested within three items of the end. With 20 items and last
            // visible position 17, 20 <= 20 triggers it. At position 16, 20 <= 19 does not.
            if (manager.itemCount <= (lastItem + 3)) {
              // Posting defers the presenter call until after the current scroll callback.
              recyclerView.post {
                presenter?.prepareFetchNextData()
              }
            }
          }
        }

        override fun onScrollStateChanged(
          recyclerView: RecyclerView,
          newState: Int
        ) {
          // While scrolling, the button is shifted down by its own current y. When scrolling
          // stops, it slides back to translation 0, each over 500 ms.
          val newPosition = this@ListComplainActivity.findViewById<FloatingActionButton>(R.id.add_new_complaint).y
          if (newState != RecyclerView.SCROLL_STATE_IDLE) { // scrolled
            this@ListComplainActivity.findViewById<FloatingActionButton>(R.id.add_new_complaint).animate().setDuration(500L).translationY(
              newPosition
            )
          } else { // idle
            this@ListComplainActivity.findViewById<FloatingActionButton>(R.id.add_new_complaint).animate().setDuration(500L).translationY(
              0F
            )
          }
          super.onScrollStateChanged(recyclerView, newState)
        }
      })
    }
  }

  override fun refreshLoading(
    show: Boolean
  ) {
    refreshComplain?.isRefreshing = show
  }

  private fun setRecyclerDisplay(
    type: Int
  ) {
    // 1 shows the list, 2 the empty layout and 3 the failed-connection layout. Any other value
    // changes nothing.
    when (type) {
      1 -> {
        recyclerComplain?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.no_task_layout_activity_complain_list).visibility = View.GONE
      }
      2 -> {
        recyclerComplain?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.no_task_layout_activity_complain_list).visibility = View.VISIBLE
      }
      3 -> {
        recyclerComplain?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_list).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.no_task_layout_activity_complain_list).visibility = View.GONE
      }
    }
  }

  override fun dialogMessage(
    title: String?,
    message: String?
  ) {
    (recyclerComplain?.adapter as Adapter).loading = false
    // Any error clears the loading flag and the refresh indicator and shows the failed layout. The
    // title and message are not used here.
    setRecyclerDisplay(3)
    refreshComplain?.isRefreshing = false
  }

  override fun appendComplains(
    complains: List<Complain>,
    clear : Boolean
  ) {
    (recyclerComplain?.adapter as Adapter).loading = false
    refreshComplain?.isRefreshing = false
    // An empty first batch, or one with nothing already listed, switches to the empty layout
    // without touching the adapter's items.
    if (complains.isEmpty() && (clear || recyclerComplain?.adapter?.itemCount == 0)) {
      setRecyclerDisplay(2)
    } else {
      setRecyclerDisplay(1)
      if (recyclerComplain?.adapter is Adapter) {
        // With clear, old items are dropped before the batch is added, so a refresh replaces the
        // list rather than extending it.
        if (clear) {
          (recyclerComplain?.adapter as Adapter).clearList()
        }
        // Items are emitted on the io scheduler and added one at a time on the main thread.
        // Completion hides the refresh indicator, and an error goes to dialogMessage with the
        // title and message from Support.handleErrors.
        Observable.fromIterable(complains)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe({ value ->
            (recyclerComplain?.adapter as Adapter).addItem(value)
          }, { exception ->
            exception.printStackTrace()
            Support.handleErrors(exception).run {
              dialogMessage(title, message)
            }
          }, {
            refreshLoading(false)
          })
      }
    }
  }

  override fun appendLoadingList() {
    // Setting loading stops the scroll listener from requesting pages until appendComplains or
    // dialogMessage clears it.
    if (recyclerComplain?.adapter is Adapter) {
      (recyclerComplain?.adapter as Adapter).loading = true
    }
  }
}
