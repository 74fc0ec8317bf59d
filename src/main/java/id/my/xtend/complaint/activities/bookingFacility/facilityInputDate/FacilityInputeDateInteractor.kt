/*
 * Keeps the presenter as its output and drops that reference when unregistered during presenter
 * teardown.
 */
package id.my.xtend.complaint.activities.bookingFacility.facilityInputDate

class FacilityInputeDateInteractor(var output : FacilityInputeDateContracts.InteractorOutput?)
    : FacilityInputeDateContracts.Interactor{

    override fun unregister() {
        output =null
    }

}
