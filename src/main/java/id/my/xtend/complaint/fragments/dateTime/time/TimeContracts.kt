/*
 * Declares the time screen's view, presenter, interactor, interactor-output and router roles as
 * extensions of the shared base contracts, with no members added.
 */
package id.my.xtend.complaint.fragments.dateTime.time

import id.my.xtend.complaint.base.BaseContracts

object TimeContracts {
    interface View: BaseContracts.View {
    }

    interface Presenter: BaseContracts.Presenter {
    }

    interface Interactor: BaseContracts.Interactor {

    }

    interface InteractorOutput: BaseContracts.InteractorOutput {
    }

    interface Router: BaseContracts.Router {

    }
}
