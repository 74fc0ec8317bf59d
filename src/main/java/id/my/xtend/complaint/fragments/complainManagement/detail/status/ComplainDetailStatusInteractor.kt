package id.my.xtend.complaint.fragments.complainManagement.detail.status

class ComplainDetailStatusInteractor(output: ComplainDetailStatusContracts.InteractorOutput?) :
    ComplainDetailStatusContracts.Interactor {
    var output: ComplainDetailStatusContracts.InteractorOutput?

    init {
        this.output = output
    }


    /**
     * With output cleared, a late result can no longer reach a destroyed presenter.
     */
    override fun unregister() {
        output = null
    }


    // Status logs are taken from the host activity, so nothing is fetched here.
    override fun fetchComplainStatusList(page: Int) {
    }
}
