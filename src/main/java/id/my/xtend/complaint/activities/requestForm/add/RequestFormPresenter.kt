/*
 * Drives the request form screen by validating input, choosing which errors to show, and passing
 * work to the interactor and navigation to the router. Categories load in two steps:
 * prepareCategory reads the local cache, then gotLocalCategories fills the dropdown and asks for
 * the online list, which refills it on arrival. The presenter is its own interactor output. The
 * router exists only once onCreate finds an Activity context, so selectSite does nothing before
 * that. onDestroy drops view, interactor and router so late callbacks reach nothing.
 */
package id.my.xtend.complaint.activities.requestForm.add

import android.app.Activity
import android.os.Bundle
import android.util.Log

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.FormCategory
import id.my.xtend.complaint.libraries.Support

class RequestFormPresenter(
    var view: RequestFormContracts.View?
) : RequestFormContracts.Presenter, RequestFormContracts.InteractorOutput {
    var interactor: RequestFormContracts.Interactor? = RequestFormInteractor(this)
    var router: RequestFormContracts.Router? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (view?.getActivityContext() as? Activity)?.let {
            router = RequestFormRouter(it)
        }
    }

    override fun onDestroy() {
        view = null
        // unregister runs before the field is cleared so the interactor stops calling back into
        // this presenter.
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun prepareCategory() {
        interactor?.fetchLocalCategory()
    }

    override fun prepareSubmitForm(
        customerUuid: String?,
        title: String?,
        categoryUuid: String?,
        note: String?
    ) {
        Log.i("prepareSubmitForm", "true")
        // An attached view is required here, since its context serves both the network check and
        // the dialog strings.
        val context = view?.getActivityContext()!!
        // Checks run in order: network, customer, title, category, note. Any blank field shows the
        // same per-field flags; customerUuid has no flag of its own and gets a dialog.
        if (Support.isNetworkConnected(context)) {
            if (!customerUuid.isNullOrBlank()) {
                if (!title.isNullOrBlank()) {
                    if (!categoryUuid.isNullOrBlank()) {
                        if (!note.isNullOrBlank()) {
                            // The progress dialog cannot be cancelled. onSubmitSuccess or failed
                            // dismisses it.
                            view?.showProgress(message = null, cancelable = false)
                            interactor?.submitForm(customerUuid, title, categoryUuid, note)
                        } else {
                            // Example: title and category filled, note "  " gives showError(false,
                            // false, true).
                            view?.showError(
                                title.isNullOrBlank(),
                                categoryUuid.isNullOrBlank(),
                                note.isNullOrBlank()
                            )
                        }
                    } else {
                        view?.showError(
                            title.isNullOrBlank(),
                            categoryUuid.isNullOrBlank(),
                            note.isNullOrBlank()
                        )
                    }
                } else {
                    view?.showError(
                        title.isNullOrBlank(),
                        categoryUuid.isNullOrBlank(),
                        note.isNullOrBlank()
                    )
                }
            } else {
                // This branch uses isNullOrEmpty, so a whitespace-only title counts as filled
                // here. Example: customer null, title "Leak", category null, note "" gives flags
                // false, true, true, then the site dialog.
                view?.showError(
                    title.isNullOrEmpty(),
                    categoryUuid.isNullOrEmpty(),
                    note.isNullOrEmpty()
                )
                // showError has no site flag, so a missing site is reported on its own.
                view?.dialog(context.getString(R.string.failed), context.getString(R.string.request_form_site_required))
            }
        } else {
            view?.dialog(
                context.getString(R.string.error),
                context.getString(R.string.no_internet_connection)
            )
        }
    }

    private fun requestOnlineCategory() {
        view?.getActivityContext()?.let {
            if (Support.isNetworkConnected(it)) {
                interactor?.fetchOnlineCategory()
            } else {
                view?.dialog(it.getString(R.string.error), it.getString(R.string.no_internet_connection))
            }
        }
    }

    override fun selectSite(reqCode: Int) {
        router?.goToSelectState(reqCode)
    }

    override fun gotLocalCategories(listCategory: ArrayList<FormCategory>) {
        view?.initDropdownCategory(listCategory)

        // The online request starts only after the cached list is shown, so the dropdown shows
        // local categories first and is replaced when the server answers.
        requestOnlineCategory()
    }

    override fun gotOnlineCategories(listCategory: ArrayList<FormCategory>?) {
        // A null list leaves the dropdown as it was.
        listCategory?.let {
            view?.initDropdownCategory(it)
        }
    }

    /**
     * This also handles category fetch errors, when no progress dialog is shown; dismissProgress
     * is called in either case.
     */
    override fun failed(title: String?, message: String?) {
        view?.dismissProgress()
        view?.dialog(title, message)
    }

    override fun onSubmitSuccess() {
        view?.dismissProgress()
        // This runs from onComplete, after the form response has been written to Realm.
        view?.back()
    }
}
