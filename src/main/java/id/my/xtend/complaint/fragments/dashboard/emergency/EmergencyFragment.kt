/*
 * Runs a panic-alert screen whose button must be tapped five times before an alert goes out. On
 * the fifth tap it checks that GPS is on. It then opens a hidden front camera that takes one
 * picture, and requests location fixes. The first usable fix goes to the presenter along with the
 * picture. The presenter reports back through the EmergencyContracts.View callbacks:
 * showSuccesNotice saves the alert uuid and switches to the in-emergency layout, and
 * showSuccessResolveNotice clears it and resets the screen. Alert state lives in the activity's
 * preferences, so getState must run before setOnClick picks the starting layout. A bound
 * LocationService keeps tracking between onStart and onStop.
 */
package id.my.xtend.complaint.fragments.dashboard.emergency

import android.Manifest
import android.animation.Animator
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.snackbar.Snackbar
import com.otaliastudios.cameraview.Audio
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.Facing
import com.otaliastudios.cameraview.Flash

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.entities.Emergency
import id.my.xtend.complaint.entities.GuardProfile
import id.my.xtend.complaint.libraries.PermissionsChecker
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.services.LocationService

class EmergencyFragment : BaseFragment(), EmergencyContracts.View {
    /**
     * Created with this fragment as its view; set to null in onDestroy, after which every
     * presenter?. call does nothing.
     */
    var presenter: EmergencyContracts.Presenter? = EmergencyPresenter(this)

    var panicButton: RelativeLayout? = null
    var sirine: ImageView? = null
    var panicDisable: RelativeLayout? = null
    var emergencyText: TextView? = null
    var panicMessage: TextView? = null
    var bg: ImageView? = null
    var panicBg: ImageView? = null
    var confirmSafety: RelativeLayout? = null
    var noticeLocation: TextView? = null
    var confirmSafetyWait: RelativeLayout? = null
    var counterStat: TextView? = null
    var shareLocation: ImageView? = null
    var mainWrapper: RelativeLayout? = null
    var cameraPreview: LinearLayout? = null
    var confirmText: TextView? = null
    var resolveDisable: ImageView? = null

    var camera: CameraView? = null
    /**
     * Holds the JPEG bytes from the camera callback. It is still null if the first location fix
     * arrives before the picture is taken, and sendLocation then receives null.
     */
    internal var captureImage: ByteArray? = null

    /**
     * 1 means an alert is open, read from the activity preferences key "panicAlert"; setOnClick
     * uses it to choose between resetButton and inEmergency.
     */
    var emergencyState: Int = 0
    /**
     * Taps left before the alert fires. Each tap from 5 down to 1 lowers it and recolours the
     * background; a tap at 1 sends.
     */
    var panicCounter: Int = 5
    var uuids: String? = null
    private var phoneCallNumber: String? = null
    var mService: LocationService? = null
    var mBound: Boolean = false
    /**
     * Records whether bindService succeeded, so onStop only unbinds a connection that was actually
     * requested.
     */
    private var mBindRequested = false
    var locationManager: LocationManager? = null
    var altitude = 0.0
    var longitude = 0.0
    var latitude = 0.0
    /**
     * Number of fixes sent from locationListener. Only the fix that finds it at 0 is sent, and
     * resetButton clears it for the next alert.
     */
    var shared = 0
    /**
     * Raised by inEmergency and zeroed by resetButton; the share-location button sends a resolve
     * only while it equals 1.
     */
    var shareStatus: Int = 0
    private var checker: PermissionsChecker? = null

