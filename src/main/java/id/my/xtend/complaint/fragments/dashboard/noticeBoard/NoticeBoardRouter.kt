/*
 * Turns notice-board item selections into navigation. Each goto method builds an explicit Intent
 * for one detail or order screen, stores the item's id in it as a string extra, and starts it from
 * the activity the router holds. That activity reference is nullable and is cleared by unregister,
 * so the router does not keep a finished screen reachable.
 */
package id.my.xtend.complaint.fragments.dashboard.noticeBoard

import android.app.Activity
import android.content.Intent

import id.my.xtend.complaint.activities.bookingFacility.bookingDetail.BookingDetailActivity
import id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail.BroadcastDetailActivity
import id.my.xtend.complaint.activities.complainManagement.detailChat.DetailComplaintChatActivity
import id.my.xtend.complaint.activities.panicDetail.PanicDetailActivity
import id.my.xtend.complaint.activities.requestForm.detailChat.DetailRequestFormChatActivity
import id.my.xtend.complaint.activities.services.serviceOrder.ServiceOrderActivity
import id.my.xtend.complaint.activities.services.serviceOrderHistory.ServiceOrderHistoryActivity
import id.my.xtend.complaint.activities.visitorDetail.VisitorDetailActivity

/**
 * The activity is held from construction until unregister, and every goto method builds its Intent
 * from it.
 */
class NoticeBoardRouter(var activity: Activity?) : NoticeBoardContracts.Router {
    override fun unregister() {
        activity = null
    }


    override fun gotoComplainDetail(uuid: String) {
        val detailComplainIntent = Intent(activity, DetailComplaintChatActivity::class.java)
        // The destination reads the id under the key "uuid". Only the two service-order methods
        // use "serviceOrderId", so a new destination must use the key its activity expects.
        detailComplainIntent.putExtra("uuid", uuid)
        activity?.startActivity(detailComplainIntent)
    }

    override fun gotoBookingDetail(uuid: String) {
        val detailBookingIntent = Intent(activity, BookingDetailActivity::class.java)
        detailBookingIntent.putExtra("uuid", uuid)
        activity?.startActivity(detailBookingIntent)
    }

    override fun gotoVisitorDetail(uuid: String) {
        val detailVisitorIntent = Intent(activity, VisitorDetailActivity::class.java)
        detailVisitorIntent.putExtra("uuid", uuid)
        activity?.startActivity(detailVisitorIntent)
    }

    override fun gotoBroadcastDetail(uuid: String) {
        val detailBroadcastIntent = Intent(activity, BroadcastDetailActivity::class.java)
        detailBroadcastIntent.putExtra("uuid", uuid)
        activity?.startActivity(detailBroadcastIntent)
    }

    override fun gotoPanicDetail(uuid: String) {
        val detailPanicIntent = Intent(activity, PanicDetailActivity::class.java)
        detailPanicIntent.putExtra("uuid", uuid)
        activity?.startActivity(detailPanicIntent)
    }

    /**
     * Takes the same id parameter as the other methods, but stores it under "serviceOrderId"
     * rather than "uuid".
     */
    override fun gotoServiceOrder(uuid: String) {
        val newIntent = Intent(activity, ServiceOrderActivity::class.java)
        newIntent.putExtra("serviceOrderId", uuid)
        activity?.startActivity(newIntent)
    }

    /**
     * Differs from gotoServiceOrder only in the target activity; the extra key is the same.
     */
    override fun gotoServiceOrderDone(uuid: String) {
        val newIntent = Intent(activity, ServiceOrderHistoryActivity::class.java)
        newIntent.putExtra("serviceOrderId", uuid)
        activity?.startActivity(newIntent)
    }

    override fun goToRequestDetail(uuid: String) {
        val detailRequestChatIntent = Intent(activity, DetailRequestFormChatActivity::class.java)
        detailRequestChatIntent.putExtra("uuid", uuid)
        activity?.startActivity(detailRequestChatIntent)
    }


}
