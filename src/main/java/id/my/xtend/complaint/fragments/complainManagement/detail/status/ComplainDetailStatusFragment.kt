/*
 * Shows a complaint's status log history in a RecyclerView inside a fragment. On each resume it
 * copies the status logs held by the host activity, which may be either of two detail activities,
 * and rebuilds the adapter from that copy. The presenter is created with the fragment, started in
 * onViewCreated and asked there to fetch page one; its list results arrive through setList, which
 * adds to the adapter that onSuccessFetch installed. onRequestPermissionsResult asks for storage
 * write access again when that grant is refused or when another request code arrives.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.status

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.complainHandle.detail.HandleDetailComplaintActivity
import id.my.xtend.complaint.activities.complainManagement.detail.DetailComplaintActivity
import id.my.xtend.complaint.adapter.complainDetailLog.Adapter
import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.entities.ComplainStatusLog

class ComplainDetailStatusFragment : BaseFragment(), ComplainDetailStatusContracts.View {

    /**
     * Set to null in onDestroy after the presenter has dropped its own references, so later calls
     * through presenter?. do nothing.
     */
    var presenter: ComplainDetailStatusContracts.Presenter? = ComplainDetailStatusPresenter(this)
    private var mAdapter: Adapter? = null
    private var mRecyclerView : RecyclerView?=null
    private var logs : MutableList<ComplainStatusLog>? = null
    private var uuid:String ? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dropdown_expanded_activity_status_log_complain_detail, container, false)
    }


    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Runs after onViewCreated, so the view exists for the lookup in onSuccessFetch; the list
        // is rebuilt from the activity's current logs on every resume.
        getParentList()
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
        prepareData()
    }

    fun getParentList() {
        val activity  = activity
        if(activity is DetailComplaintActivity) {
            // toMutableList gives a new list object, so the adapter does not hold the activity's
            // own collection. If the host is neither activity, logs and the shown list stay as
            // they were.
            val statusLogs = activity.cStatusLogs.toMutableList()
            logs = statusLogs
            onSuccessFetch(statusLogs)
        }else if (activity is HandleDetailComplaintActivity) {
            val statusLogs = activity.cStatusLogs.toMutableList()
            logs = statusLogs
            onSuccessFetch(statusLogs)
        }
    }


    private fun prepareData() {
        presenter?.prepareFetchAll(true)
    }

    override fun dialog(title: String?, message: String?) {
        showDialog(title, message)
    }

    override fun addLoadingItemList() {

    }

    override fun refreshLoading(show: Boolean) {
    }

    /**
     * Needs the adapter installed by onSuccessFetch; if no adapter is set, the cast throws.
     */
    override fun setList(list: MutableList<ComplainStatusLog>, clear: Boolean) {
        val adapter = mRecyclerView?.adapter as Adapter
        adapter.addAll(list, clear)
        refreshLoading(false)
    }

    override fun onSuccessFetch(logs: MutableList<ComplainStatusLog>) {
        this.logs = logs
        // The view is looked up, and a new Adapter and LinearLayoutManager are set on every call,
        // replacing whatever an earlier call set.
        mRecyclerView = view?.findViewById(R.id.status_log_complain_list)
        mAdapter = Adapter(logs)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(getActivityContext())
    }


    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from Android M (API 23); on older versions
            // nothing is asked.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 786)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 786 is the same request code that requestPermission sends, and grantResults[0] is the
        // one permission it asks for.
        if (requestCode == 786) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
                requestPermission()
        } else {
            requestPermission()
        }
    }
}
