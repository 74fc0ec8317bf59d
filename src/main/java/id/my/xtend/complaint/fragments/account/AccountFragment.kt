/*
 * Shows the user's account screen: name, role, phone, account name and a QR image, plus rows for
 * family accounts, password change, help and logout. The fragment is the view side of
 * AccountContracts. It forwards lifecycle events and clicks to a presenter, and the presenter
 * sends results back through the override callbacks such as fetchMe, fetchQr and renewLabel. When
 * the view is created, the screen is first filled from data already held by a hosting
 * VisitorListActivity. Each resume then asks the presenter for fresh data. The presenter is
 * released on destroy, so any later call through it does nothing.
 */
package id.my.xtend.complaint.fragments.account

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.snackbar.Snackbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.visitorList.VisitorListActivity
import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.entities.Account
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.BlurImage
import id.my.xtend.complaint.services.LocationService
import id.my.xtend.complaint.services.Utils

import java.util.Locale

import my.net.pelvotro.genietemplate.Cell.MenuWithLeftIconAndArrow

class AccountFragment: BaseFragment(), AccountContracts.View, Toolbar.OnMenuItemClickListener{
    var acFullname: TextView? = null
    var acRole: TextView? = null
    var acPhone: TextView? = null
    var acLocation: TextView? = null
    var qrImage: ImageView? = null
    var qrProgress: ProgressBar? = null
    var renewTextView: TextView? = null
    var logoutRelative: RelativeLayout? = null
    var editMe: Button? = null
    var familyMenu: MenuWithLeftIconAndArrow? = null
    var changePasswordMenu: LinearLayout? = null
    var helpMenu: LinearLayout? = null

    /**
     * Updated by both getMe and fetchMe whenever a user is shown.
     */
    var uuids: String? = null

