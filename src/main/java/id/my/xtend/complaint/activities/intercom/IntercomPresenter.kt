/*
 * Links the intercom view to IntercomInteractor. getCallNumber gets its reply within the same call
 * through gotNumber or meIsNull, and each of those ends in addNumber or noNumber on the view.
 * onDestroy clears every collaborator.
 */
package id.my.xtend.complaint.activities.intercom

import android.app.Activity
import android.os.Bundle

import id.my.xtend.complaint.entities.Me

class IntercomPresenter(view: IntercomContracts.View?):IntercomContracts.Presenter,
    IntercomContracts.InteractorOutput {

    var interactor:IntercomContracts.Interactor? = IntercomInteractor(this)
    var view:IntercomContracts.View? = view
    var router:IntercomContracts.Router? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(extras: Bundle?) {
        super.onCreate(extras)
        // A router is created only when the view's context is an Activity.
        val activity = view?.getActivityContext() as? Activity
        if (activity != null)
            router = IntercomRouter(activity)
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun getCallNumber() {
        interactor?.getNumber()
    }

    override fun gotNumber(me: Me) {
        val number = me.account?.callCentre
        // A Me with no account, or no callCentre, is treated like a missing Me.
        when (number) {
            null -> view?.noNumber()
            else -> {
                view?.addNumber(number)
            }
        }

    }

    override fun meIsNull() {
        view?.noNumber()
    }

}