    private val alertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            panicVisitPrepare()
        }
    }

    private val mServiceConnection = object : ServiceConnection {
        // The cast assumes the binder comes from LocationService in this process; mService stays
        // null until this runs, so early showSuccesNotice calls skip service tracking.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as LocationService.LocalBinder
            mService = binder.getService()
            mBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
            mBound = false
        }
    }

    private val locationListener = object : LocationListener {
        // Network and GPS both feed this listener. Every fix updates the three coordinates, but
        // only the first one with non-zero latitude and longitude is sent. For example, (0.0,
        // 106.8) is skipped, while (-6.2, 106.8) is sent and sets shared to 1.
        override fun onLocationChanged(location: Location) {
            latitude = location.latitude
            longitude = location.longitude
            altitude = location.altitude

            if (latitude != 0.0 && longitude != 0.0 && shared == 0) {
                presenter?.sendLocation(latitude, longitude, altitude, captureImage)
                shared++
            }
        }

        override fun onProviderDisabled(provider: String) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_emergency, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Binds with BIND_AUTO_CREATE, so the service is created on demand; a null activity counts
        // as not requested.
        mBindRequested = activity?.bindService(Intent(activity, LocationService::class.java), mServiceConnection, Context.BIND_AUTO_CREATE) ?: false
        context?.let{
            // A "panicAlertVisiting" local broadcast reloads the panic detail. The receiver is
            // unregistered in onStop.
            LocalBroadcastManager.getInstance(it).registerReceiver(alertReceiver, IntentFilter("panicAlertVisiting"))
        }

        // Reloads the panic detail each time the fragment starts, as well as when the broadcast
        // arrives.
        panicVisitPrepare()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()

        // Shows the counter's current value again on return, since the view may have been rebuilt.
        counterStat?.text = panicCounter.toString()
    }

    override fun onPause() {
        presenter?.onPause()

        super.onPause()
    }

    override fun onStop() {
        if (mBindRequested) {
            activity?.unbindService(mServiceConnection)
            mBindRequested = false
        }
        // Cleared even if the disconnect callback never ran, because unbinding does not call
        // onServiceDisconnected.
        mBound = false
        context?.let{
            LocalBroadcastManager.getInstance(it).unregisterReceiver(alertReceiver)
        }

        super.onStop()
    }

    override fun onDestroy() {
        // Stops the fragment's own listener; the bound service's updates are stopped separately by
        // showSuccessResolveNotice.
        locationManager?.removeUpdates(locationListener)
        context?.let{
            LocalBroadcastManager.getInstance(it).unregisterReceiver(alertReceiver)
        }

        super.onDestroy()

        // The presenter is released after super.onDestroy and then dropped, so later callbacks
        // cannot reach it.
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter?.onCreate()

        panicButton = view.findViewById(R.id.panic_button_relative)
        sirine = view.findViewById(R.id.emergency_sirine)
        bg = view.findViewById(R.id.panic_button_bg)
        emergencyText = view.findViewById(R.id.emergency_text)
        counterStat = view.findViewById(R.id.emergency_counter)
        shareLocation = view.findViewById(R.id.share_location)
        panicMessage = view.findViewById(R.id.panic_message)
        confirmText = view.findViewById(R.id.confirm_safety)
        noticeLocation = view.findViewById(R.id.notice_location)
        panicDisable = view.findViewById(R.id.panic_button_disable_relative)
        resolveDisable = view.findViewById(R.id.resolve_disable)
        panicBg = view.findViewById(R.id.panic_bg)
        confirmSafety = view.findViewById(R.id.panic_state_button_relative)
        confirmSafetyWait = view.findViewById(R.id.panic_state_button_relative_disable)
        mainWrapper = view.findViewById(R.id.main_wrapper)
        cameraPreview = view.findViewById(R.id.emergency_camera_preview)

        // Assigned before setOnClick, because resetButton and the click handlers remove updates
        // through it.
        locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

        shareLocation?.setImageResource(R.drawable.ic_share_location)

        // Order matters: permissions are asked first, getState loads emergencyState, setOnClick
        // uses it for the starting layout, and the emergency number is fetched last.
        checkSelfPermission()
        getState()
        setOnClick()
        prepareEmergencyCall()
    }

    private fun checkSelfPermission() {
        // The result of this request (code 114) is not acted on in onRequestPermissionsResult; it
        // only asks up front.
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        activity?.let { current ->
            checker = PermissionsChecker(current, permissions)
            checker?.let {
                if (!it.isPermissionsGranted()) {
                    checkPermissions(114, permissions)
                }
            }
        }
    }

    private fun checkPermissions(requestCode: Int, permission: Array<String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permission, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Any single denial makes the whole request count as denied. For example, results
        // [GRANTED, DENIED, GRANTED] give false.
        var isGranted = true
        permissions.indices.forEach {
            if (grantResults[it].toLong() == PackageManager.PERMISSION_DENIED.toLong()) {
                isGranted = false
            }
        }
        // Only the request made from getCurrentLocation continues the panic flow
        if (requestCode == 157) {
            // Granting resumes the send path that getCurrentLocation paused: the camera opens and
            // location is requested again.
            if (isGranted) {
                prepareCamera()
                getCurrentLocation()
            } else {
                val view = (activity?.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                val text = getString(R.string.cannot_use_panic)
                // Uses the first child of the activity's content view as the Snackbar anchor.
                val snackbar = Snackbar.make(view!!, text, Snackbar.LENGTH_SHORT)
                snackbar.show()
            }
        }
    }

    private fun prepareEmergencyCall() {
        presenter?.emergencyCall()
    }

    /**
     * Does nothing without CAMERA permission, so an alert can go out with no picture.
     */
    private fun prepareCamera() {
        activity?.let { activity ->
            if (PermissionsChecker(activity, arrayOf(Manifest.permission.CAMERA)).isPermissionsGranted()) {
                camera = CameraView(activity)
                // Front camera with flash and audio off, sized like the main wrapper.
                camera?.apply { facing = Facing.FRONT }
                camera?.apply { flash = Flash.OFF }
                camera?.apply { audio = Audio.OFF }
                camera?.apply { layoutParams = mainWrapper?.layoutParams }
                camera?.addCameraListener(object : CameraListener() {
                    override fun onPictureTaken(picture: ByteArray?) {
                        super.onPictureTaken(picture)
                        picture?.let {
                            captureImage = it
                        }

                        hideCamera()
                    }

                    override fun onCameraError(exception: CameraException) {
                        super.onCameraError(exception)
                        Toast.makeText(activity, exception.localizedMessage, Toast.LENGTH_LONG).show()

                        hideCamera()
                    }

                    override fun onCameraOpened(options: CameraOptions?) {
                        // Takes the picture as soon as the camera opens, with no user action;
                        // onPictureTaken then stores it and hides the camera.
                        camera?.capturePicture()
                        super.onCameraOpened(options)
                    }
                })
                cameraPreview?.addView(camera)
                // A 1 ms slide to translationY 0 brings the preview into place. The camera starts
                // at the beginning of the animation, and the preview is pinned to the parent top
                // at the end.
                cameraPreview?.animate()?.translationY(0f)?.setDuration(1)?.setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator?) {
                        camera?.start()
                    }

                    override fun onAnimationEnd(animator: Animator?) {
                        val camerView  = cameraPreview?.layoutParams as RelativeLayout.LayoutParams
                        camerView.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        cameraPreview?.layoutParams = camerView
                    }

                    override fun onAnimationCancel(animator: Animator?) {

                    }

                    override fun onAnimationRepeat(animator: Animator?) {

                    }
                })?.start()
            }
        }
    }

    internal fun hideCamera() {
        // Slides the preview down by the wrapper's height, or 999 px when there is no wrapper. The
        // camera stops at the start of the slide, and it is destroyed and removed from the layout
        // at the end.
        cameraPreview?.animate()?.translationY(if (mainWrapper != null) mainWrapper?.height?.toFloat()!! else 999f)?.setDuration(1)?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator?) {
                camera?.stop()
            }

            override fun onAnimationEnd(animator: Animator?) {
                camera?.destroy()
                cameraPreview?.removeAllViews()
            }

            override fun onAnimationCancel(animator: Animator?) {}

            override fun onAnimationRepeat(animator: Animator?) {

            }
        })?.start()
    }

    override fun onDetach() {
        // Frees the camera if the fragment is detached while the preview is still open.
        camera?.stop()
        camera?.destroy()
        cameraPreview?.removeAllViews()

        super.onDetach()
    }

    private fun panicVisitPrepare() {
        context?.let{
            // Reads a uuid stored in a separately named preferences file rather than the activity
            // preferences; a missing or empty value skips the detail request.
            val panicUuid = it.getSharedPreferences("my.net.pelvotro.preferences.shared", Context.MODE_PRIVATE)?.getString("panicAlertUuid", "")
            if (panicUuid != null && panicUuid.isNotEmpty()) {
                presenter?.panicDetail(panicUuid)
            }
        }
    }

    /**
     * true shows the disabled panic button while a send is in progress; false brings back the live
     * button.
     */
    private fun enableSending(stat: Boolean) {
        if (stat) {
            panicDisable?.visibility = View.VISIBLE
            panicButton?.visibility = View.GONE
        } else {
            panicDisable?.visibility = View.GONE
            panicButton?.visibility = View.VISIBLE
        }
    }

    /**
     * true swaps the confirm-safety button for its waiting state and shows the counter block while
     * a resolve request is pending.
     */
    private fun enableResolving(stat: Boolean) {
        if (stat) {
            confirmSafety?.visibility = View.GONE
            confirmSafetyWait?.visibility = View.VISIBLE

            requireView().findViewById<LinearLayout>(R.id.emergency_share_location).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.counter_block).visibility = View.VISIBLE
        } else {
            confirmSafety?.visibility = View.VISIBLE
            confirmSafetyWait?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.emergency_share_location).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.counter_block).visibility = View.GONE
        }
    }

    private fun setOnClick() {
        panicButton?.setOnClickListener{
            if (panicCounter == 1) {
                enableSending(true)
                // statusCheck shows the enable-GPS dialog itself when it returns false; the button
                // is then restored and the counter goes back to 5.
                if (statusCheck()) {
                    prepareCamera()
                    getCurrentLocation()
                } else {
                    enableSending(false)
                    resetButton()
                }
            } else {
                panicCounter--
                when (panicCounter) {
                    // Background colour follows the taps left: 4 to panic_state4 down to 1 to
                    // panic_state1. resetButton restores panic_state5.
                    4 -> panicBg?.setColorFilter(ContextCompat.getColor(activity?.applicationContext!!, R.color.panic_state4))
                    3 -> panicBg?.setColorFilter(ContextCompat.getColor(activity?.applicationContext!!, R.color.panic_state3))
                    2 -> panicBg?.setColorFilter(ContextCompat.getColor(activity?.applicationContext!!, R.color.panic_state2))
                    1 -> panicBg?.setColorFilter(ContextCompat.getColor(activity?.applicationContext!!, R.color.panic_state1))
                    else -> {
                    }
                }

                counterStat?.text = panicCounter.toString()
            }
        }

        confirmSafety?.setOnClickListener{
            enableResolving(true)

            if (locationManager != null) {
                // Stops local fixes before resolving, so no further fix reaches the listener.
                locationManager?.removeUpdates(locationListener)
            }

            val sp = activity?.getPreferences(Context.MODE_PRIVATE)
            // The uuid saved by showSuccesNotice. When none is stored, a single space is sent as
            // the uuid.
            uuids = sp?.getString("uuid", " ")
            presenter?.sendResolve(uuids)
        }

        shareLocation?.setOnClickListener{
            if (shareStatus == 1) {
                enableResolving(true)

                if (locationManager != null) {
                    locationManager?.removeUpdates(locationListener)
                }

                val sp = activity?.getPreferences(Context.MODE_PRIVATE)
                uuids = sp?.getString("uuid", " ")
                presenter?.sendResolve(uuids)
            }
        }

        when (emergencyState) {
            0 -> resetButton()
            1 -> inEmergency()
        }

        // Does nothing until addEmergencyNumber has supplied a number.
        requireView().findViewById<ImageButton>(R.id.emergency_call_center).setOnClickListener { phoneCallNumber?.let { it1 -> call(it1) } }
    }

    private fun getState() {
        val sp = activity?.getPreferences(Context.MODE_PRIVATE)

        if (sp != null) {
            emergencyState = sp.getInt("panicAlert", 0)
            // Missing keys give state 0 and the literal "empty" as the uuid.
            uuids = sp.getString("uuid", "empty")
        }
    }

    private fun getCurrentLocation() {
        val permissions = arrayOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        if (activity != null) {
            // Narrows the shared checker to the location and internet permissions before testing
            // them; a denial triggers request 157, whose result handler resumes this flow.
            checker?.setPermissionsList(permissions)
            if (checker!=null && !checker!!.isPermissionsGranted()) {
                checkPermissions(157, permissions)
            } else {
                if (Support.isNetworkConnected(requireContext())) {
                    try {
                        // Zero minimum time and distance on both providers, so every fix reaches
                        // the listener, which is gated by shared.
                        locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener)
                        locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, locationListener)
                    } catch (e: SecurityException) {
                        // A permission revoked between the check and this request is only logged,
                        // so no location is sent and the button stays disabled.
                        e.printStackTrace()
                    }

                } else {
                    val error = getString(R.string.error)
                    val msg = getString(R.string.no_internet_connection)
                    // showError also resets both button groups and the panic layout.
                    showError(error, msg)
                }
            }
        }
    }

    private fun statusCheck(): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked; network location alone does not let an alert start.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps()
            return false
        }

        return true
    }

    private fun buildAlertMessageNoGps() {
        // Cannot be dismissed by tapping outside. "Yes" opens location settings, and "No" resets
        // the button.
        val builder = AlertDialog.Builder(context)
        builder.setMessage(getString(R.string.gps_enable_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes),
                        { dialog, id ->
                            startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            dialog.dismiss()
                        })
                .setNegativeButton(getString(R.string.no),
                        { dialog, id ->
                            resetButton()
                            dialog.dismiss()
                        })
        builder.create().show()
    }

    private fun inEmergency() {
        shareLocation?.visibility = View.GONE
        confirmText?.visibility = View.GONE
        panicButton?.visibility = View.GONE
        confirmSafety?.visibility = View.VISIBLE
        panicMessage?.text = getString(R.string.panic_message_2)

        noticeLocation?.visibility = View.GONE
        // Sets the final-state colour so a restored alert looks the same as one just sent.
        panicBg?.setColorFilter(ContextCompat.getColor(activity?.applicationContext!!, R.color.panic_state1))

        // Counted from 0 after resetButton, so a single entry gives 1.
        shareStatus++

        requireView().findViewById<LinearLayout>(R.id.emergency_share_location).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.counter_block).visibility = View.VISIBLE
    }

    private fun resetButton() {
        shareStatus = 0
        panicCounter = 5
        // Stops the fragment listener so no fix from an earlier attempt reaches the presenter.
        locationManager?.removeUpdates(locationListener)
        // Clearing `shared` lets the first fix of the next alert be sent.
        shared = 0

        shareLocation?.visibility = View.VISIBLE
        confirmText?.visibility = View.VISIBLE
        panicButton?.visibility = View.VISIBLE
        confirmSafety?.visibility = View.GONE
        panicMessage?.text = getString(R.string.panic_instruction)
        panicButton?.isClickable = true
        panicBg?.setColorFilter(ContextCompat.getColor(activity?.applicationContext!!, R.color.panic_state5))
        noticeLocation?.visibility = View.VISIBLE

        requireView().findViewById<LinearLayout>(R.id.emergency_share_location).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.counter_block).visibility = View.GONE

        context?.let{
            // Removing panicAlertUuid means panicVisitPrepare makes no detail request until
            // another uuid is stored.
            it.getSharedPreferences("my.net.pelvotro.preferences.shared", Context.MODE_PRIVATE).edit().apply {
                this.remove("panicAlertUuid")
                this.apply()
            }
        }
    }

    override fun showSuccesNotice(uuid: String) {
        enableSending(false)
        uuids = uuid

        // Hands tracking for this uuid to the bound service; skipped while the service is not yet
        // connected.
        mService?.requestLocationUpdates(uuid)

        // The chained apply/also calls all act on one editor. The final apply writes panicAlert=1
        // and the uuid together, so getState restores the emergency layout next time.
        val sp = activity?.getPreferences(Context.MODE_PRIVATE) as SharedPreferences?
        sp?.edit()?.apply {
            this.putInt("panicAlert", 1)
        }?.also {
            it.putString("uuid", uuid)
        }?.also {
            it.apply()
        }

        // Switches to the in-emergency layout after the state is saved.
        inEmergency()

        val view = (activity?.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        val text = getString(R.string.success_location_message)
        val snackbar = Snackbar.make(view!!, text, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    override fun showSuccessResolveNotice() {
        enableResolving(false)

        // Stops the service's tracking that showSuccesNotice started.
        mService?.removeLocationUpdates()

        val sp = activity?.getPreferences(Context.MODE_PRIVATE) as SharedPreferences?
        sp?.edit()?.apply {
            this.putInt("panicAlert", 0)
        }?.also {
            // A null string removes the key, so getState later reads "empty".
            it.putString("uuid", null)
        }?.also {
            it.apply()
        }

        resetButton()

        val view = (activity?.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        val text = getString(R.string.success_resolve_message)
        val snackbar = Snackbar.make(view!!, text, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    override fun showError(title: String?, message: String?) {
        enableSending(false)
        enableResolving(false)
        resetButton()

        val view = (activity?.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        // Falls back to the default error text when the presenter passes no message.
        val text = message ?: getString(R.string.default_error_message)
        val snackbar = Snackbar.make(view!!, text, Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    override fun addEmergencyNumber(number: String) {
        // Stored for the call-center button; call() still needs CALL_PHONE permission to dial.
        phoneCallNumber = number
    }

    override fun onDetailPanic(detail: Emergency) {
        // A null status is shown as "Unknown".
        val stat = detail.panicAlertStatus ?: "Unknown"
        requireView().findViewById<TextView>(R.id.notice_emergency_status).text = "Your emergency Status: $stat"
    }

    override fun onDetailVisit(detail: GuardProfile) {
        // The estimate text becomes visible and clickable only once visit details arrive. Each tap
        // builds a fresh dialog from the given detail.
        requireView().findViewById<TextView>(R.id.emergency_counter_time).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.emergency_counter_time).setOnClickListener {
            // A missing email or phone is shown as "-".
            val items = arrayOf(String.format("Name: %s %s", detail.firstName, detail.lastName), String.format("Email: %s", if (detail.email != null) detail.email else "-"), String.format("Phone: %s", if (detail.phone != null) detail.phone else "-"))
            val builder = AlertDialog.Builder(activity).setTitle("Detail Visit").setItems(items) { dialog, which ->
                // The 'which' argument contains the index position
                // of the selected item
            }.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }

            if (detail.phone != null) {
                // A Call button is offered only when the profile has a phone number.
                builder.setNeutralButton("Call") { dialog, which ->
                    dialog.dismiss()
                    val phone = detail.phone
                    if (phone != null) {
                        call(phone)
                    }
                }
            }

            builder.create().show()
        }
    }

    override fun onEstimateVisit(estimate: String) {
        // An empty estimate keeps whatever text is already shown.
        if (estimate.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.emergency_counter_time).text = "Time estimate : $estimate"
        }
    }

    internal fun call(phone: String) {
        activity?.let { activity ->
            if (PermissionsChecker(activity, arrayOf(Manifest.permission.CALL_PHONE)).isPermissionsGranted()) {
                val callIntent = Intent(Intent.ACTION_CALL)
                callIntent.data = Uri.parse("tel:$phone")
                startActivity(callIntent)
            }
        }
    }
}
