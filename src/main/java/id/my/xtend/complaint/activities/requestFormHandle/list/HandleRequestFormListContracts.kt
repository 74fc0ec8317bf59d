/*
 * Declares the presenter, router, interactor, interactor output and view interfaces of the
 * in-progress request list, each extending its BaseContracts counterpart. The activity implements
 * View and forwards lifecycle, click and scroll events to Presenter.
 */
package id.my.xtend.complaint.activities.requestFormHandle.list

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.Me

object HandleRequestFormListContracts {
    interface Presenter: BaseContracts.Presenter{
        fun onClickAdd()
        /**
         * uuid is nullable here, but gotoFormDetail needs a non-null String, so a null has to be
         * handled before routing.
         */
        fun onClickDetail(uuid: String?)
        fun onClickHistory()

        fun getLocalData()
        fun prepareFetchData(refresh :Boolean)
        fun prepareFetchNextData()
    }
    interface Router: BaseContracts.Router{
        fun gotoAddForm()
        fun gotoFormDetail(uuid: String)
        fun goToHistoryForm()
    }
    interface Interactor: BaseContracts.Interactor{
        fun onLocalData(requestedBy: String?)
        fun getOnlineData(page: Int,requestedBy: String?)
        fun getLocalMe()
    }
    interface InteractorOutput: BaseContracts.InteractorOutput{
        fun onLocalMe(me: Me?)
        fun onFailed(title: String?,message: String?)
        /**
         * forms may be null here, while View.appendForms takes a non-null list.
         */
        fun gotData(forms: List<Form>?,currentPage: Int,isNext: Boolean)
    }
    interface View: BaseContracts.View{
        fun refreshLoading(show: Boolean)
        fun dialogMessage(title: String?, message: String?)
        fun appendLoadingList()
        fun appendForms(forms: List<Form>,clear: Boolean)
    }
}
