/*
 * Opens the visitor-detail screen from the add-visitor screen while it still holds an Activity;
 * unregister drops that reference so later calls do nothing.
 */
package id.my.xtend.complaint.activities.addVisitorDetail

import android.app.Activity
import android.content.Context
import android.content.Intent

import id.my.xtend.complaint.activities.visitorDetail.VisitorDetailActivity

class AddVisitorDetailRouter (activity: Activity?) : AddVisitorDetailContracts.Router
{

	var activity: Activity? = activity

	override fun unregister()
	{
		this.activity = null
	}

	override fun gotoVisitorDetail(uuid: String?)
	{
		if(this.activity != null)
		{
			val context = this.activity as Context
			val i = Intent(context, VisitorDetailActivity::class.java)
			// Clearing the task leaves the detail screen alone in a new task, so back cannot
			// return to the form.
			i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
			i.putExtra("uuid", uuid)
			i.putExtra("newVisitor", true)
			this.activity?.startActivity(i)
			this.activity?.finish()
		}
	}
}
