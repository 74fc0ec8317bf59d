/*
 * Builds an interactor with itself as output, and creates a router only when the view's context is
 * an Activity. On destroy it releases the view, interactor and router, so none keeps the activity
 * alive after it is gone.
 */
package id.my.xtend.complaint.activities.myHomeAddDevice

import android.app.Activity
import android.os.Bundle

class MyHomeAddDevicePresenter(var view: MyHomeAddDeviceContracts.View?) : MyHomeAddDeviceContracts.Presenter, MyHomeAddDeviceContracts.InteractorOutput {
    var interactor: MyHomeAddDeviceContracts.Interactor? = MyHomeAddDeviceInteractor(this)
    var router: MyHomeAddDeviceContracts.Router? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        (view?.getActivityContext() as? Activity)?.let {
            // If the context is not an Activity, router stays null and the safe calls in onDestroy
            // skip it.
            router = MyHomeAddDeviceRouter(it)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        view = null

        interactor?.unregister()
        interactor = null

        router?.unregister()
        router = null
    }
}
