/*
 * Interactor that holds the presenter as its output until unregister clears it; the presenter's
 * onDestroy calls unregister.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.report

class ComplainDetailReportInteractor(
    var output: ComplainDetailReportContracts.InteractorOutput?
): ComplainDetailReportContracts.Interactor {

    override fun fetchVisitorList(page: Int) {
    }

    override fun unregister() {
        output = null
    }
}
