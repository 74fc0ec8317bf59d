/*
 * Connects the add-visitor screen to its interactor and router. A submit goes to the interactor's
 * postNewVisitor, and the result comes back through inLoginFinish to the view. The OK button sends
 * the returned uuid to the router. onDestroy clears the view, then unregisters and drops both
 * collaborators.
 */
package id.my.xtend.complaint.activities.addVisitorDetail

import android.app.Activity
import android.os.Bundle

class AddVisitorDetailPresenter(view: AddVisitorDetailContracts.View?) : AddVisitorDetailContracts.Presenter, AddVisitorDetailContracts.InteractorOutput
{

	var view :AddVisitorDetailContracts.View? = view
	var interactor: AddVisitorDetailContracts.Interactor? = null
	var router: AddVisitorDetailContracts.Router? = null

	init {
		this.view = view
		this.interactor = AddVisitorDetailInteractor(this)
	}

	override fun onPause() {
		super.onPause()

	}

	override fun onResume() {
		super.onResume()
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)

		val ctx = view?.getActivityContext()
		// Without an Activity context no router is created, so onClickOkButton then does nothing.
		if(ctx!= null && ctx is Activity)
			this.router = AddVisitorDetailRouter(ctx)
	}

	override fun onDestroy() {

		this.view = null

		this.interactor?.unregister()
		this.interactor = null

		this.router?.unregister()
		this.router = null
	}

	override fun onClickSubmitVisitor(
		  name : String,
		  purpose : String,
		  plat : String,
		  uuid :String,
		  startTime :String,
		  endTime :String,
		  vehicleType : String,
		  vehicleColor : String,
		  isFav : Int
	)
	{
		this.interactor?.postNewVisitor(name,purpose,plat,uuid,startTime,endTime,vehicleType,vehicleColor,isFav)
	}

	override fun onClickOkButton(uuid :String?)
	{
		router?.gotoVisitorDetail(uuid)
	}

	override fun inLoginFinish(success: Boolean, title: String?, message: String?, uuid : String?)
	{
		// Only the success path passes the uuid on; a failure shows the title and message instead.
		if(success) view?.postSuccess(uuid)
		else view?.alert(title,message)
	}

}
