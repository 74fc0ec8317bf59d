/*
 * Declares the roles of the add-visitor screen: view, presenter, interactor, interactor output and
 * router. The presenter takes input from the screen and calls the interactor. The interactor
 * reports back through InteractorOutput, and the presenter then updates the view. On submit, the
 * presenter hands the form fields to the router instead. The uuid lookup, the visitor-type list
 * and the timezone each return through a separate callback.
 */
package id.my.xtend.complaint.activities.addVisitor

import android.content.Context
import android.os.Bundle

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.VisitorType

object AddVisitorContracts {
    interface View: BaseContracts.View {
        fun onSuccessFetch(visitorType: ArrayList<VisitorType>)
        fun setData(fav: Favourites)
        fun gotTimezone(timezone: String?)
        fun showAlert(message: String?)
    }

    interface Presenter: BaseContracts.Presenter {
        fun onClickSubmitVisitor(
            visitorName: String?,
            platNumber: String?,
            visitorPurpose: String?,
            visitorRelation: String?,
            uuid: String?,
            startTime: String?,
            endTime: String?,
            vehicleType: String?,
            vehicleColor: String?
        )
        /**
         * This has an empty default body, so an implementer that does not override it does nothing
         * when it is called.
         */
        fun onFetchVisitorType(context: Context) {}
        fun getTimezone()
        fun onStart()
    }

    interface Interactor: BaseContracts.Interactor {
        fun getVisitorBy(uuid: String)
        fun fetchLocalVisitorType(context: Context)
        fun onGetTimezone()
    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
        fun got(visitorType: ArrayList<VisitorType>?, message: String?)
        fun gotVisitor(visitor: Favourites?)
        fun gotTimezone(me: Me)
    }

    interface Router: BaseContracts.Router {
        /**
         * Unlike the presenter's submit call, this takes isFav, which the presenter supplies from
         * its own state.
         */
        fun gotoSubmitVisitor(
            visitorName: String?,
            platNumber: String?,
            visitorPurpose: String?,
            visitorRelation: String?,
            uuid: String?,
            startTime: String?,
            endTime: String?,
            vehicleType: String?,
            vehicleColor: String?,
            isFav: Int)
    }
}
