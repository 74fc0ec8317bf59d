/*
 * Keeps its presenter as a nullable output, and unregister clears it to drop that reference.
 */
package id.my.xtend.complaint.fragments.dashboard.guardCall

class GuardCallInteractor(output: GuardCallContracts.InteractorOutput) :
    GuardCallContracts.Interactor {
  var output: GuardCallContracts.InteractorOutput? = output

  override fun unregister() {
    output = null
  }
}
