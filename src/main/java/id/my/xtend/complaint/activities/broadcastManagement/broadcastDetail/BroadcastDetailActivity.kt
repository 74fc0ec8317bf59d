/*
 * Shows one broadcast message. The activity reads a uuid from its launch intent, binds three text
 * views and a toolbar, and asks its presenter for the detail. The presenter answers through
 * setData, possibly twice (first from local storage, then from the network), and reports failures
 * through dialog. Lifecycle callbacks are passed on to the presenter, which is dropped on destroy.
 */
package id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.BroadcastMessage
import id.my.xtend.complaint.libraries.Support

class BroadcastDetailActivity : BaseActivity(), BroadcastDetailContracts.View {
    /**
     * Created with this activity as its view and set to null in onDestroy, which is why every call
     * to it uses the safe-call operator.
     */
    var presenter: BroadcastDetailContracts.Presenter? = BroadcastDetailPresenter(this)
    var titleView: TextView? = null
    var subtitle: TextView? = null
    var content: TextView? = null
    var uuids: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broadcast_detail)
        presenter?.onCreate(intent.extras)
        uuids = intent.getStringExtra("uuid")
        titleView = findViewById(R.id.broadcst_title)
        subtitle = findViewById(R.id.broadcst_subtitle)
        content = findViewById(R.id.broadcast_content)
        initToolbar()
        // Must run after the views are found, because the local lookup runs synchronously and may
        // call setData before this call returns.
        presenter?.getDetail(uuids)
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
        // The presenter has already detached its view and interactor above; clearing the reference
        // makes any later lifecycle call a no-op.
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.news)
        toolbar?.navigationIcon = ContextCompat.getDrawable(this,  R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun setData(shout: BroadcastMessage) {
        // title
        titleView?.text = shout.title

        // sub title
        if (shout.createdAt != null) {
            // The subtitle is set only when createdAt is present and parses to a date; otherwise
            // it keeps whatever the layout holds.
            val date = Support.stringToDateISO(shout.createdAt!!)
            if (date != null) {
                val format = Support.getDeviceDateTimeFormat(this, " at ")
                val subtext = Support.dateToString(date, format)
                subtitle?.text = subtext
            }
        }

        // content
        content?.text = shout.content
    }

    override fun dialog(title: String?, message: String?) {
        showDialog(title, message)
    }
}
