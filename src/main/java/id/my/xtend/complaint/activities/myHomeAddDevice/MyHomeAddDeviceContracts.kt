package id.my.xtend.complaint.activities.myHomeAddDevice

import id.my.xtend.complaint.base.BaseContracts

/**
 * Groups the MVP roles of the add-device screen; each one only extends its BaseContracts
 * counterpart.
 */
object MyHomeAddDeviceContracts  {
    // View (V) of MVP
    interface View : BaseContracts.View {
        // empty implementation
    }

    // Presenter (P) of MVP
    interface Presenter : BaseContracts.Presenter {
        // empty implementation
    }

    // Interactor (I) of MVP
    interface Interactor : BaseContracts.Interactor {
        // empty implementation
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        // empty implementation
    }

    interface Router : BaseContracts.Router {
        // empty implementation
    }
}
