/*
 * Declares the roles of the request form list screen and how they talk to each other. The
 * presenter asks the interactor for data. The interactor answers through InteractorOutput. The
 * presenter then drives the View and the Router, and each role can be unregistered through the
 * base contracts.
 */
package id.my.xtend.complaint.activities.requestForm.list

import android.os.Bundle
import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me

object RequestFormListContracts {
    interface View : BaseContracts.View {
        fun dialogMessage(title: String?, message: String?)
        /**
         * When clear is true, the forms replace the current list instead of being added to it; the
         * presenter sets it only for page 1.
         */
        fun appendForms(forms: List<Form>, clear: Boolean)
        fun appendLoadingList()
        fun refreshLoading(show: Boolean)
    }

    interface Presenter : BaseContracts.Presenter {
        fun prepareFetchData(refresh: Boolean)
        fun prepareFetchNextData()
        fun onClickDetail(uuid: String?)
        fun onClickAdd()
        fun onClickHistory()
        fun getLocalData()
    }

    interface Interactor : BaseContracts.Interactor {
        fun getOnlineData(page: Int, requestedBy: String?)
        fun onLocalData(requestedBy: String?)
        fun getLocalMe()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        /**
         * currentPage is the page the forms belong to, and isNext tells whether a later page can
         * still be requested.
         */
        fun gotData(forms: List<Form>?, currentPage: Int, isNext: Boolean)
        fun onFailed(title: String?, message: String?)
        fun onLocalMe(me: Me?)
    }

    interface Router : BaseContracts.Router {
        fun gotoFormDetail(uuid: String)
        fun gotoAddForm()
        fun goToHistoryForm()
    }
}
