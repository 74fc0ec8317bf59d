/*
 * Completion callback that makes the presenter hand its type-1 photo list, listPath, to the view.
 */
package id.my.xtend.complaint.activities.complainManagement.detailChat

import io.reactivex.functions.Action

internal class SuccessCompleteAction(private val presenter: DetailComplaintChatPresenter):Action
{
    override fun run() {
        presenter.downloadCompleted(1)
    }
}
