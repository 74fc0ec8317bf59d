/*
 * Keeps the presenter as its output and clears it on unregister.
 */
package id.my.xtend.complaint.activities.myHomeCamera

class MyHomeCameraInteractor(
        var output: MyHomeCameraContracts.InteractorOutput?
): MyHomeCameraContracts.Interactor {

    override fun unregister() {
        output = null
    }

}
