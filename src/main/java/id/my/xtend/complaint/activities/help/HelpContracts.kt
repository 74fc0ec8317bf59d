/*
 * Declares the help screen's roles as empty subtypes of the shared base contracts, adding no
 * members of their own.
 */
package id.my.xtend.complaint.activities.help

import id.my.xtend.complaint.base.BaseContracts

object HelpContracts {
    interface Interactor : BaseContracts.Interactor
    interface InteractorOutput : BaseContracts.InteractorOutput
    interface View : BaseContracts.View
    interface Presenter : BaseContracts.Presenter
    interface Router : BaseContracts.Router
}
