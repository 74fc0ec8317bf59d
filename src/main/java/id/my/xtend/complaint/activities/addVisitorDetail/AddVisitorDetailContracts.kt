/*
 * Declares the view, presenter, interactor, interactor-output and router roles for adding a
 * visitor. The activity calls onClickSubmitVisitor and onClickOkButton. The interactor reports its
 * single result through inLoginFinish.
 */
package id.my.xtend.complaint.activities.addVisitorDetail

import id.my.xtend.complaint.base.BaseContracts

object AddVisitorDetailContracts {

    interface View : BaseContracts.View {
        fun postSuccess(uuid: String?)
        fun alert(title: String?, message: String?)
    }

    interface Presenter : BaseContracts.Presenter {
        fun onClickSubmitVisitor(name: String, purpose: String, plat: String, uuid: String, startTime: String, endTime: String, vehicleType: String, vehicleColor: String, isFav: Int)
        fun onClickOkButton(uuid: String?)
    }

    interface Interactor : BaseContracts.Interactor {
        fun postNewVisitor(name: String, purpose: String, plat: String, uuid: String, startTime: String, endTime: String, vehicleType: String, vehicleColor: String, isFav: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * As the interactor calls it, title and message are set only on failure, and uuid only on
         * success.
         */
        fun inLoginFinish(success: Boolean, title: String?, message: String?, uuid: String?)
    }

    interface Router : BaseContracts.Router {
        fun gotoVisitorDetail(uuid: String?)
    }
}
