/*
 * Shows one service provider's stored details and lets the user send an interest request for it.
 * The activity builds its presenter at construction, reads the "uuid" extra, wires the toolbar and
 * click listeners, and then asks the presenter to load the details. The presenter answers through
 * loadDetails, showSuccessAlert and initFailed, and each of these runs on the main thread. The
 * interest button shows a non-cancelable progress indicator, which showSuccessAlert, messageDialog
 * and initFailed each dismiss. handlePager switches between the description tab and the
 * specification tab.
 */
package id.my.xtend.complaint.activities.services.serviceProviderDetail

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.ServiceProvider
import id.my.xtend.complaint.entities.ServiceProviderItem

import kotlinx.android.synthetic.main.activity_service_provider_detail.*

class ServiceProviderDetailActivity: BaseActivity(), ServiceProviderDetailContract.View {

    // Set from the "uuid" intent extra in onCreate. If it is null or empty, the presenter skips
    // both the detail fetch and the interest request.
    var uuid: String? = null
    // Created during construction with this activity as its view. The presenter builds its
    // interactor at once, but it only builds its router in presenter.onCreate.
    var presenter: ServiceProviderDetailContract.Presenter? = ServiceProviderDetailPresenter(this)

    private val DATE_REQ_CODE = 445
    private var currency: String = ""

    private var dateLong: Long? = null

    lateinit var services: List<ServiceProviderItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before prepareDetail runs, because the Realm fetch is synchronous
        // and calls loadDetails, which writes to these views, before onCreate returns.
        setContentView(R.layout.activity_service_provider_detail)
        uuid = intent.getStringExtra("uuid")
        initToolbar()
        initListener()
        // This must run before any back-navigation request, since the router that finishes the
        // activity is only created here.
        presenter?.onCreate(savedInstanceState)
        presenter?.prepareDetail(uuid)
    }

    override fun onDestroy() {
        // The presenter nulls its view here, so a network result that arrives after destruction
        // never reaches this activity.
        presenter?.onDestroy()
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.products_detail)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initListener() {
        activity_service_provider_detail_interested_button.setOnClickListener {
            // The indicator is not cancelable, so it stays until a result callback dismisses it.
            showProgress("Sending request...", false)
            presenter?.onClickInterested(uuid)
        }

        activity_service_provider_detail_description_pager.setOnClickListener {
            handlePager(1)
        }

        activity_service_provider_detail_spec_pager.setOnClickListener {
            handlePager(2)
        }
    }

    override fun onBackPressed() {
        // Marks the result as cancelled for the caller. The OK button in messageDialog also goes
        // through this method.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    // Each field is applied only when it is non-null, so a missing name, icon or description
    // leaves the layout's default content in place.
    override fun loadDetails(item: ServiceProvider) {
        item.name?.let {
            activity_service_provider_detail_product_title.text = it
        }
        item.icons?.let {
            // Loads the icon value with Glide. If the load fails, the error request shows the
            // broken-image drawable in the same ImageView.
            Glide.with(this)
                .load(it)
                .error(
                    Glide.with(activity_service_provider_detail_product_image).load(
                        R.drawable.ic_baseline_broken_image_24)
                )
                .into(activity_service_provider_detail_product_image)
        }
        item.description?.let {
            activity_service_provider_detail_desc.text = it
        }
    }

    override fun loadList(list: List<ServiceProviderItem>) {
    }

    override fun showSuccessAlert() {
        dismissProgress()
        // The dialog cannot be cancelled, so its OK button is the only way out. That button asks
        // the presenter to go back, and the router then finishes this activity.
        val successDialog = Dialog(this)
        successDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        successDialog.setContentView(R.layout.view_dialog_success_request_product)
        successDialog.setCancelable(false)
        val messageText = successDialog.findViewById<TextView>(
            R.id.view_dialog_success_request_product_message)
        messageText.text = getString(R.string.request_product_message)
        successDialog.findViewById<Button>(R.id.view_dialog_success_request_product_ok_button).setOnClickListener {
            successDialog.dismiss()
            presenter?.backToList()
        }
        successDialog.show()
    }

    override fun messageDialog(title: String?, message: String?, backButton: Boolean) {
        dismissProgress()
        val builder = AlertDialog.Builder(this)
        // The title falls back to the "failed" string and the message falls back to an empty text.
        builder.setTitle(title?:getString(R.string.failed))
        builder.setMessage(message?:"")
        // Only when backButton is true does the dialog get an OK button, which leaves the screen
        // through onBackPressed and returns RESULT_CANCELED.
        if (backButton) {
            builder.setPositiveButton(getString(R.string.ok)) { dialog, which ->
                onBackPressed()
            }
        }

        builder.create().show()
    }

    override fun initFailed(title: String, message: String) {
        dismissProgress()
        val rootView = findViewById<View>(android.R.id.content)
        // The snackbar is anchored to the first child of the content frame, which is the inflated
        // layout root.
        val view = (rootView as? ViewGroup)?.getChildAt(0)
        val snackbar =
            Snackbar.make(view!!, message, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    // Mode 1 shows the description tab, mode 2 the specification tab
    private fun handlePager(mode: Int) {
        // Both branches give the chosen tab's label the primary colour and the other label the
        // default colour. They also swap the visibility of the content and the selector underline,
        // so exactly one tab is shown. Any other mode value changes nothing.
        if (mode == 1) {
            activity_service_provider_detail_desc_text.setTextColor(resources.getColor(R.color.colorPrimary))
            activity_service_provider_detail_spec_text.setTextColor(resources.getColor(R.color.picker_default_text_color))
            activity_service_provider_detail_desc.visibility = View.VISIBLE
            activity_service_provider_detail_spec_list.visibility = View.GONE
            activity_service_provider_detail_desc_selector.visibility = View.VISIBLE
            activity_service_provider_detail_spec_selector.visibility = View.GONE
        } else if (mode == 2) {
            activity_service_provider_detail_desc_text.setTextColor(resources.getColor(R.color.picker_default_text_color))
            activity_service_provider_detail_spec_text.setTextColor(resources.getColor(R.color.colorPrimary))
            activity_service_provider_detail_desc.visibility = View.GONE
            activity_service_provider_detail_spec_list.visibility = View.VISIBLE
            activity_service_provider_detail_desc_selector.visibility = View.GONE
            activity_service_provider_detail_spec_selector.visibility = View.VISIBLE
        }
    }
}
