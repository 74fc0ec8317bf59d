/*
 * Opens the dashboard's target screens. Each of its eleven navigation methods builds one explicit
 * Intent for a fixed activity class and starts it from the Activity it holds. No extras are added,
 * so each target screen opens with no input from here. The presenter creates this router in
 * onCreate and calls unregister in onDestroy.
 */
package id.my.xtend.complaint.fragments.dashboard.home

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
 * Holds a strong reference to the Activity until unregister clears it.
 */
class HomeRouter (var activity: Activity?) : HomeContracts.Router {

    override fun unregister() {
        // Drops the reference so the Activity is not kept alive by this router after the screen is
        // destroyed.
        this.activity = null
    }

    override fun gotoVms() {
        // The "Visitor" module label in the presenter leads here, to VisitorListActivity.
        val mIntent= Intent(activity, VisitorListActivity::class.java)
        activity?.startActivity(mIntent)
    }

    override fun gotoBooking() {
        // The "Booking" label opens the facility history screen, not a booking form.
        val mIntent= Intent(activity, FacilityHistoryActivity::class.java)
        activity?.startActivity(mIntent)
    }

    override fun gotoComplainList() {
        val mIntent= Intent(activity, ListComplainActivity::class.java)
        activity?.startActivity(mIntent)
    }

    override fun gotoBroadcastList() {
        // The "Announcement" label maps to this broadcast list.
        val mIntent= Intent(activity, BroadcastListActivity::class.java)
        activity?.startActivity(mIntent)
    }

    override fun gotoBilling() {
        val mIntent= Intent(activity, BillingListActivity::class.java)
        activity?.startActivity(mIntent)
    }

    override fun gotoRequestForm() {
        val mIntent = Intent(activity, RequestFormListActivity::class.java)
        activity?.startActivity(mIntent)
    }

    override fun gotoIntercom() {
        val mIntent = Intent(activity, IntercomActivity::class.java)
        activity?.startActivity(mIntent)
    }

    override fun gotoServices() {
        val mIntent = Intent(activity, ServicesListActivity::class.java)
        activity?.startActivity(mIntent)
    }

    override fun gotoMyHome() {
        // The "My Home" label opens the list screen MyHomeListActivity.
        val mIntent = Intent(activity, MyHomeListActivity::class.java)
        activity?.startActivity(mIntent)
    }

    override fun gotoHandleComplainList() {
        val mIntent = Intent(activity, HandleListComplainActivity::class.java)
        activity?.startActivity(mIntent)
    }

    override fun gotoHandleRequestForm() {
        val mIntent = Intent(activity, HandleRequestFormListActivity::class.java)
        activity?.startActivity(mIntent)
    }
}
