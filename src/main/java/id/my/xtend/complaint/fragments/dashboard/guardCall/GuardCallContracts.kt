/*
 * Declares the guard-call screen's view, presenter, interactor, interactor-output and router
 * roles, each adding nothing beyond its base contract.
 */
package id.my.xtend.complaint.fragments.dashboard.guardCall

import id.my.xtend.complaint.base.BaseContracts

object GuardCallContracts {
  interface View : BaseContracts.View
  interface Presenter : BaseContracts.Presenter
  interface Interactor : BaseContracts.Interactor
  interface InteractorOutput : BaseContracts.InteractorOutput
  interface Router : BaseContracts.Router
}
