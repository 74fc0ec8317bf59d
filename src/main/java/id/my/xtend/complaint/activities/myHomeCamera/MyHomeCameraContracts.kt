/*
 * Declares the camera screen's view, presenter, interactor, output and router roles, all empty
 * extensions of their BaseContracts counterparts.
 */
package id.my.xtend.complaint.activities.myHomeCamera

import id.my.xtend.complaint.base.BaseContracts

object MyHomeCameraContracts {

    interface View : BaseContracts.View {
    }

    interface Presenter : BaseContracts.Presenter {
    }

    interface Interactor : BaseContracts.Interactor {

    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
    }

    interface Router : BaseContracts.Router {

    }

}
