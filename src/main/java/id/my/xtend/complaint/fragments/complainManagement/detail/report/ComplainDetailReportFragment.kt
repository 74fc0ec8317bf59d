/*
 * Fragment that shows a complaint's report photos in a vertical list and acts as the view for its
 * presenter. On view creation it starts the presenter and asks it for a first page. On each resume
 * it takes the photo list held by a host DetailComplaintActivity and rebuilds the list from it.
 * The presenter lives from construction until onDestroy, after which every presenter call is
 * skipped by the null-safe calls.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.report

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.complainManagement.detail.DetailComplaintActivity
import id.my.xtend.complaint.adapter.complainReportNew.Adapter
import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.entities.ComplainPhotoEntity

// UNTUK FRAGMENT
@Suppress("NAME_SHADOWING")
class ComplainDetailReportFragment : BaseFragment(), ComplainDetailReportContracts.View {

    /**
     * Built together with the fragment and set to null in onDestroy.
     */
    var presenter: ComplainDetailReportContracts.Presenter? = ComplainDetailReportPresenter(this)
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: Adapter? = null
    private var rListPhotos: MutableList<ComplainPhotoEntity>? = null
    private var uuid: String? = null

    // UNTUK EKSEKUSI VISUALNYA
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dropdown_expanded_activity_report_complain_detail, container, false)
    }

    // UNTUK PRESENTERNYA
    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Runs on every resume, so the list is rebuilt from the activity's current photos each
        // time the fragment comes back.
        getParentList()
    }

    // UNTUK PRESENTERNYA PAUSE
    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    // UNTUK PRESENTERNYA DESTROY
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    // SETELAH TAMPILAN DIBUAT HINGGA SELESAI
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onCreate()
        prepareData()
    }

    fun getParentList(){
        // Outside a DetailComplaintActivity nothing is loaded here and the list keeps whatever it
        // showed before.
        if (activity is DetailComplaintActivity) {
            val activity = activity as DetailComplaintActivity
            rListPhotos = activity.rlistPhotos
            onSuccessFetch(rListPhotos as MutableList<ComplainPhotoEntity>)
        }
    }

    private fun prepareData() {
        presenter?.prepareFetchAll(true)
    }

    // OVERRIDE YG DIIMPLEMENTASI
    override fun dialog(title: String, message: String) {
        showDialog(title, message)
    }

    override fun setList(list: MutableList<ComplainPhotoEntity>, clear: Boolean) {
        (mRecyclerView?.adapter as Adapter).replaceAllItems(list)
        refreshLoading(false)
    }
    override fun addLoadingItemList() {

    }
    override fun refreshLoading(show: Boolean) {
    }

    @SuppressLint("CheckResult")
    override fun onSuccessFetch(data: MutableList<ComplainPhotoEntity>) {
        rListPhotos = data
        // The recycler view is looked up again and a new adapter is built on each call, so
        // repeated calls discard the previous adapter and its state.
        mRecyclerView = view?.findViewById(R.id.report_complain_photo_list)
        mAdapter = Adapter(data,0)

        // Item clicks are ignored
        mAdapter?.itemClickListener { _: ComplainPhotoEntity, _: Int -> }

        mRecyclerView?.adapter = mAdapter
        // LinearLayoutManager defaults to vertical orientation.
        mRecyclerView?.layoutManager = LinearLayoutManager(this.getActivityContext())

    }

    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestPermissions(permissions, 786)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Nothing happens when the first result is a grant. A denial, or any other request code,
        // triggers a fresh request.
        if (requestCode == 786 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
            requestPermission()
        }
    }
}
