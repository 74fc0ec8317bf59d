package id.my.xtend.complaint.activities.myHomeList

import android.app.Activity
import android.os.Bundle

class MyHomeListPresenter(
        view: MyHomeListContracts.View?
): MyHomeListContracts.Presenter, MyHomeListContracts.InteractorOutput {

    var view: MyHomeListContracts.View? = view
    var interactor: MyHomeListContracts.Interactor? = MyHomeListInteractor(this)
    var router: MyHomeListContracts.Router? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        val activity = view?.getActivityContext()

        // The router needs an Activity; if the view is null or not an Activity, router stays null
        // and router calls are skipped.
        if (activity is Activity) {
            this.router = MyHomeListRouter(activity)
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
