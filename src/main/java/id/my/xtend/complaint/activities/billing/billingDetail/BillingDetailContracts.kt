/*
 * Declares the view, presenter, interactor, router and interactor-output roles of the
 * billing-detail screen. The interactor reports its local or online billing, or an error, through
 * InteractorOutput. The view exposes assignDetail and dialog for showing results.
 */
package id.my.xtend.complaint.activities.billing.billingDetail

import android.os.Bundle

import id.my.xtend.complaint.base.BaseContracts
import id.my.xtend.complaint.entities.Billing

object BillingDetailContracts
{

	interface View : BaseContracts.View
	{
		fun assignDetail(billing :Billing)
		fun dialog(title : String?, message: String? )
	}

	interface Presenter : BaseContracts.Presenter
	{
		fun prepareFetch(uuid : String?)
		fun onClickPay(uuid : String?)

		override fun onCreate(bundle: Bundle?) {
			super.onCreate(bundle)
		}

		override fun onResume() {
			super.onResume()
		}

		override fun onPause() {
			super.onPause()
		}
	}

	interface Interactor : BaseContracts.Interactor
	{
		// The online flag is not used for loading; it is handed back unchanged with the local
		// result in onLocalData.
		fun fetchOffline(online: Boolean, uuid: String?)
		fun fetchOnline( uuid: String?)
	}

	interface Router : BaseContracts.Router
	{
		fun gotoSelectPayment(uuid : String?)
	}

	interface InteractorOutput : BaseContracts.InteractorOutput
	{
		fun onLocalData(billing: Billing?, online: Boolean)
		fun success(billing: Billing?)
		fun failed(title : String?, message : String?)
	}
}
