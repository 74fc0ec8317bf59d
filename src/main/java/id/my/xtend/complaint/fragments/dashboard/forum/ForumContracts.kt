/*
 * Declares the empty forum contracts for view, presenter, interactor, interactor output and
 * router, each only extending its base counterpart.
 */
package id.my.xtend.complaint.fragments.dashboard.forum

import id.my.xtend.complaint.base.BaseContracts

object ForumContracts {

    interface View : BaseContracts.View {

    }

    interface Presenter : BaseContracts.Presenter {

    }

    interface Interactor : BaseContracts.Interactor {

    }

    interface InteractorOutput : BaseContracts.InteractorOutput {

    }

    interface Router : BaseContracts.Router {

    }

}
