/*
 * Declares the call center screen's view, presenter, interactor, output and router contracts, each
 * only extending its base contract.
 */
package id.my.xtend.complaint.fragments.dashboard.callCenter

import id.my.xtend.complaint.base.BaseContracts

object CallCenterContracts {

    interface View : BaseContracts.View

    interface Presenter : BaseContracts.Presenter

    interface Interactor : BaseContracts.Interactor

    interface InteractorOutput : BaseContracts.InteractorOutput

    interface Router : BaseContracts.Router
}
