/*
 * Keeps the presenter as its output callback. unregister clears it so that no results reach a
 * destroyed presenter.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.photo

class ComplainDetailPhotoInteractor(var output: ComplainDetailPhotoContracts.InteractorOutput?) : ComplainDetailPhotoContracts.Interactor {
    override fun fetchVisitorList(page: Int) {

    }

    override fun unregister() {
        output = null
    }
}
