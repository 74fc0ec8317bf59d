/*
 * Runs the account management screen: it shows the signed-in user's profile, a QR image with a
 * renew action, a list of child accounts and a logout action. The activity only binds views and
 * forwards taps to the presenter. The presenter pushes data back through the View callbacks
 * fetchMe, fetchQr, fetchChild and renewLabel. Views must be bound and the list adapter installed
 * in onCreate before those callbacks arrive, because the callbacks write into these fields.
 */
package id.my.xtend.complaint.activities.accountManagement

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.addAccountDetail.AddAccountDetailActivity
import id.my.xtend.complaint.adapter.account.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.BlurImage

class AccountManagementActivity : BaseActivity(), AccountManagementContracts.View {

    /**
     * Built with this activity as its view when the field is initialised. It is nulled in
     * onDestroy, so every later ?. call to it does nothing.
     */
    var presenter : AccountManagementContracts.Presenter? = AccountManagementPresenter(this)

    var parentMenu: ImageView? = null
    var qrImage: ImageView? = null
    var qrProgress: ProgressBar? = null
    var renewTextView: TextView? = null

    var parentView: LinearLayout? = null
    var logoutRelative: RelativeLayout? = null

    var childListView: RecyclerView? = null
    var acFullname: TextView? = null
    var acEmail: TextView? = null
    var acPhone: TextView? = null
    var loFullname: TextView? = null
    var editMe: TextView? = null
    var udob: TextView? = null
    var ugender: TextView? = null

    /**
     * Holds the uuid of the signed-in user once fetchMe has run. It is null before that, so an
     * early edit tap passes null to the presenter.
     */
    var uuids : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_management)//set static layout

        // The intent extras are handed over before any view is bound.
        presenter?.onCreate(intent.extras)//set presenter on create

        initToolbar()//set toolbar to activity
        acFullname = findViewById(R.id.account_user_fullname)
        acEmail = findViewById(R.id.account_user_email)
        acPhone = findViewById(R.id.account_user_phone)

        parentMenu = findViewById(R.id.accountm_parent_menu)
        qrImage = findViewById(R.id.account_qr_image)
        qrProgress = findViewById(R.id.account_qr_progress)
        renewTextView = findViewById(R.id.account_qr_generate)

        parentView = findViewById(R.id.accountm_linear_parent_view)
        logoutRelative = findViewById(R.id.accountm_logout_relative)

        childListView = findViewById(R.id.accountm_child_listview)

        editMe = findViewById(R.id.account_edit_user)
        udob = findViewById(R.id.account_user_dob)
        ugender = findViewById(R.id.account_user_gender)

        // Listeners are wired before data arrives, so taps before the first fetch still reach the
        // presenter.
        setOnClick()

        //set child listview
        prepareChildListView()
    }

    override fun onResume() {
        super.onResume()
        // Data is refetched on every resume, not only on the first start. This refreshes the
        // profile and child list after returning from the detail or edit screens.
        presenter?.onResume()

        //fetch data here
        presenter?.fetchdata()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        // The presenter is told first so it can release its work while the activity is still
        // alive. It is then dropped so that late callbacks from listeners hit null.
        presenter?.onDestroy()
        presenter = null

        super.onDestroy()
    }

    /**
     * Sets the screen title, shows a left-chevron navigation icon and makes that icon act as the
     * back button.
     */
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) as Toolbar;
        if(toolbar != null) {
            toolbar.title = getString(R.string.account_management)
        }
        if (toolbar != null) {
            toolbar.navigationIcon = ContextCompat.getDrawable(getActivityContext()!!, R.drawable.ic_chevron_left_white)
        }
        if(toolbar != null) {
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun showAlert(title: String?, message: String?) {
        showDialog(title, message)
    }

    override fun resetParentQrImage(qr: Bitmap) {
        qrImage?.setImageBitmap(qr)
    }

    /**
     * Installs a vertical list with dividers and an adapter that starts empty. fetchChild later
     * swaps the adapter's contents instead of creating a new adapter.
     */
    private fun prepareChildListView() {
        val layoutManager = LinearLayoutManager(getActivityContext())
        val dividerItemDecoration = DividerItemDecoration(getActivityContext(), LinearLayoutManager.VERTICAL)
        val listAdapter = Adapter(ArrayList<Account>())
        // Tapping a child account opens its detail screen and passes the account's uuid as the
        // "uuid" extra.
        listAdapter.clickListener { account ->
            val intent = Intent(getActivityContext(), AddAccountDetailActivity::class.java)
            intent.putExtra("uuid", account.uuid)
            startActivity(intent)
        }
        childListView?.setHasFixedSize(false)
        childListView?.layoutManager = layoutManager
        childListView?.addItemDecoration(dividerItemDecoration)
        childListView?.adapter = listAdapter
    }

    private fun setOnClick() {
        parentMenu?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter?.parentAccount()
            }
        })
        renewTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter?.renewQrCode()
            }
        })
        logoutRelative?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Logout needs confirmation: only the OK button calls doLogout, and Cancel just
                // closes the dialog.
                AlertDialog.Builder(getActivityContext())
                        .setMessage(getString(R.string.message_confirm))
                        .setTitle(getString(R.string.logout))
                        .setPositiveButton(getString(R.string.button_ok), object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                presenter?.doLogout()
                                dialog?.dismiss()
                            }
                        })
                        .setNegativeButton(getString(R.string.button_cancel), object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog?.dismiss()
                            }
                        }).create().show()
            }
        })
        editMe?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter?.editMe(uuids)
            }
        })
    }

    override fun fetchMe(me: Me) {
        uuids = me.uuid
        // A null or empty last name becomes "", so firstName "Ann" with no last name gives "Ann "
        // with a trailing space.
        var lstName = if (!me.lastName.isNullOrEmpty()) me.lastName else ""
        val fullName = me.firstName + " " + lstName
        acFullname?.text = fullName
        acEmail?.text = me.email
        acPhone?.text = me.phone
        loFullname?.text = fullName
        udob?.text = me.dob
        ugender?.text = me.gender
        // A non-null parent marks this user as a child account, so the parent-account entry and
        // the parent section are hidden.
        if (me.parent != null) {
            parentMenu?.visibility = View.GONE
            parentView?.visibility = View.GONE
        }
    }

    /**
     * Toggles the renew control while a renewal is running. With false, the label is disabled, the
     * progress bar is shown and the current QR is blurred with radius 28. With true, the progress
     * bar is hidden again.
     */
    override fun renewLabel(enable: Boolean) {
        renewTextView?.isEnabled = enable
        renewTextView?.isClickable = enable
        if (enable) {
            qrProgress?.visibility = View.GONE
        } else {
            // Only a bitmap-backed drawable can be blurred. Any other drawable, or an empty
            // ImageView, is left as it is.
            if (qrImage?.drawable is BitmapDrawable) {
                var b = (qrImage?.drawable as BitmapDrawable).bitmap
                var r = BlurImage.generate(this, b, 28F)
                qrImage?.setImageBitmap(r)
            }
            qrProgress?.visibility = View.VISIBLE
        }
    }

    /**
     * Relies on the Adapter that prepareChildListView installed; the cast fails if the list has no
     * adapter yet.
     */
    override fun fetchChild(child: List<Account>) {
        val adapter = childListView?.adapter as Adapter
        adapter.replaceAll(child)
    }

    override fun fetchQr(bitmap: Bitmap?) {
        qrImage?.setImageBitmap(bitmap)
    }
}