    /**
     * Built when the fragment is constructed, before any view exists. It is nullable so onDestroy
     * can release it, and every call goes through ?. for that reason.
     */
    var presenter: AccountContracts.Presenter? = AccountPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view. An id
        // missing from this layout leaves its field null, and later ?. calls then skip it.
        val root = inflater.inflate(R.layout.fragment_account, container, false)
        this.acFullname = root?.findViewById(R.id.account_user_fullname)
        this.acRole = root?.findViewById(R.id.account_user_role)
        this.acPhone = root?.findViewById(R.id.account_user_phone)
        this.qrImage = root?.findViewById(R.id.account_qr_image)
        this.qrProgress = root?.findViewById(R.id.account_qr_progress)
        this.renewTextView = root?.findViewById(R.id.account_qr_generate)
        this.logoutRelative = root?.findViewById(R.id.account_logout_relative)
        this.editMe = root?.findViewById(R.id.account_edit_user)
        // The account_user_dob view is used to show the account name in buildDetail and fetchMe.
        this.acLocation = root?.findViewById(R.id.account_user_dob)
        this.familyMenu = root?.findViewById(R.id.menu_family_account)
        this.changePasswordMenu = root?.findViewById(R.id.menu_change_password)
        this.helpMenu = root?.findViewById(R.id.menu_help)
        return root
    }

    override fun onResume() {
        super.onResume()
        this.presenter?.onResume()
        // Runs on every resume, so the details are fetched again each time the fragment returns to
        // the foreground.
        this.presenter?.fetchdata()
    }

    override fun onPause() {
        this.presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter gets its onDestroy before the reference is dropped. Clearing it first
        // would skip that call.
        this.presenter?.onDestroy()
        this.presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is told about creation before the listeners are wired and before the
        // cached data is shown.
        this.presenter?.onCreate()
        this.initToolbar()

        this.familyMenu?.setOnClickListener {
            this.presenter?.parentAccount()
        }

        this.renewTextView?.setOnClickListener {
            this.presenter?.renewQrCode()
        }

        this.logoutRelative?.setOnClickListener {
            this.showLogoutDialog()
        }

        this.changePasswordMenu?.setOnClickListener {
            this.presenter?.changePassword()
        }

        this.helpMenu?.setOnClickListener {
            this.presenter?.help()
        }

        this.editMe?.setOnClickListener {
            // The snackbar is anchored to the first child of the activity's content view. The !!
            // throws if the fragment is detached or that view has no children.
            val viewContent: ViewGroup? = activity?.findViewById<View>(android.R.id.content) as? ViewGroup
            val parentLayout: View? = viewContent?.getChildAt(0)
            val snackbar = Snackbar.make(parentLayout!!, "Coming Soon!", Snackbar.LENGTH_SHORT)
            snackbar.show()
        }

        // Cached host data shows first, because the presenter's fetch only starts in onResume,
        // which runs after this.
        this.getMe()
        this.loadQrImage()
    }

    private fun initToolbar() {
        // The title view is looked up in the activity, not in this fragment's root, so it is only
        // set when the host layout contains it.
        val toolbarTitle: TextView? = activity?.findViewById(R.id.fragment_account_toolbar_title)
        toolbarTitle?.text = getString(R.string.my_account)
        this.familyMenu?.setTitleText("FAMILY ACCOUNTS")
        this.familyMenu?.setMenuIcon(R.drawable.family_account_vector)
    }

    /**
     * Returns true for any item, so every click is consumed, but only the change-password item
     * triggers an action.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {

        if (item?.itemId == R.id.account_menu_change_password)  {
            this.presenter?.changePassword()
        }

        return true
    }

    /**
     * Does nothing unless the host is VisitorListActivity and already holds a Me.
     */
    fun getMe() {
        if (activity is VisitorListActivity) {
            var me: Me? = (activity as VisitorListActivity).me
            if (me != null) {
                this.buildDetail(me)
                uuids = me?.uuid
            }
        }
    }

    fun loadQrImage() {
        if (activity is VisitorListActivity) {
            var qrImage: Bitmap? = (activity as VisitorListActivity).qrImage
            if (qrImage != null) {
                this.attachQrImage(qrImage)
            }
        }
    }

    /**
     * Unlike buildDetail, the full name is uppercased with the default locale. For example,
     * firstName "ana" with a null lastName becomes "ana " and then "ANA ". A role of "admin" shows
     * as "Admin". A null account name leaves the previous text in place.
     */
    override fun fetchMe(me: Me) {
        uuids = me.uuid
        val lastName = if (me.lastName.isNullOrEmpty()) "" else me.lastName
        val fullname = me.firstName + " " + lastName
        acFullname?.text = fullname.uppercase(Locale.getDefault())
        acRole?.text = me.role?.replaceFirstChar { if (it.isLowerCase()) it.toString().uppercase(Locale.getDefault()) else it.toString() }
        acPhone?.text = me.phone
        me.account?.name?.let { acLocation?.text = it }
    }

    /**
     * Child accounts passed here are not displayed.
     */
    override fun fetchChild(child: List<Account>?) {

    }

    override fun fetchQr(bitmap: Bitmap?) {
        qrImage?.setImageBitmap(bitmap)
    }

    /**
     * The title is ignored; only the message is shown.
     */
    override fun alertFailed(title: String?, message: String) {
        val viewContent: ViewGroup? = activity?.findViewById<View>(android.R.id.content) as? ViewGroup
        val parentLayout: View? = viewContent?.getChildAt(0)
        val snackbar = Snackbar.make(parentLayout!!, message, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    /**
     * With false, the renew label stops taking clicks and the progress bar appears. With true, the
     * progress bar is only hidden, and the blurred bitmap stays until another call sets a new
     * image.
     */
    override fun renewLabel(enable: Boolean) {
        this.renewTextView?.isEnabled = enable
        this.renewTextView?.isClickable = enable
        if (enable) {
            this.qrProgress?.visibility = View.GONE
        } else {
            // Blur the current QR code while a new one is being generated
            if (this.qrImage?.drawable is BitmapDrawable) {
                // Only a BitmapDrawable can be blurred. Any other drawable, or no drawable at all,
                // is left as it is.
                val bitmapDrawable = (this.qrImage?.drawable as BitmapDrawable)
                val bitmap = bitmapDrawable.bitmap
                // The blur uses a radius of 28f. The !! throws if the fragment is no longer
                // attached to a context.
                val blurImage = BlurImage.generate(this.context!!, bitmap, 28f)
                this.qrImage?.setImageBitmap(blurImage)
            }
            this.qrProgress?.visibility = View.VISIBLE
        }
    }

    override fun showAlert(title: String?, message: String?) {
        val viewContent: ViewGroup? = activity?.findViewById<View>(android.R.id.content) as? ViewGroup
        val parentLayout: View? = viewContent?.getChildAt(0)
        // A null message falls back to the default_error_message string. The title is not shown.
        val snackbar = Snackbar.make(parentLayout!!, message ?: getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    override fun buildDetail(me: Me) {
        val lastName = if (me.lastName.isNullOrEmpty()) "" else me.lastName
        val fullname = me.firstName + " " + lastName
        acFullname?.text = fullname
        acRole?.text = me.role?.replaceFirstChar { if (it.isLowerCase()) it.toString().uppercase(Locale.getDefault()) else it.toString() }
        acPhone?.text = me.phone
        me.account?.name?.let { acLocation?.text = it }
    }

    /**
     * A null bitmap clears the image.
     */
    override fun resetParentQrImage(qr: Bitmap?) {
        qrImage?.setImageBitmap(qr)
    }

    override fun attachQrImage(qr: Bitmap?) {
        qrImage?.setImageBitmap(qr)
    }

    /**
     * With the stored state set, the started service removes its own updates and stops. The
     * preferences are the activity's own file, and a null string removes the "uuid" key.
     */
    override fun stopTracking() {
        // The state is stored before the service starts, so the service reads it on start. The !!
        // throws if the fragment is detached.
        Utils.setRequestingLocationState(this.context!!, true)
        val serviceIntent = Intent(activity, LocationService::class.java)
        this.context?.startService(serviceIntent)
        val preference: SharedPreferences? = activity?.getPreferences(Context.MODE_PRIVATE)
        val editor = preference?.edit()
        // The panic alert flag is reset in the same preference file.
        editor?.putInt("panicAlert", 0)
        editor?.putString("uuid", null)
        editor?.apply()
    }

    /**
     * The dialog can be cancelled, so back or a tap outside closes it without logging out. Only
     * the OK button calls doLogout, and it dismisses the dialog first.
     */
    private fun showLogoutDialog() {
        val successDialog = Dialog(this.getActivityContext()!!)
        // requestFeature must come before setContentView; calling it afterwards throws.
        successDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        successDialog.setContentView(R.layout.view_dialog_logout)
        successDialog.setCancelable(true)

        successDialog.findViewById<Button>(R.id.view_dialog_logout_ok_button).setOnClickListener {
            successDialog.dismiss()
            this.presenter?.doLogout()
        }

        successDialog.findViewById<Button>(R.id.view_dialog_logout_cancel_button).setOnClickListener {
            successDialog.dismiss()
        }

        successDialog.show()
    }
}
