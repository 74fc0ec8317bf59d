package id.my.xtend.complaint.fragments.myHome.surveillance

import id.my.xtend.complaint.base.BaseContracts

/**
 * The fragment's sign-in, device list and status requests go through its host,
 * MyHomeListActivity; the presenter only follows the fragment's lifecycle.
 */
object SurveillanceContracts {

    interface View : BaseContracts.View

    interface Presenter : BaseContracts.Presenter
}
