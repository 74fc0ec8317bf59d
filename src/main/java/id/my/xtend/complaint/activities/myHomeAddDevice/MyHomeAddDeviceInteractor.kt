/*
 * Keeps the presenter's output callback until unregister sets it to null.
 */
package id.my.xtend.complaint.activities.myHomeAddDevice

class MyHomeAddDeviceInteractor(var output: MyHomeAddDeviceContracts.InteractorOutput?) : MyHomeAddDeviceContracts.Interactor {
    override fun unregister() {
        this.output = null
    }
}
