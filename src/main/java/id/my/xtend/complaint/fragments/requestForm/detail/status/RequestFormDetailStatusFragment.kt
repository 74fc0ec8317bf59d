/*
 * Shows the status log of a request form in a recycler view. Each time the fragment resumes, the
 * logs are taken from the host activity, and onSuccessFetch replaces the adapter and layout
 * manager. The presenter is created with the fragment and receives its lifecycle calls. Once the
 * view exists, the presenter is asked for a refreshed first page, and it is released and cleared
 * in onDestroy.
 */
package id.my.xtend.complaint.fragments.requestForm.detail.status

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
import id.my.xtend.complaint.activities.requestForm.detail.RequestFormDetailActivity
import id.my.xtend.complaint.activities.requestFormHandle.detail.HandleRequestFormDetailActivity
import id.my.xtend.complaint.adapter.requestFormDetailLog.Adapter
import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.entities.FormStatusLog

class RequestFormDetailStatusFragment : BaseFragment(), RequestFormDetailStatusContracts.View {

    /**
     * Created with the fragment and set to null in onDestroy, so any later call through it is
     * skipped.
     */
    var presenter: RequestFormDetailStatusContracts.Presenter? = RequestFormDetailStatusPresenter(this)

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: Adapter? = null

    private var uuid: String? = null
    private var logs: List<FormStatusLog>? = null


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dropdown_expanded_activity_status_log_complain_detail, container, false)
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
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

    /**
     * Only the two known detail activities are read; any other host leaves the list unbuilt. The
     * host's cStatusLogs must be non-null here, or the non-null assertion throws.
     */
    fun getParentList() {
        if (activity is RequestFormDetailActivity) {
            val mActivity = activity as RequestFormDetailActivity
            logs = mActivity.cStatusLogs

            onSuccessFetch(logs!!)

        } else if (activity is HandleRequestFormDetailActivity) {
            val mActivity = activity as HandleRequestFormDetailActivity
            logs = mActivity.cStatusLogs

            onSuccessFetch(logs!!)

        }
    }

    //Refresh first data
    private fun prepareData() {
        presenter?.prepareFetchAll(true)

    }

    override fun dialog(title: String?, message: String?) {
        showDialog(title, message)
    }

    /**
     * Has an empty body, so setList's call to hide loading has no visible effect.
     */
    override fun refreshLoading(show: Boolean) {
    }

    /**
     * Expects the recycler view to already hold the Adapter set by onSuccessFetch, since the cast
     * is not checked for null.
     */
    override fun setList(list: List<FormStatusLog>, clear: Boolean) {
        val adapter = mRecyclerView?.adapter as Adapter

        adapter.addAll(list, clear)
        refreshLoading(false)
    }

    override fun addLoadingItemList() {
    }

    /**
     * Looks up the recycler view again and gives it a new adapter over a mutable copy of the logs,
     * so each call starts the list afresh.
     */
    override fun onSuccessFetch(logs: List<FormStatusLog>) {
        this.logs = logs
        mRecyclerView = view?.findViewById<RecyclerView>(R.id.status_log_complain_list)

        mAdapter = Adapter(logs.toMutableList())
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(getActivityContext())

    }

    /**
     * Runtime permission requests exist only from API 23, and code 786 is the value
     * onRequestPermissionsResult checks for.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 786)
        }
    }

    /**
     * Asks again whenever the request code is not 786 or the first permission was not granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != 786 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            requestPermission()
        }
    }
}
