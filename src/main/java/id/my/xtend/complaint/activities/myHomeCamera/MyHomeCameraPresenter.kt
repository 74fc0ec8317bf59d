/*
 * Builds the router from the view's activity and, when a saved Bundle carries
 * SelectedDeviceNodeID, reloads that device from Realm into selectedDevice. onDestroy drops the
 * view, interactor and router, unregistering the last two first.
 */
package id.my.xtend.complaint.activities.myHomeCamera

import android.app.Activity
import android.os.Bundle
import id.my.xtend.complaint.entities.MonsterDevice
import io.realm.Realm

class MyHomeCameraPresenter(
        view: MyHomeCameraContracts.View?
): MyHomeCameraContracts.Presenter, MyHomeCameraContracts.InteractorOutput {

    var view: MyHomeCameraContracts.View? = view
    var interactor: MyHomeCameraContracts.Interactor? = MyHomeCameraInteractor(this)
    var router: MyHomeCameraContracts.Router? = null

    /**
     * Stays null without saved state, without the SelectedDeviceNodeID key, or when no stored
     * device has that nodeId.
     */
    var selectedDevice: MonsterDevice? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        val activity = view?.getActivityContext()

        // Both the router and the restore need a real Activity; otherwise onCreate leaves router
        // and selectedDevice null.
        if (activity is Activity) {
            this.router = MyHomeCameraRouter(activity)
            if (savedInstance != null && savedInstance.containsKey("SelectedDeviceNodeID")) {
                val realm = Realm.getDefaultInstance()
                val dev = realm.where(MonsterDevice::class.java)
                        .equalTo("nodeId", savedInstance.getString("SelectedDeviceNodeID"))
                        .findFirst()

                // Detach the device from Realm so it stays usable after the instance is closed
                if (dev != null) {
                    selectedDevice = realm.copyFromRealm(dev)
                }

                // The instance is opened and closed within this branch, and only the first match
                // is read.
                realm.close()
            }
        }

    }

    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

}
