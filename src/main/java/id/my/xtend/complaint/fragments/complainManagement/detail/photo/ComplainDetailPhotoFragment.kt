/*
 * Shows a complaint's photos as a vertical list inside a host detail activity. On each resume it
 * reads the complaint, the bitmaps and their file paths from that activity and rebuilds the
 * adapter. A tap on a row sends the paths and the tapped position to the presenter, which asks the
 * router to open the viewer. The presenter is created with the fragment and told about create,
 * resume, pause and destroy. After destroy it is nulled, so every later presenter call is skipped.
 */
package id.my.xtend.complaint.fragments.complainManagement.detail.photo

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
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
import id.my.xtend.complaint.adapter.complainPhotoNew.Adapter
import id.my.xtend.complaint.base.BaseFragment
import id.my.xtend.complaint.entities.Complain

class ComplainDetailPhotoFragment : BaseFragment(), ComplainDetailPhotoContracts.View {
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: Adapter? = null
    private var complain: Complain? = null
    private lateinit var uuid: String
    /**
     * Kept in the same order as listPhotos, because a tapped adapter position is used as the index
     * into this list.
     */
    private var clistPath: List<String> = mutableListOf()
    private var listPhotos: List<Bitmap> = mutableListOf()

    var presenter: ComplainDetailPhotoContracts.Presenter? = ComplainDetailPhotoPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.dropdown_expanded_activity_complain_detail, container, false)

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Details are read first so the adapters built in getParentList receive the current
        // complaint rather than a stale or null one.
        getParentDetails()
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
     * Hosts other than the two detail activities leave complain unchanged.
     */
    fun getParentDetails () {
        when (this.activity) {
            is DetailComplaintActivity -> (this.activity as DetailComplaintActivity).also {
                complain = it.complaint
            }
            is HandleDetailComplaintActivity -> (this.activity as HandleDetailComplaintActivity).also {
                complain = it.complaint
            }
        }
    }
    fun getParentList () {
        when (this.activity) {
            is DetailComplaintActivity -> (this.activity as DetailComplaintActivity).also {
                listPhotos = it.listPhotos
                clistPath = it.clistPath
                onSuccessFetch(listPhotos)
            }
            is HandleDetailComplaintActivity -> (this.activity as HandleDetailComplaintActivity).also {
                listPhotos = it.listPhotos
                clistPath = it.clistPath
                onSuccessFetch(listPhotos)
            }
        }
    }

    private fun prepareData() {
        presenter?.prepareFetchAll(true)
    }

    override fun dialog(title: String, message: String) {
        showDialog(title, message)
    }

    override fun refreshLoading(show: Boolean) {

    }

    override fun addLoadingItemList() {

    }

    override fun setList(list: List<Bitmap>, clear: Boolean) {
        val adapter = Adapter(list.toMutableList(), 0, complain)
        mRecyclerView?.adapter = adapter
        refreshLoading(false)
    }

    override fun onSuccessFetch(data: List<Bitmap>) {
        listPhotos = data
        // Looked up again on each call. If the fragment has no view yet, the recycler stays null
        // and the adapter and layout manager assignments are skipped.
        mRecyclerView = view?.findViewById(R.id.complain_photo_list)

        mAdapter = Adapter(data.toMutableList(), 0, complain)
        // Position i is used as an index into clistPath, so a photo list longer than its path list
        // would point past the end.
        mAdapter?.onClickListener { _, i ->
            presenter?.previewPhotos (clistPath, i)
        }

        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(getActivityContext())

    }

    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 786 is the one matched in onRequestPermissionsResult. Below API 23 no
            // request is made, because the platform grants permissions at install.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 786)
        }
    }

    // Asks again until the storage permission is granted
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            786 -> {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    requestPermission()
                }
            }
            else -> {
                // A result for any other request code also triggers the storage request.
                requestPermission()
            }
        }
    }

}
