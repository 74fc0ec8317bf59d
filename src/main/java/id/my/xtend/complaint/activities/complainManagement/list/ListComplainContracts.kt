/*
 * Declares the roles of the complaint list screen. View shows batches, loading and errors.
 * Presenter takes user events, Router navigates and Interactor loads local, status and paged
 * online data. Interactor results come back through InteractorOutput, and View events drive
 * Presenter calls.
 */
package id.my.xtend.complaint.activities.complainManagement.list

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainStatus

object ListComplainContracts {
  interface View : BaseContracts.View {

    fun refreshLoading(
      show: Boolean
    )

    /**
     * With clear true, the current items are replaced. With clear false, the batch is appended.
     */
    fun appendComplains(
      complains: List<Complain>,
      clear : Boolean
    )

    fun appendLoadingList()

    fun dialogMessage(
      title: String?,
      message: String?
    )
  }

  interface Router : BaseContracts.Router {
    fun goToHistoryComplain()

    fun goToDetailComplain(
      complainUuid: String?
    )

    fun goToCreateNewComplain()
  }

  interface Presenter : BaseContracts.Presenter {
    /**
     * The activity passes true both on start and on pull-to-refresh.
     */
    fun prepareFetchData(
      refreshOrigin: Boolean
    )

    fun prepareFetchNextData()

    fun onClickHistory()

    fun getLocalData()

    fun onClickDetail(
      uuid: String?
    )

    fun toCreateNew()
  }

  interface Interactor : BaseContracts.Interactor {
    fun getLocalComplains()

    fun getSelectedComplainStatuses()

    /**
     * Statuses are passed as one nullable string of uuids.
     */
    fun getOnlineData(
      currentPage: Int,
      statusUuids: String?
    )
  }

  interface InteractorOutput : BaseContracts.InteractorOutput {
    /**
     * currentPage and isNext are passed back along with the batch.
     */
    fun onItemAvailable(
      complains: List<Complain>,
      currentPage: Int,
      isNext: Boolean
    )

    fun onStatusFetched(
      status: List<ComplainStatus>
    )
    fun onFailed(
      title: String?,
      message: String?
    )
  }
}
