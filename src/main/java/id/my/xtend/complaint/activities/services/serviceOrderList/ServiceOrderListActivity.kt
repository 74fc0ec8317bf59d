/*
 * Shows the user's service orders as a paged, pull-to-refresh list and forwards taps, refreshes
 * and the create button to the presenter. onResume and a swipe ask for the first page again, and
 * scrolling near the end asks for the next one. The presenter answers through appendItem, which
 * groups each batch by service order before adding it to the adapter, and through setLoading. Both
 * the spinner and the adapter's loading flag are driven from setLoading, and the scroll listener
 * checks that flag so only one page is requested at a time.
 */
package id.my.xtend.complaint.activities.services.serviceOrderList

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
import id.my.xtend.complaint.adapter.serviceOrderList.Adapter
import id.my.xtend.complaint.adapter.serviceOrderList.OrderItem
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.ServiceOrderItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ServiceOrderListActivity : BaseActivity(), ServiceOrderListContract.View {
    /**
     * The presenter is built while the activity object is constructed, before onCreate, and
     * receives this activity as its view.
     */
    var presenter: ServiceOrderListContract.Presenter? = ServiceOrderListPresenter(this)
    
    /**
     * Holds every item loaded so far: a refresh replaces it and each later page is appended to it.
     */
    private var data: MutableList<ServiceOrderItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_list)

        this.initToolbar()
        this.initRecyclerView()
        this.initListener()

        this.presenter?.onCreate(intent.extras)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen reloads from the first page, so orders changed elsewhere are
        // shown.
        this.presenter?.fetchOrders(true)
    }

    override fun onDestroy() {
        this.presenter?.onDestroy()
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.orders)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        val adapter = Adapter(mutableListOf())
        adapter.itemClickListener {
            this.presenter?.gotoDetail(it)
        }
        findViewById<RecyclerView>(R.id.service_order_list_activity_recycler).adapter = adapter
        findViewById<RecyclerView>(R.id.service_order_list_activity_recycler).layoutManager = LinearLayoutManager(this)
        val itemDecoration = DividerItemDecoration(this,
            DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider_item_vertical)
        if (drawable != null) {
            itemDecoration.setDrawable(drawable)
        }
        findViewById<RecyclerView>(R.id.service_order_list_activity_recycler).addItemDecoration(itemDecoration)
        findViewById<RecyclerView>(R.id.service_order_list_activity_recycler).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This is the adapter's total item count, not the visible count. With 20 items and
                // the last visible position at 17, 17 + 3 >= 20 triggers a load.
                val visibleItemCount = recyclerView.layoutManager?.itemCount
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastItem = layoutManager.findLastVisibleItemPosition()
                // Load the next page when within three items of the end
                if (visibleItemCount != null && lastItem + 3 >= visibleItemCount && !adapter.loading) {
                    // Posting runs the fetch after the current scroll callback instead of inside
                    // it, while the adapter's loading flag stops repeat requests until appendItem
                    // clears it.
                    recyclerView.post {
                        this@ServiceOrderListActivity.presenter?.fetchOrders(false)
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Move the create button away while scrolling, bring it back when idle
                val top = findViewById<FloatingActionButton>(R.id.activity_service_order_list_create).y
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    findViewById<FloatingActionButton>(R.id.activity_service_order_list_create).animate().setDuration(500).translationY(top)
                } else {
                    findViewById<FloatingActionButton>(R.id.activity_service_order_list_create).animate().setDuration(500).translationY(0f)
                }
            }
        })
    }

    private fun initListener() {
        // A swipe refresh asks for the first page again, and appendItem then replaces the list.
        findViewById<SwipeRefreshLayout>(R.id.service_order_list_activity_swipe_refresh).setOnRefreshListener {
            presenter?.fetchOrders(true)
        }

        findViewById<FloatingActionButton>(R.id.activity_service_order_list_create).setOnClickListener {
            presenter?.addNew()
        }
    }

    override fun appendItem(list: List<ServiceOrderItem>, refresh: Boolean) {
        // Clearing loading first lets the scroll listener request another page after any response,
        // including an empty one.
        setLoading(false)
        // An empty batch always shows the no-order layout, but existing rows and data are cleared
        // only on a refresh.
        if (list.isEmpty()) {
            findViewById<LinearLayout>(R.id.no_order_layout_activity_service_order_list).visibility = View.VISIBLE
            if (refresh) {
                (findViewById<RecyclerView>(R.id.service_order_list_activity_recycler).adapter as? Adapter)?.clearList()
                this.data.clear()
            }
        } else {
            findViewById<LinearLayout>(R.id.no_order_layout_activity_service_order_list).visibility = View.GONE
            if (findViewById<RecyclerView>(R.id.service_order_list_activity_recycler).adapter is Adapter) {
                if (refresh) {
                    (findViewById<RecyclerView>(R.id.service_order_list_activity_recycler).adapter as Adapter).clearList()
                    // On a refresh the adapter rows are cleared and data is replaced; otherwise
                    // the batch is appended to data and to the rows already shown.
                    this.data = list.toMutableList()
                } else {
                    this.data.addAll(list)
                }

                // Group the items by their service order uuid
                val grouped: MutableMap<String, MutableList<ServiceOrderItem>> = mutableMapOf()
                list.forEach {
                    // Items without a service order or uuid all share the empty-string key. The
                    // map keeps insertion order, so items A1, B1, A2 give A to [A1, A2] and then B
                    // to [B1]. Grouping covers only this batch, so an order split across two pages
                    // shows up as two entries.
                    val key = it.getServiceOrder()?.getUuid() ?: ""
                    if (grouped.containsKey(key)) {
                        grouped[key]?.add(it)
                    } else {
                        grouped[key] = mutableListOf(it)
                    }
                }

                val orderItems: MutableList<OrderItem> = mutableListOf()
                // Each group becomes one row, named after the service of its first item, or an
                // empty name if that item has no provider item.
                grouped.forEach {
                    if (it.value.size > 0) {
                        orderItems.add(OrderItem(
                            orderId = it.key,
                            serviceName = it.value[0].getServiceProviderItem()?.itemServiceName ?: "",
                            list = it.value
                        ))
                    }
                }

                // Rows are emitted on the io scheduler and added to the adapter one by one on the
                // main thread. Errors are only printed, and the subscription is not stored.
                Observable.fromIterable(orderItems)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        (findViewById<RecyclerView>(R.id.service_order_list_activity_recycler).adapter as Adapter).addItem(it)
                    }, {
                        it.printStackTrace()
                    })
            }
        }
    }

    /**
     * Sets both the refresh spinner and the adapter's loading flag, which the scroll listener
     * reads to decide whether to fetch.
     */
    override fun setLoading(load: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.service_order_list_activity_swipe_refresh).isRefreshing = load
        if (findViewById<RecyclerView>(R.id.service_order_list_activity_recycler).adapter is Adapter) (findViewById<RecyclerView>(R.id.service_order_list_activity_recycler).adapter as Adapter).loading = load
    }
}
