/*
 * Shows a swipe-refreshable, endlessly scrolling list of payment methods and passes every user
 * action to a presenter. On create it shows cached methods through getLocalData, and each resume
 * asks for a refreshed fetch, as swipe-to-refresh does; scrolling near the end asks for the next
 * page. The presenter answers through the View methods: appendLoadingList marks the adapter as
 * loading, which stops scroll events from requesting more pages, and appendMethods or
 * dialogMessage clear that flag and the refresh spinner. Tapping an item passes the intent's uuid
 * and the method's payment URL to the presenter.
 */
package id.my.xtend.complaint.activities.billing.selectPayment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.paymentMethod.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.DialogContent
import id.my.xtend.complaint.entities.PaymentMethod
import id.my.xtend.complaint.libraries.Support
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SelectPaymentActivity: BaseActivity(), SelectPaymentContracts.View {

    var uuids: String? = null
    /**
     * Created with this activity as its view and set to null in onDestroy, so every later call
     * through ?. does nothing after destruction.
     */
    var presenter: SelectPaymentContracts.Presenter? = SelectPaymentPresenter(this)

    private var refreshPayment: SwipeRefreshLayout? = null
    private var recyclerPayment: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_payment)
        presenter?.onCreate(intent.extras)

        refreshPayment = findViewById(R.id.payment_swipe_refresh)
        recyclerPayment = findViewById(R.id.payment_list)

        refreshPayment?.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter?.prepareFetchData(true)
            }
        })

        // Read after presenter.onCreate has already been given all the extras, and used only as
        // the first argument of onClickPayment.
        uuids = intent.getStringExtra("uuid")

        initToolbar()
        initRecycler()

        presenter?.getLocalData()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        presenter?.prepareFetchData(true)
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
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.select_payment)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)

        toolbar?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    private fun initRecycler() {
        val recyclerAdapter = Adapter(ArrayList())
        // When item.paymentMethod is null the presenter receives a null URL.
        recyclerAdapter.itemClickListener {
                item -> presenter?.onClickPayment(uuids, item.paymentMethod?.paymentUrl)
        }
        recyclerAdapter.itemHoldListener {
                // The hold listener returns true for every item without any other action.
                item -> true
        }
        recyclerPayment?.adapter = recyclerAdapter
        recyclerPayment?.layoutManager = LinearLayoutManager(this)

        recyclerPayment?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter as Adapter

                val itemCount = manager.itemCount
                val visibleCount = manager.findLastVisibleItemPosition()
                // request the next page once the last visible item is within 3 of the end
                val goto = visibleCount + 3
                // Example: with 20 items and item 17 as the last visible one, goto is 20 and 20 <=
                // 20, so the next page is requested. The loading flag is set by appendLoadingList
                // and cleared by appendMethods and dialogMessage, and it keeps later scroll events
                // from asking again until a result arrives.
                if (adapter.loading == false && itemCount <= goto) {
                    // Posting runs the fetch after the current scroll callback returns instead of
                    // inside it.
                    recyclerView.post(object : Runnable {
                        override fun run() {
                            presenter?.prepareFetchNextData()
                        }
                    })
                }
            }
        })
    }

    override fun refreshLoading(show: Boolean) {
        refreshPayment?.isRefreshing = show
    }

    override fun dialogMessage(title: String?, message: String?) {
        (recyclerPayment?.adapter as Adapter).loading = false
        refreshPayment?.isRefreshing = false
        showDialog(title, message)
    }

    override fun appendMethods(methods: List<PaymentMethod>, clear: Boolean) {
        (recyclerPayment?.adapter as Adapter).loading = false
        refreshPayment?.isRefreshing = false
        if (recyclerPayment?.adapter is Adapter ) {
            // With clear true, the old items are removed before the new ones are added; otherwise
            // the new ones go after the existing items.
            if (clear == true) {
                (recyclerPayment?.adapter as Adapter).clearList()
            }

            // Items are added one by one as the observable emits them on the main thread. After
            // the last one, the completion action turns the refresh spinner off, and an error
            // shows a dialog built by Support.handleErrors.
            Observable.fromIterable(methods)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Consumer<PaymentMethod> {
                    override fun accept(article: PaymentMethod) {
                        (recyclerPayment?.adapter as Adapter).addItem(article)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        var content: DialogContent = Support.handleErrors(throwable)
                        showErrorDialog(content.message)
                    }
                }, object : Action {
                    override fun run() {
                        refreshLoading(false)
                    }
                })
        }
    }

    override fun appendLoadingList() {
        if (recyclerPayment?.adapter is Adapter) {
            (recyclerPayment?.adapter as Adapter).loading = true
        }
    }
}
