/*
 * Declares the role interfaces of the registration screen: the view shows progress, field errors
 * and the outcome, the presenter takes the raw form input, the interactor sends the two network
 * requests, and InteractorOutput lets the interactor call the presenter back once the registration
 * server address is known.
 */
package id.my.xtend.complaint.activities.myHomeRegister

import android.os.Bundle
import android.os.Handler
import id.my.xtend.complaint.base.BaseContracts

object RegisterAccountContracts {
  interface Presenter : BaseContracts.Presenter {
    fun prepareRegister(username: String?, password: String?, confirmPassword: String?)
  }

  interface Interactor : BaseContracts.Interactor {
    fun prepareNetManage(handler: Handler)
    fun registerNetManage(domain: String, port: Int)
    fun register(handler: Handler, username: String, password: String)
  }

  interface View : BaseContracts.View {
    fun inProgress()
    fun failed(message: String?)
    fun success()
    fun failedUsername(message: String?)
    fun failedPassword(message: String?)
    fun failedConfirm(message: String?)
    fun registered(success: Boolean)
  }

  interface Router : BaseContracts.Router

  interface InteractorOutput : BaseContracts.InteractorOutput {
    fun doRegister()
  }
}
