/*
 * Shows one panic alert: the reporter's first name, a coloured status, the creation time and a map
 * with panic and guard markers. onCreate reads the "uuid" extra and asks the presenter for the
 * detail. The presenter answers through fetchDetail or showError. The map comes separately through
 * onMapReady into maps, and fetchDetail only reaches it through maps?, so a detail that arrives
 * before the map is ready fills the text but draws no markers. Lifecycle calls are passed on to
 * the presenter, which is dropped in onDestroy.
 */
package id.my.xtend.complaint.activities.panicDetail

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Emergency
import id.my.xtend.complaint.entities.PanicAlertLocation
import id.my.xtend.complaint.libraries.Support

class PanicDetailActivity : BaseActivity(), PanicDetailContracts.View, OnMapReadyCallback {

    /**
     * Built while the activity object is constructed, before onCreate, so it is handed an activity
     * whose views are not set up yet.
     */
    var presenter : PanicDetailContracts.Presenter? = PanicDetailPresenter(this)

    var toolbar: Toolbar? = null
    var uuids : String? = null

    var panicName : TextView? = null
    var panicStatus : TextView? = null
    var panicAt : TextView? = null
    var maps : GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panic_detail)

        // Runs before the views are looked up and before prepareDetail, so the presenter sees the
        // extras first.
        presenter?.onCreate(intent.extras)

        uuids = intent.getStringExtra("uuid")
        panicName = findViewById<TextView>(R.id.panic_name)
        panicStatus = findViewById<TextView>(R.id.panic_status)
        panicAt = findViewById<TextView>(R.id.panic_date_created)
        val map = supportFragmentManager.findFragmentById(R.id.panic_map) as SupportMapFragment
        map.getMapAsync(this)

        initToolbar()

        val uid = uuids
        // With no "uuid" extra, no request is made and only the snackbar is shown.
        if (uid != null && presenter != null) {
            presenter?.prepareDetail(uid)
        } else {
            // The first child of the content frame is the inflated layout, used as the snackbar's
            // anchor view.
            val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            Snackbar.make(rootView, getString(R.string.empty_uuid_message), Snackbar.LENGTH_SHORT).show()
        }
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
        // Nulled so that a later refresh tap or callback through presenter?. does nothing.
        presenter = null
        super.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        maps = googleMap

        maps?.mapType = GoogleMap.MAP_TYPE_NORMAL
        maps?.uiSettings?.isZoomControlsEnabled = true
        maps?.uiSettings?.isZoomGesturesEnabled = true
        maps?.uiSettings?.isCompassEnabled = true
    }

    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.panic_detail)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        // Tapping refresh repeats prepareDetail with the same uuid, and fetchDetail redraws the
        // map.
        toolbar?.inflateMenu(R.menu.single_refres)
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.single_refresh_item) {
                uuids?.let {
                    presenter?.prepareDetail(it)
                }
            }
            // Returns true for every menu item, so all item clicks count as handled even when they
            // are not the refresh item.
            true
        }
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Each text field changes only when its value is non-null, so on refresh a missing value
     * leaves the previous text in place.
     */
    override fun fetchDetail(panic: Emergency, guardLocation: PanicAlertLocation?) {
        panic.userProfile?.let {
            panicName?.text = it.firstName
        }

        panic.panicAlertStatus?.let {
            val color = Color.parseColor(Support.getStatusColor(it, Support.STATUS_COLOR.PANIC))

            panicStatus?.setTextColor(color)
            panicStatus?.text = it
        }

        panic.createdAt?.let {
            val date = Support.stringToDateISO(it)
            val df = Support.getDeviceDateTimeFormat(this, " - ")
            val ds = Support.dateToString(date, df)
            panicAt?.text = ds
        }

        // Removes the markers from an earlier load so that refreshes do not stack markers.
        maps?.clear()

        // A missing coordinate becomes 0.0, so a panic without a location is drawn at latitude 0,
        // longitude 0.
        val latPanic = panic.latitude ?: 0.0
        val longPanic = panic.longitude ?: 0.0

        if (guardLocation != null) {
            val latGuard = guardLocation.latitude ?: 0.0
            val longGuard = guardLocation.longitude ?: 0.0
            val loc = LatLng(latGuard, longGuard)
            // Hue 120 gives a green guard marker, and hue 0 below gives a red panic marker.
            maps?.addMarker(MarkerOptions().position(loc).title("Guard Location").icon(
                BitmapDescriptorFactory.defaultMarker(120f)
            ))
        }

        val panic_loc = LatLng(latPanic, longPanic)
        maps?.addMarker(MarkerOptions().position(panic_loc)
            .title("Panic Location").icon(
                BitmapDescriptorFactory.defaultMarker(0f)))
        // The camera always centres on the panic at zoom 16, so a distant guard marker may be off
        // screen.
        maps?.animateCamera(CameraUpdateFactory.newLatLngZoom(panic_loc, 16.0f))
    }

    override fun showError(title: String?, message: String?) {
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // The title is ignored, and a null message falls back to the default error string.
        Snackbar.make(rootView, message ?: getString(R.string.default_error_message), Snackbar.LENGTH_SHORT).show()
    }
}
