package id.my.xtend.complaint.activities.myHomeList

class MyHomeListInteractor(
        var output: MyHomeListContracts.InteractorOutput?
): MyHomeListContracts.Interactor {

    /**
     * Drops the presenter reference so it is not held after destroy.
     */
    override fun unregister() {
        output = null
    }

}
