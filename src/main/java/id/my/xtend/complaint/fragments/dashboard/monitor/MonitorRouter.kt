/*
 * Opens the screen for each dashboard module by starting an explicit Intent aimed at a fixed
 * activity class. The Activity handed in by the presenter serves both as the Intent's context and
 * as the launcher. Each goto method is independent and keeps no state other than that Activity
 * reference, which unregister clears when the presenter is destroyed.
 */
package id.my.xtend.complaint.fragments.dashboard.monitor

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.billing.billingList.BillingListActivity
import id.my.xtend.complaint.activities.bookingFacility.facilityHistory.FacilityHistoryActivity
import id.my.xtend.complaint.activities.broadcastManagement.broadcastList.BroadcastListActivity
import id.my.xtend.complaint.activities.complainHandle.list.HandleListComplainActivity
import id.my.xtend.complaint.activities.complainManagement.list.ListComplainActivity
import id.my.xtend.complaint.activities.intercom.IntercomActivity
import id.my.xtend.complaint.activities.myHomeList.MyHomeListActivity
import id.my.xtend.complaint.activities.requestForm.list.RequestFormListActivity
import id.my.xtend.complaint.activities.requestFormHandle.list.HandleRequestFormListActivity
import id.my.xtend.complaint.activities.services.servicesList.ServicesListActivity
import id.my.xtend.complaint.activities.visitorList.VisitorListActivity

/**
 * The Activity is held only from its creation in MonitorPresenter.onCreate until unregister, so
 * the router does not keep it referenced after the screen is destroyed.
 */
class MonitorRouter (var activity: Activity?): MonitorContracts.Router{
    override fun unregister() {
        activity = null
    }

    /**
     * Reached from the "Visitor" module name.
     */
    override fun gotoVms() {
        val intent = Intent(activity, VisitorListActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * The "Booking" module opens the facility history list rather than a booking form.
     */
    override fun gotoBooking() {
        val intent = Intent(activity, FacilityHistoryActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * The plain "Complaint" list; handling complaints goes through gotoHandleComplainList, which
     * opens a separate screen.
     */
    override fun gotoComplainList() {
        val intent = Intent(activity, ListComplainActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun gotoBroadcastList() {
        val intent = Intent(activity, BroadcastListActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun gotoBilling() {
        val intent = Intent(activity, BillingListActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * The "Form Request" module opens the request list, not a blank form.
     */
    override fun gotoRequestForm() {
        val intent = Intent(activity, RequestFormListActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun gotoIntercom() {
        val intent = Intent(activity, IntercomActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun gotoServices() {
        val intent = Intent(activity, ServicesListActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun gotoMyHome() {
        val intent = Intent(activity, MyHomeListActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun gotoHandleComplainList() {
        val intent = Intent(activity, HandleListComplainActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * "Handle Form Request" maps here, to a different screen from the plain request list that
     * gotoRequestForm opens.
     */
    override fun gotoHandleRequestForm() {
        val intent = Intent(activity, HandleRequestFormListActivity::class.java)
        activity?.startActivity(intent)

    }
}
