/*
 * Declares the roles of the broadcast detail screen and how they call each other. The view asks
 * the presenter for a uuid, the presenter drives the interactor, and the interactor reports back
 * through InteractorOutput, which the presenter implements.
 */
package id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.BroadcastMessage

object BroadcastDetailContracts {
    interface View : BaseContracts.View {
        fun dialog(title: String?, message: String?)
        fun setData(shout: BroadcastMessage)
    }
    interface Presenter : BaseContracts.Presenter {
        fun getDetail(uuid: String?)
    }
    interface Interactor : BaseContracts.Interactor {
        /**
         * The online flag is handed back unchanged in onLocalData, so the receiver decides whether
         * a network fetch follows.
         */
        fun fetchOfflineData(online: Boolean, uuid: String)
        fun fetchOnlineData(uuid: String)
    }
    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onLocalData(shout: BroadcastMessage?, online: Boolean, uuid: String)
        fun onOnlineData(shout: BroadcastMessage?)
        fun onDataFetchedFailed(title: String?, message: String?)
    }
    interface Router : BaseContracts.Router
}
