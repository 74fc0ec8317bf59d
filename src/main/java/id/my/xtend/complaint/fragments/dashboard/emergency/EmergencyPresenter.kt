/*
 * Runs the emergency screen's logic. Requests from the view (send location, resolve, call number,
 * panic detail) go to the interactor, and its results come back through the InteractorOutput
 * overrides, which update the view. A successful alert saves its uuid and requests the alert's
 * detail. A "visited" status then asks for the alert's locations. The stored coordinates are the
 * origin for a directions request, whose travel time becomes an hours-and-minutes estimate.
 */
package id.my.xtend.complaint.fragments.dashboard.emergency

import android.app.Activity
import android.content.Context
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Emergency
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.requests.emergency.AlertLocationResult
import id.my.xtend.complaint.requests.emergency.ResponseGoogleDirection

import java.util.concurrent.TimeUnit

class EmergencyPresenter(var view: EmergencyContracts.View?) : EmergencyContracts.Presenter, EmergencyContracts.InteractorOutput {

    var router: EmergencyContracts.Router? = null
    /**
     * Built eagerly with this presenter as its output, so interactor results arrive through the
     * override methods below.
     */
    var interactor: EmergencyContracts.Interactor? = EmergencyInteractor(this)

    /**
     * Origin for the directions request, set by either sendLocation overload or by
     * onPanicLocationResult; while either is null, onVisitDetailResult requests no directions.
     */
    private var latitude : Double? = null
    private var longitude : Double? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val context = view?.getActivityContext()
        // The router is only built from an Activity context; otherwise it stays null and every
        // router call is skipped.
        if (context is Activity) {
            router = EmergencyRouter(context)
        }
    }

    override fun onDestroy() {
        // The view is cleared first so callbacks arriving during teardown reach no view; the
        // interactor and router are each unregistered before their references are dropped.
        view = null

        interactor?.unregister()
        interactor = null

        router?.unregister()
        router = null
    }

    override fun sendLocation(lat: Double, lng: Double, alt: Double) {
        latitude = lat
        longitude = lng

        interactor?.goSendLocation(lat, lng, alt)
    }

    /**
     * Unlike the overload above, this one calls the interactor's sendLocation and passes the image
     * bytes, which may be null.
     */
    override fun sendLocation(lat: Double, lng: Double, alt: Double, img: ByteArray?) {
        latitude = lat
        longitude = lng

        interactor?.sendLocation(lat, lng, alt, img)
    }

    override fun sendResolve(uuid: String?) {
        // A null uuid is dropped without any call or error shown.
        if (uuid != null) {
            interactor?.goSendResolve(uuid)
        }
    }

    override fun emergencyCall() {
        interactor?.getCallNumber()
    }

    override fun panicDetail(uuid: String) {
        interactor?.getPanicDetail(uuid)
    }

    override fun panicVisitDetail(uuid: String) {
        interactor?.getPanicLocation(uuid)
    }

    override fun success(uuid : String) {
        // The uuid is stored under "panicAlertUuid" in private shared preferences before the
        // detail is requested and the notice shown; with no view context, that step is skipped.
        view?.getActivityContext()?.let {
            val sp = it.getSharedPreferences("my.net.pelvotro.preferences.shared", Context.MODE_PRIVATE)
            sp?.let { sp ->
                val edit = sp.edit()
                edit.putString("panicAlertUuid", uuid)
                edit.apply()
            }
        }

        panicDetail(uuid)

        view?.showSuccesNotice(uuid)
    }

    override fun failed(title: String?, message: String) {
        view?.showError(title, message)
    }

    override fun successResolve() {
        view?.showSuccessResolveNotice()
    }

    override fun successCallNumber(me: Me) {
        me.account?.callCentre?.let { view?.addEmergencyNumber(it) }
    }

    override fun onPanicDetailResult(detail: Emergency) {
        detail?.let {
            view?.onDetailPanic(detail)

            // A missing status becomes "Unknown", and the lowercase match uses the default locale,
            // so only a status reading "visited" in any case leads to the location lookup.
            val status = detail.panicAlertStatus ?: "Unknown"
            when (status.lowercase(java.util.Locale.getDefault())) {
                "visited" -> panicVisitDetail(detail.uuid!!)
            }
        }
    }

    override fun onPanicLocationResult(detail: AlertLocationResult) {
        // Only the last entry of the location list is used; a null or empty list leaves the stored
        // coordinates unchanged.
        val size = detail?.embedded?.locations?.size ?: 0
        if (size > 0) {
            val lastLocation = detail?.embedded?.locations?.last()
            latitude = lastLocation?.latitude
            longitude = lastLocation?.longitude
        }
    }

    override fun onVisitDetailResult(detail: AlertLocationResult) {
        val size = detail?.embedded?.locations?.size ?: 0
        if (size > 0) {
            val lastLocation = detail?.embedded?.locations?.last()
            if (lastLocation !=null) {
                // The visiting user's profile goes to the view whenever present, even if
                // directions cannot be requested.
                lastLocation.userProfile?.let{ onVisitDetail ->
                    view?.onDetailVisit(onVisitDetail)
                }

                //get direction visit between locations
                if (lastLocation.latitude != null && lastLocation.longitude != null
                    && latitude != null && longitude != null) {
                    // Both points are formatted as "lat,lng" strings, for example "-6.2,106.8",
                    // with the stored coordinates as origin and the last location as destination.
                    val latLngOrigin = "$latitude,$longitude"
                    val latLngDestination = "${lastLocation.latitude},${lastLocation.longitude}"
                    val key = view?.getActivityContext()?.getString(R.string.google_api_key) ?: ""
                    interactor?.getDirections(latLngOrigin, latLngDestination, key)
                }
            }
        }
    }

    override fun onDirectionsAvailable(direction: ResponseGoogleDirection) {
        var time : Long = 0
        // Leg durations of every route are summed in seconds.
        direction?.routes?.forEach {
            it.legs.forEach {
                time += it.duration.value.toLong()
            }
        }

        // For example, 3725 s gives 1 hour and 62 % 60 = 2 minutes.
        val hours : Long = TimeUnit.SECONDS.toHours(time)
        var minutes : Long = TimeUnit.SECONDS.toMinutes(time) % 60

        // A total under 60 s, such as 30 s, gives 0 and 0, which is shown as 1 Min.
        if (hours <= 0 && minutes <= 0) {
            minutes = 1
        }

        // String.format uses the default locale here.
        val displayTime = String.format("%d Hour, %d Min", hours, minutes)
        view?.onEstimateVisit(displayTime)
    }
}
