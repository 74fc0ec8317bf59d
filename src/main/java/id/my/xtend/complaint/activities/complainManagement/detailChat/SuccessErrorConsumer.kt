/*
 * Error callback that prints the throwable, turns it into a title and message through
 * Support.handleErrors, and shows them in a dialog on the presenter's view.
 */
package id.my.xtend.complaint.activities.complainManagement.detailChat

import id.my.xtend.complaint.entities.DialogContent
import id.my.xtend.complaint.libraries.Support

import io.reactivex.functions.Consumer

internal class SuccessErrorConsumer(private val presenter: DetailComplaintChatPresenter): Consumer<Throwable>
{
    override fun accept(t: Throwable?) {
        t?.printStackTrace()
        val error: DialogContent = Support.handleErrors(t!!)
        presenter.view?.dialog(error.title, error.message)
    }
}
