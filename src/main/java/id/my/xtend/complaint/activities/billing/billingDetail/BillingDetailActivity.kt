/*
 * Shows one billing's details. The uuid extra is read in onCreate, and each onResume asks the
 * presenter to fetch that billing. The result arrives in assignDetail, which fills the title, a
 * coloured status line and a list of label/value rows. The list starts empty and is replaced whole
 * on every assignDetail, so rows never pile up across resumes. The pay button sends the same uuid
 * to the presenter.
 */
package id.my.xtend.complaint.activities.billing.billingDetail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.billingDetail.Adapter
import id.my.xtend.complaint.adapter.billingDetail.Item
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Billing
import id.my.xtend.complaint.libraries.Support

import my.net.pelvotro.genietemplate.Button.MainButton

class BillingDetailActivity : BaseActivity() , BillingDetailContracts.View
{

	var presenter :BillingDetailContracts.Presenter? = BillingDetailPresenter(this)
	var uuids :String? = null

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_billing_detail)

		presenter?.onCreate(intent.extras)

		// Read after presenter.onCreate has received the whole extras bundle; a missing extra
		// leaves uuids null, and it is passed on as is to prepareFetch and onClickPay.
		uuids = intent.getStringExtra("uuid")

		initToolbar()
		initRecyclerView(ArrayList())
		setOnClick()

	}

	override fun onResume() {
		super.onResume()
		this.presenter?.onResume()
		// Fetching here rather than in onCreate reloads the billing every time the screen returns
		// to the foreground.
		this.presenter?.prepareFetch(uuids)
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

	private fun initToolbar()
	{
		val toolbar:Toolbar? = findViewById(R.id.toolbar)
		toolbar?.title = getString(R.string.string_billing_detail).uppercase()

		toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
		toolbar?.setNavigationOnClickListener(object : View.OnClickListener
		{
			override fun onClick(v: View?)
			{
				onBackPressed()
			}
		})
	}

	private fun initRecyclerView(data: ArrayList<Item>)
	{
		val adapter = Adapter(data)
		findViewById<RecyclerView>(R.id.activity_billing_detail_recyclerview).adapter = adapter
		findViewById<RecyclerView>(R.id.activity_billing_detail_recyclerview).layoutManager = LinearLayoutManager(this)
		findViewById<RecyclerView>(R.id.activity_billing_detail_recyclerview).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
	}

	private fun setOnClick()
	{
		findViewById<MainButton>(R.id.activity_billing_detail_mainbutton).setOnClickListener(object : View.OnClickListener
		{
			override fun onClick(p0: View?)
			{
				presenter?.onClickPay(uuids)
			}
		})
	}

	override fun assignDetail(billing: Billing)
	{

		// Only non-null fields make rows, so the order is period, note, cycle, issued to, issued
		// by, due date and amount, minus any that are missing.
		val list = ArrayList<Item>()

		if(billing.title != null)
			findViewById<TextView>(R.id.activity_billing_detail_title).text = billing.title

		if(billing.period != null)
			list.add(Item(getString(R.string.period), billing.period))

		if(billing.note != null)
			list.add(Item(getString(R.string.note), billing.note))

		if(billing.billingCycle != null)
			list.add(Item(getString(R.string.billing_cycle), billing.billingCycle))

		if(billing.issuedTo != null)
			list.add(Item(getString(R.string.issued_to), billing.issuedTo))

		if(billing.issuedBy != null)
			list.add(Item(getString(R.string.issued_by), billing.issuedBy))

		if(billing.dueDate != null)
			// The due date is parsed as an ISO string and written out again in the device's date
			// format.
			list.add(Item(getString(R.string.due_date), Support.dateToString(Support.stringToDateISO(billing.dueDate!!), Support.getDeviceDateFormat(this))))

		if(billing.billingStatus != null)
		{

			val statusColor = Support.getStatusColor(billing.billingStatus!!, Support.STATUS_COLOR.BILLING)
			val color = Color.parseColor(statusColor)
			findViewById<TextView>(R.id.activity_billing_detail_subtitle).text = billing.billingStatus
			findViewById<TextView>(R.id.activity_billing_detail_subtitle).setTextColor(color)

			// Only a "New" billing reveals the pay button; for any other status it keeps the
			// visibility the layout gave it.
			if(billing.billingStatus == "New")
				findViewById<MainButton>(R.id.activity_billing_detail_mainbutton).visibility = View.VISIBLE

		}

		if(billing.amount != null)
			// A null currency becomes a space, so amount 50000 shows as "  50000" with two leading
			// spaces; currency "X" gives "X 50000".
			list.add(Item("Amount", (if(billing.currency != null) billing.currency else " ") + " " + billing.amount))


		// Swaps the rows inside the existing adapter, which relies on initRecyclerView having
		// installed an Adapter first.
		findViewById<RecyclerView>(R.id.activity_billing_detail_recyclerview).let {
			(it.adapter as Adapter).replaceAllItem(
				list
			)
		}
	}

	override fun dialog(title: String?, message: String?)
	{
		this.showDialog(title,message)
	}
}
