/*
 * Loads one billing by uuid, either from the default Realm or from the billing service, and
 * reports to the output. unregister sets the output to null, so later callbacks are dropped.
 * fetchOffline answers at once with a detached copy or null. fetchOnline stores each emitted
 * billing in Realm and reports success with the last one when the stream completes.
 */
package id.my.xtend.complaint.activities.billing.billingDetail

import id.my.xtend.complaint.entities.Billing
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class BillingDetailInteractor(output: BillingDetailContracts.InteractorOutput?) : BillingDetailContracts.Interactor {

	var output:BillingDetailContracts.InteractorOutput? = output

	override fun unregister() {
		this.output = null
	}
	override fun fetchOffline(online: Boolean, uuid: String?)
	{
		val realm = Realm.getDefaultInstance()
		val cek = realm
			.where(Billing::class.java)
			.equalTo("uuid", uuid)
			.findFirst()?.let { realm.copyFromRealm(it) }
		realm.close()

		output?.onLocalData(cek, online)
	}

	override fun fetchOnline(uuid: String?)
	{
		var billing : Billing? = null
		val tag = RequestClient().billingService.getBillingDetail(uuid!!)
		tag.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.single())
			.subscribe( {
				billing = it
				val realm = Realm.getDefaultInstance()
				realm.executeTransaction(object : Realm.Transaction {
					override fun execute(realm: Realm)
					{
						realm.insertOrUpdate(it)
					}
				})
				realm.close()
			},{
				it.printStackTrace()
				val errorModel = Support.handleErrors(it)
				// Errors are turned into a title and message by Support.handleErrors; success is
				// not reported after an error.
				output?.failed(errorModel.title, errorModel.message!!)
			}, {
				output?.success(billing)
			})
	}
}
