/*
 * Groups this screen's five role interfaces; none adds members, so each offers only what its
 * BaseContracts counterpart declares.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityInputDate

import id.my.xtend.complaint.base.BaseContracts

object FacilityInputeDateContracts{

    interface View : BaseContracts.View{

    }

    interface  Presenter : BaseContracts.Presenter{

    }

    interface  InteractorOutput: BaseContracts.InteractorOutput{

    }

    interface  Interactor : BaseContracts.Interactor{

    }

    interface  Router : BaseContracts.Router{

    }

}
