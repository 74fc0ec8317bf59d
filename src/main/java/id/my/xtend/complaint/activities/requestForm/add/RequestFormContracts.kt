/*
 * Declares the contracts for the request form screen as five interfaces, each extending its
 * BaseContracts counterpart: View, Presenter, Router, Interactor and InteractorOutput. The View
 * and Presenter methods are the ones RequestFormActivity calls and implements. The Interactor
 * loads categories from local or online sources and submits, and InteractorOutput carries those
 * results and failures back.
 */
package id.my.xtend.complaint.activities.requestForm.add

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.FormCategory

object RequestFormContracts {

    interface Presenter:BaseContracts.Presenter{
        fun selectSite(reqCode:Int)
        fun prepareCategory()
        /**
         * Every argument is nullable, matching what the View collects. Interactor.submitForm takes
         * non-null strings, so nulls must be dealt with before it is called.
         */
        fun prepareSubmitForm(customerUuid:String?,title:String?,
                              categoryUuid:String?,note:String?)
    }

    interface View:BaseContracts.View{
        fun dialog(title: String?, message: String?)
        fun initDropdownCategory(listCategory:ArrayList<FormCategory>)
        fun showError(title:Boolean,category:Boolean,note:Boolean)
        fun back()
    }

    interface Router:BaseContracts.Router{
        fun goToSelectState(reqCode:Int)
    }

    interface Interactor:BaseContracts.Interactor{
        fun fetchLocalCategory()
        fun fetchOnlineCategory()
        fun submitForm(place:String,title:String,categoryUuid:String,note:String)
    }

    interface InteractorOutput:BaseContracts.InteractorOutput{
        fun gotLocalCategories(listCategory: ArrayList<FormCategory>)
        /**
         * The online result may be null, unlike the local one.
         */
        fun gotOnlineCategories(listCategory: ArrayList<FormCategory>?)
        fun failed(title: String?, message: String?)
        fun onSubmitSuccess()
    }

}
