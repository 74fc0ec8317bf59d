/*
 * Fixes the roles of the device-list screen. The View only receives outcomes: the sign-in result,
 * the device list and a status-change notice. The Presenter takes user actions and exposes the
 * signed-in username, and the Router opens account registration with a request code. The
 * Interactor's methods split into network requests, which take a Handler for their answer, and
 * storage calls, which read or write devices and the account locally.
 */
package id.my.xtend.complaint.activities.myHomeList

import android.os.Handler
import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.MonsterDevice

/**
 * Sign-in to the alarm server, the account's device list and arm/disarm/stay/clear. Requests
 * answer through the Handler they are given.
 */
object MyHomeListContracts {

    interface View : BaseContracts.View {
        fun signedIn(username: String)
        fun signInFailed(message: String?)
        fun showDevices(list: MutableList<MonsterDevice>)
        fun deviceStatusChanged()
    }

    interface Presenter : BaseContracts.Presenter {
        val username: String?
        fun signIn(username: String?, password: String?)
        fun changeDeviceStatus(devId: String, status: Int)
        fun reloadLocalDevices()
        fun gotoRegisterAccount(requestCode: Int)
    }

    interface Interactor : BaseContracts.Interactor {
        fun requestServerInfo(handler: Handler)
        fun login(handler: Handler, domain: String, port: Int, username: String, password: String)
        fun saveAccount(username: String, domain: String, port: Int, userType: Int, p2p: Boolean)
        fun requestDevices(handler: Handler, username: String, mark: Int)
        fun storeDevices(list: List<MonsterDevice>)
        fun localDevices(): MutableList<MonsterDevice>
        fun setAlarmState(handler: Handler, username: String, devId: String, status: Int)
        fun updateAlarmState(devId: String, alarmState: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
    }

    interface Router : BaseContracts.Router {
        fun gotoRegisterAccount(requestCode: Int)
    }

}
