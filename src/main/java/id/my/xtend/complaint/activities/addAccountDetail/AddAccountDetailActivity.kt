/*
 * Shows one family account's details and routes toolbar actions to a presenter. Lifecycle events
 * go to AddAccountDetailPresenter, which receives the intent extras in onCreate. buildView,
 * alertDialog and goBack implement the View contract the presenter works through. buildView fills
 * a title container with name and relation, and a list with gender, date of birth, email and
 * phone. Delete asks for confirmation before reaching the presenter, while edit goes straight to
 * it. A RESULT_OK return for request code 1178 reruns presenter.onResume.
 */
package id.my.xtend.complaint.activities.addAccountDetail

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.addAccountDetail.Adapter
import id.my.xtend.complaint.adapter.addAccountDetail.ItemDetail
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.libraries.Support

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import my.net.pelvotro.genietemplate.Cell.ContainerBase

import org.jetbrains.anko.alert

class AddAccountDetailActivity : BaseActivity(), AddAccountDetailContracts.View, Toolbar.OnMenuItemClickListener {

    /**
     * Created during field initialisation with this activity as its view, so it exists before
     * onCreate. It is nulled in onDestroy so later safe calls do nothing.
     */
    var presenter: AddAccountDetailContracts.Presenter? = AddAccountDetailPresenter(this)

    val UPDATE_ACCOUNT_REQ_CODE: Int = 1178

    // Activity lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_account_detail)

        // The presenter gets the extras before the toolbar is set up. The extras may be null if
        // the activity was started without any.
        presenter?.onCreate(this.intent.extras)

        this.initToolbar()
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

    // user interface
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.family_account)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        // This menu supplies the delete and edit items that onMenuItemClick handles.
        toolbar?.inflateMenu(R.menu.user_account_detail_menu)
        toolbar?.setNavigationOnClickListener { view ->
            onBackPressed()
        }
        toolbar?.setOnMenuItemClickListener(this)
    }

    /**
     * Called from buildView. Each call builds a new adapter from items already ordered gender,
     * dob, email, phone.
     */
    private fun initRecyclerView(items : ArrayList<ItemDetail>) {
        // custom adapter
        val customAdapter = Adapter(items)

        // initiate recycler view
        val recyclerView = findViewById<RecyclerView>(R.id.activity_add_account_detail_list) as RecyclerView

        // apply custom adapter to recycler view
        recyclerView.adapter = customAdapter

        // set layout manager
        val mLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = mLayoutManager

        // set divider
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Returning true marks every click as handled, including ids other than delete and edit.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when(item?.itemId) {
            R.id.account_detail_delete -> {
                // The account is deleted only after the user confirms. The negative button does
                // nothing beyond closing the dialog.
                alert(this.getString(R.string.confirm), this.getString(R.string.delete_account)) {
                    positiveButton(android.R.string.yes) { dialog ->
                        dialog.dismiss()
                        presenter?.deleteAccount()
                    }
                    negativeButton(android.R.string.no) { dialog ->
                    }
                }.show()
            }
            R.id.account_detail_edit -> {
                presenter?.editAccount()
            }
        }
        return true
    }

    // refresh after the account was updated
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UPDATE_ACCOUNT_REQ_CODE) {
            if (resultCode == RESULT_OK) {
                // Reuses onResume to reload the account after an update. Other request codes or
                // result codes are ignored.
                presenter?.onResume()
            }
        }
    }

    // presenter callbacks
    override fun goBack() {
        onBackPressed()
    }

    override fun alertDialog(title: String?, message: String?) {
        showDialog(title, message)
    }

    /**
     * Each missing field is shown as the dash string. For example, a null relation gives a dash
     * subtitle under the name.
     */
    override fun buildView(account: Account) {
        // item details
        val items = ArrayList<ItemDetail>()

        // get item parameters
        val name : String = if (account.firstName != null) {
            account.firstName!!
        } else {
            getString(R.string.symbol_dash)
        }
        val relation : String = if (account.relation != null) {
            account.relation!!
        } else {
            getString(R.string.symbol_dash)
        }

        // set name and subtitle
        val container = findViewById<ContainerBase>(R.id.activity_add_account_detail_title)
        container.setTitleText(name)
        container.setSubtitleText(relation)

        // gender - index 0
        val gender : String = if (account.gender != null) {
            account.gender!!
        } else {
            getString(R.string.symbol_dash)
        }
        items.add(
            ItemDetail(
                getString(R.string.gender),
                gender
            )
        )

        // dob - index 1
        var dob : String = getString(R.string.symbol_dash)
        if (account.dobs != null) {
            // Stored dates are read as yyyy-MM-dd in Locale.US and shown again in the device's
            // date format. So 2001-03-09 is parsed into a Date and reformatted per device
            // settings. Text not matching the pattern makes parse throw ParseException.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val dob_date : Date = sdf.parse(account.dobs!!)
            dob = Support.dateToString(dob_date, Support.getDeviceDateFormat(this))
        }
        items.add(
            ItemDetail(
                getString(R.string.dob),
                dob
            )
        )

        // email - index 2
        val email : String = if (account.email != null) {
            account.email!!
        } else {
            getString(R.string.symbol_dash)
        }
        items.add(
            ItemDetail(
                getString(R.string.email),
                email
            )
        )

        // phone - index 3
        val phone : String = if (account.phone != null) {
            account.phone!!
        } else {
            getString(R.string.symbol_dash)
        }
        items.add(
            ItemDetail(
                getString(R.string.mobile_phone),
                phone
            )
        )

        // init recycler view
        initRecyclerView(items)
    }
}
