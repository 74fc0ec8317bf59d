/*
 * Keeps the output to report to until unregister clears it; fetchComplainStatusList does nothing
 * with the page.
 */
package id.my.xtend.complaint.fragments.requestForm.detail.status

class RequestFormDetailStatusInteractor(var output: RequestFormDetailStatusContracts.InteractorOutput?) : RequestFormDetailStatusContracts.Interactor {

    override fun unregister() {
        output = null
    }

    override fun fetchComplainStatusList(page: Int) {
    }
}
