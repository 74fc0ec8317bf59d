/*
 * Defines the roles of the intercom screen. The presenter calls getNumber on the interactor, which
 * answers through gotNumber or meIsNull, and the presenter then calls addNumber or noNumber on the
 * view.
 */
package id.my.xtend.complaint.activities.intercom

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Me

object IntercomContracts{
    interface View: BaseContracts.View{
        fun addNumber(phoneNumber:String)
        fun noNumber()
    }

    interface Presenter: BaseContracts.Presenter{
        fun getCallNumber()
    }

    interface Interactor: BaseContracts.Interactor{
        fun getNumber()
    }

    interface Router: BaseContracts.Router

    interface InteractorOutput: BaseContracts.InteractorOutput{
        fun gotNumber(me: Me)
        fun meIsNull()
    }
}
