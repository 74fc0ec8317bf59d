package id.my.xtend.complaint.activities.myHomeManageDevice

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.myHomeAddDevice.MyHomeAddDeviceActivity
import id.my.xtend.complaint.adapter.myHomeManageDevice.Adapter
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.MonsterDevice

import kotlinx.android.synthetic.main.activity_manage_device.*

class ManageDeviceActivity : BaseActivity(), ManageDeviceContracts.View {

    companion object {
        /**
         * Request code for the add-device screen; onActivityResult reloads the list only when that
         * screen returns RESULT_OK.
         */
        private const val ADD_NEW_DEVICE = 5112
    }

    // Created with this activity as its view. onDestroy calls the presenter's onDestroy and then
    // nulls it, after which every presenter?. call is skipped.
    var presenter: ManageDeviceContracts.Presenter? = ManageDevicePresenter(this)
    private var staticUsername: String? = null
    private var staticPassword: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_device)
        // The presenter reads the intent extras, which may be null, before prepareInitView is
        // called.
        presenter?.onCreate(intent.extras)
        initToolbar()
        presenter?.prepareInitView()
        addNewManageDevice.setOnClickListener {
            val intent = Intent(this, MyHomeAddDeviceActivity::class.java)
            startActivityForResult(intent, ADD_NEW_DEVICE)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar?.let {
            it.title = getString(R.string.manage_device)
        }
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)

        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    // Builds a fresh adapter over a mutable copy of list; later updates go through reloadData,
    // which rewrites that copy in place.
    override fun initView(list: List<MonsterDevice>) {
        val adapter = Adapter(list.toMutableList())

        adapter.setOnEditClickListener{
            val toast = Toast.makeText(this, "Edit clicked", Toast.LENGTH_SHORT)
            toast.show()
        }
        adapter.setOnDeleteClickListener {
            deleteConfirmDialog(it)
        }
        recyclerManageDevice.adapter = adapter
        recyclerManageDevice.layoutManager = LinearLayoutManager(this)
        recyclerManageDevice.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        // While the list scrolls, the button is animated down by its current y over 500 ms; when
        // scrolling goes idle, it returns to translationY 0, its layout position.
        recyclerManageDevice.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val currentYPos = addNewManageDevice.y
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    addNewManageDevice.animate().setDuration(500).translationY(currentYPos)
                } else {
                    addNewManageDevice.animate().setDuration(500).translationY(0f)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // Pull-to-refresh shows the spinner and asks the presenter to reload; only reloadData
        // turns the spinner off.
        swipeManageDevice.setOnRefreshListener {
            swipeManageDevice.isRefreshing = true
            presenter?.reloadData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Any other result for this request, such as a cancelled add, changes nothing.
            ADD_NEW_DEVICE -> if (resultCode == Activity.RESULT_OK) {
                swipeManageDevice.isRefreshing = true
                presenter?.reloadData()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Deletion runs only after OK. The message falls back to "this device" when devAlias is null,
    // and the spinner starts so that reloadData can clear it.
    private fun deleteConfirmDialog(device: MonsterDevice) {
        AlertDialog.Builder(this)
            .setMessage("Delete ${device.devAlias ?: "this device"}?")
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                swipeManageDevice.isRefreshing = true
                presenter?.deleteDevice(device)
            }.create().show()
    }

    override fun reloadData(list: List<MonsterDevice>) {
        // If initView has not set the adapter yet, the list is left untouched, but the spinner is
        // still stopped.
        if (recyclerManageDevice.adapter is Adapter) {
            val adapter: Adapter = recyclerManageDevice.adapter as Adapter
            adapter.list.clear()
            adapter.list.addAll(list)
            // notifyDataSetChanged redraws every row, since the whole list was replaced.
            adapter.notifyDataSetChanged()
        }
        swipeManageDevice.isRefreshing = false
    }

}
