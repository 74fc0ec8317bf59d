/*
 * Declares the emergency screen's contracts. The presenter accepts emergency-call, panic-detail,
 * visit-detail, resolve and location requests. The interactor performs call-number, direction,
 * panic and location requests. InteractorOutput receives the interactor's successes and failures.
 */
package id.my.xtend.complaint.fragments.dashboard.emergency

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Emergency
import id.my.xtend.complaint.entities.GuardProfile
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.requests.emergency.AlertLocationResult
import id.my.xtend.complaint.requests.emergency.ResponseGoogleDirection

object EmergencyContracts {

    interface View : BaseContracts.View {
        fun onDetailPanic(detail: Emergency)

        fun addEmergencyNumber(number: String)

        fun showSuccesNotice(uuid: String)

        fun showSuccessResolveNotice()

        /**
         * Both title and message may be null, whereas failed on the output requires a non-null
         * message.
         */
        fun showError(title: String?, message: String?)

        fun onDetailVisit(detail: GuardProfile)

        fun onEstimateVisit(estimate: String)
    }


    interface Presenter : BaseContracts.Presenter {
        fun emergencyCall()

        fun sendResolve(uuid: String?)

        fun sendLocation(lat: Double, lng: Double, alt: Double)
        /**
         * The second overload also carries an image as raw bytes, and that image may be null.
         */
        fun sendLocation(lat: Double, lng: Double, alt: Double, img: ByteArray?)

        fun panicDetail(uuid: String)

        fun panicVisitDetail(uuid: String)
    }

    interface Interactor : BaseContracts.Interactor {
        fun getCallNumber()
        fun getDirections(origin: String, destination: String, key: String)
        fun getPanicDetail(uuid: String)
        fun getPanicLocation(uuid: String)
        fun goSendLocation(lat: Double, lng: Double, alt: Double)
        /**
         * goSendLocation sends coordinates alone, while sendLocation also passes optional photo
         * bytes.
         */
        fun sendLocation(lat: Double, lng: Double, alt: Double, photo: ByteArray?)
        fun goSendResolve(uuid: String)


    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun failed(title: String?, message: String)

        fun successCallNumber(me: Me)
        fun success(uuid: String)
        fun successResolve()
        fun onDirectionsAvailable(direction: ResponseGoogleDirection)
        fun onPanicDetailResult(detail : Emergency)
        fun onPanicLocationResult(detail : AlertLocationResult)
        /**
         * Takes the same AlertLocationResult type as onPanicLocationResult.
         */
        fun onVisitDetailResult(detail: AlertLocationResult)
    }

    /**
     * Adds nothing to the base router contract.
     */
    interface Router : BaseContracts.Router {

    }

}
