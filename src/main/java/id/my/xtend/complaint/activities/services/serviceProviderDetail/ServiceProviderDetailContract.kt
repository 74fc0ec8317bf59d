/*
 * Declares the roles that make up the detail screen and how they talk to each other. The View is
 * driven by the Presenter, and the Presenter hands data work to the Interactor. Results come back
 * through InteractorOutput, and navigation goes through the Router.
 */
package id.my.xtend.complaint.activities.services.serviceProviderDetail

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.ServiceProvider
import id.my.xtend.complaint.entities.ServiceProviderItem

object ServiceProviderDetailContract {
    interface View: BaseContracts.View {
        fun loadDetails(item: ServiceProvider)
        fun loadList(list: List<ServiceProviderItem>)
        fun showSuccessAlert()
        fun messageDialog(title: String?, message: String?, backButton: Boolean)
        fun initFailed(title: String, message: String)
    }

    interface Presenter: BaseContracts.Presenter {
        fun prepareDetail(uuid: String?)
        fun onClickInterested(uuid: String?)
        fun backToList()
    }

    interface Interactor: BaseContracts.Interactor {
        /**
         * Both methods take a non-null uuid. The presenter filters out null and empty ids before
         * calling them.
         */
        fun fetchDetail(uuid: String)
        fun postInterested(uuid: String)
    }

    interface InteractorOutput:
        BaseContracts.InteractorOutput {
        /**
         * The interactor reports through these methods. failed always receives non-null text.
         */
        fun detailFetched(item: ServiceProvider)
        fun successSubmit()
        fun failed(title: String, message: String)
    }

    interface Router: BaseContracts.Router {
        fun backToList()
    }
}
