package id.my.xtend.complaint.activities.services.serviceOrderDetail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.entities.ServiceProviderItem

object ServiceOrderDetailContract {
    /**
     * Declare the view contract
     */
    interface View: BaseContracts.View { // extends from BaseContract to find out the function
        //view method (MVP)
        fun messageDialog(title: String?, message: String?, backButton: Boolean)
        fun loadList(list: List<ServiceProviderItem>)
        fun loadMe(me: Me)
        fun showSuccessAlert()
        fun initFailed(title: String, message: String)
    }
    /**
     * Declare the interactor contract
     */
    interface Interactor: BaseContracts.Interactor { // extends from BaseContract to find out the function
        /**
         * Map keys are item uuids and values are the quantities to order. prepareServiceData and
         * prepareCheckout pass the same map shape through.
         */
        fun fetchService(items: HashMap<String, Int>)
        fun fetchMe()
        fun doCheckout(items: HashMap<String, Int>, service: List<ServiceProviderItem>, schedule: String?)
    }
    /**
     * Declare the interactor output
     */
    interface InteractorOutput: BaseContracts.InteractorOutput { // extends from BaseContract to find out the function
        fun serviceFetched(list: List<ServiceProviderItem>)
        fun meFetched(me: Me)
        fun failed(title: String, message: String)
        /**
         * Sent after the order post succeeds. The presenter then dismisses the progress dialog and
         * shows the success alert.
         */
        fun checkedOut()
    }
    /**
     * Declare the router contract
     */
    interface Router: BaseContracts.Router { // extends from BaseContract to find out the function
        fun backToList()
    }
    /**
     * Declare the presenter contract
     */
    interface Presenter: BaseContracts.Presenter
    { // extends from BaseContract to find out the function
        fun prepareServiceData(items: HashMap<String, Int>)
        fun prepareMe()
        fun prepareCheckout(items: HashMap<String, Int>, service: List<ServiceProviderItem>, schedule: String?)
        fun backToList()
    }
}
