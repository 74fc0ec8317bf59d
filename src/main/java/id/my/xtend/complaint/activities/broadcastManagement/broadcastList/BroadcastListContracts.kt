package id.my.xtend.complaint.activities.broadcastManagement.broadcastList

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.BroadcastMessage

/**
 * <h1>BroadcastListContracts</h1>
 *
 * Interface for Broadcast class
 */
object BroadcastListContracts {

    /**
     * Implemented by BroadcastListActivity.
     */
    interface View : BaseContracts.View {

        /**
         * View Contracts for appending fetched data
         *
         * @param message is List of broadcast message
         * @param clear is value for clear the list data or not
         */
        fun append(message: List<BroadcastMessage>, clear: Boolean)

        /**
         * Manage refresh loading
         *
         * @param show show or not show the loader
         */
        fun refreshLoading(show: Boolean)

        /**
         * Set messages if failed
         * @param title is title of message
         * @param message is content message
         */
        fun dialogMessage(title :String?, message :String?)



        /**
         * Show loading state while the next page is fetched
         */
        fun appendLoadingList()
    }
    interface Router : BaseContracts.Router {
        /**
         * Contracts for moving to detail broadcast
         *
         * @param uuid is uuid of broadcast
         */
        fun goToDetailBroadcast(uuid :String?)
    }
    /**
     * The activity calls prepareFetchData(true) from swipe refresh and again on every onResume. It
     * calls prepareFetchNextData when the list end is within 3 items.
     */
    interface Presenter : BaseContracts.Presenter {
        /**
         * Contract of presenter for preparing data be appending
         *
         * @param refresh is for refresh the content or not
         */
        fun prepareFetchData(refresh :Boolean)

        /**
         * Fetch the next page of data
         */
        fun prepareFetchNextData()

        /**
         * Contract of presenter for get data from database
         */
        fun getLocalData()

        /**
         * Contract of presenter when click on a broadcast item
         */
        fun onClickDetail(uuid :String?)
    }
    interface Interactor : BaseContracts.Interactor {
        fun getLocalBroadcast()
        /**
         * Takes the page number to fetch from the online source.
         */
        fun getOnlineData(page :Int)
    }
    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun onItemAvailable(message: List<BroadcastMessage>, currentPage: Int, isNext :Boolean)
        fun onFailed(title: String?, message: String?)
    }
}
