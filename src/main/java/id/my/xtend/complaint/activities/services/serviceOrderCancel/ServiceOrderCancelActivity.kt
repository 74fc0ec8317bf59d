/*
 * Lets the user pick a cancellation reason from a list and confirm it for one order. onCreate sets
 * the layout, lets the presenter build its router, reads the order id and wires the toolbar, list
 * and button. Tapping a reason only stores it; the cancel button hands that reason and the order
 * id to the presenter, which later calls showSuccessAlert on success. The alert's OK button asks
 * the presenter to return to the list.
 */
package id.my.xtend.complaint.activities.services.serviceOrderCancel

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.serviceOrderCancel.Adapter
import id.my.xtend.complaint.base.BaseActivity

import my.net.pelvotro.genietemplate.Button.MainButton

/**
 * Must match the extra key written by ServiceOrderRouter.gotoCancelOrderActivity.
 */
private const val ORDER_ID = "orderId"
class ServiceOrderCancelActivity : BaseActivity(), ServiceOrderCancelContract.View {

    /**
     * Created during construction; the presenter only keeps the view and builds its interactor
     * here, and the router waits for presenter.onCreate.
     */
    var presenter : ServiceOrderCancelContract.Presenter? = ServiceOrderCancelPresenter(this)

    lateinit var orderId: String
    /**
     * Stays null until a row is tapped; submitting without a choice sends null, which the
     * interactor turns into an empty string.
     */
    var cancellationReason: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_cancel)
        presenter?.onCreate(savedInstanceState)

        // A missing extra gives an empty order id, which is still submitted.
        orderId = intent.getStringExtra(ORDER_ID) ?: ""

        initToolbar()
        initRecyclerView()
        initListener()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the presenter drops this view and late network results
        // are not delivered to it.
        presenter?.onDestroy()
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = getString(R.string.cancel_order)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        val reasonList = resources.getStringArray(R.array.reason_for_cancellation)
        val adapter = Adapter(reasonList)

        // Each tap overwrites the stored reason, so the last tapped row wins.
        adapter.itemClickListener { reason ->
            cancellationReason = reason
        }

        findViewById<RecyclerView>(R.id.service_order_cancel_activity_recyclerview).adapter = adapter
        findViewById<RecyclerView>(R.id.service_order_cancel_activity_recyclerview).layoutManager = LinearLayoutManager(this)
        // The value 1 is the vertical orientation, matching the LinearLayoutManager's default.
        findViewById<RecyclerView>(R.id.service_order_cancel_activity_recyclerview).addItemDecoration(DividerItemDecoration(this, 1))
    }

    private fun initListener() {
        findViewById<MainButton>(R.id.service_order_cancel_activity_button_cancel).setOnClickListener {
            presenter?.prepareCancellation(cancellationReason, orderId)
        }
    }

    override fun showSuccessAlert() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.view_dialog_success)
        // Not cancelable, so OK is the only way out and always triggers the return to the list.
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.view_dialog_success_message).text = getString(R.string.cancel_order_info)
        dialog.findViewById<Button>(R.id.view_dialog_ok_button).setOnClickListener {
            dialog.dismiss()
            presenter?.backToList()
        }
        dialog.show()
    }
}
