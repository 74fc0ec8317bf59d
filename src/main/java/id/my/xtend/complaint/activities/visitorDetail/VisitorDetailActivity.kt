/*
 * Shows one visitor's details, QR code and status history, acting as the View that its presenter
 * calls back. The uuid and newVisitor flag are read from the launching Intent in onCreate, so they
 * are set before onResume uses them. On each resume the history area goes into the loading state,
 * and the presenter is asked to prepare the visitor and fetch its status log. The results come
 * back through setFetch, setQrCode, appendLog or dialog. setLogDisplay switches the four history
 * views so that for states 1 to 4 exactly one of them is visible.
 */
package id.my.xtend.complaint.activities.visitorDetail

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.billingDetail.Adapter
import id.my.xtend.complaint.adapter.billingDetail.Item
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Visitor
import id.my.xtend.complaint.entities.VisitorStatusLog
import id.my.xtend.complaint.libraries.Support

import java.io.OutputStream

class VisitorDetailActivity : BaseActivity(), VisitorDetailContracts.View {
    /**
     * Holds the last QR bitmap received, so the share button sends whatever is current when it is
     * tapped.
     */
    private var img: Bitmap? =null
    /**
     * When true, back navigation goes to the presenter instead of finishing the activity.
     */
    private var newVisitor: Boolean = false
    var uuid :String?=null
    /**
     * Built with this activity as its view when the activity object is constructed; set to null in
     * onDestroy.
     */
    var presenter: VisitorDetailContracts.Presenter? = VisitorDetailPresenter(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_detail)
        // The presenter gets the raw extras before the uuid and newVisitor fields are read from
        // the Intent.
        presenter?.onCreate(intent.extras)
        uuid = intent.getStringExtra("uuid")
        newVisitor =intent.getBooleanExtra("newVisitor", false)
        initToolbar()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Hides any earlier log and shows the loading message until appendLog or dialog reports a
        // result.
        setLogDisplay(2)
        presenter?.prepare(uuid)
        presenter?.fetchStatusLog(uuid)
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        // After this, listeners that call presenter?. do nothing, for example a retry tap that
        // arrives late.
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.detail)
        toolbar.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
    /**
     * Can run again on every resume, so the divider is added only when the list has none;
     * otherwise dividers would stack.
     */
    private fun initRecyclerDetail(data :ArrayList<Item>) {
        val itemAdapter = Adapter(data)
        findViewById<RecyclerView>(R.id.activity_visitor_detail_list).adapter = itemAdapter
        findViewById<RecyclerView>(R.id.activity_visitor_detail_list).layoutManager = LinearLayoutManager(this)
        if (findViewById<RecyclerView>(R.id.activity_visitor_detail_list).itemDecorationCount == 0) findViewById<RecyclerView>(R.id.activity_visitor_detail_list).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    /**
     * Builds the label and value rows for the detail list, using the dash string for any missing
     * name, purpose or time.
     */
    override fun setFetch(visitor: Visitor?) {
        val data = ArrayList<Item>()
        data.add(Item(getString(R.string.add_visitor_name), visitor?.name ?: getString(R.string.symbol_dash)))
        data.add(Item(getString(R.string.add_visitor_purpose), visitor?.purpose ?: getString(R.string.symbol_dash)))
        val plat = visitor?.plat
        // vehicle details are only listed when a plate is known
        if(plat != null) {
            // An empty plate skips only the plate row; for example, plat "" with vehicleType "Car"
            // still adds the vehicle detail row.
            if(plat.length > 0) {
                data.add(Item(getString(R.string.add_visitor_plat), plat))
            }
            if(visitor?.vehicleType.isNullOrEmpty().not()) {
                data.add(Item(getString(R.string.vehicle_detail), String.format("%s - %s", visitor?.vehicleColor, visitor?.vehicleType)))
            }
        }
        var visitTime  = getString(R.string.symbol_dash)
        // Parses the ISO time string and joins the device-format date and time with a space; the
        // !! assumes the parse returns a date.
        if(visitor?.startTime != null) {
            val tmp = visitor.startTime?.let { Support.stringToDateISO(it) }
            visitTime = String.format("%s %s", Support.dateToString(tmp!!, Support.getDeviceDateFormat(this)), Support.dateToString(tmp, Support.getDeviceTimeFormat(this)))
        }
        data.add(Item(getString(R.string.visit_time), visitTime.orEmpty()))
        var visitEnd  = getString(R.string.symbol_dash)
        if(visitor?.endTime != null) {
            val tmp = visitor.endTime?.let { Support.stringToDateISO(it) }
           visitEnd = String.format("%s %s", Support.dateToString(tmp!!, Support.getDeviceDateFormat(this)), Support.dateToString(tmp, Support.getDeviceTimeFormat(this)))
        }
        data.add(Item(getString(R.string.visit_until), visitEnd.orEmpty()))
        initRecyclerDetail(data)
    }

    /**
     * Each call inserts a new MediaStore image entry, writes the bitmap into it as a quality-100
     * JPEG, and offers its content URI through a share chooser.
     */
    private fun shareItem(img: Bitmap?){
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpeg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "title")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        //uri is the current URI of the jpeg image that we wanna send
        val uri = this@VisitorDetailActivity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        try {
            val outstream: OutputStream
            outstream = this@VisitorDetailActivity.contentResolver.openOutputStream(uri)!!
            // With a null bitmap nothing is written, but the entry is still shared.
            img?.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
            outstream.close()
        } catch (e: Exception) {
            // Write errors are only printed, and sharing continues with the same URI.
            e.printStackTrace()
        }
        share.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(share, getString(R.string.share_image)))
    }

    override fun setQrCode(bitmap: Bitmap) {
        img = bitmap
        findViewById<ImageView>(R.id.activity_visitor_detail_qrcode).setImageBitmap(bitmap)
        // The listener is replaced each time a QR code arrives; it reads the img field when tapped
        // rather than the bitmap passed in here.
        findViewById<TextView>(R.id.activity_visitor_detail_share).setOnClickListener {
            shareItem(img)
        }
    }

    /**
     * An empty list selects the empty state (4); any entries select the list state (1) with a
     * freshly built adapter.
     */
    override fun appendLog(list: MutableList<VisitorStatusLog>) {
        if(list.size > 0) {
            setLogDisplay(1)
            // Fully qualified because the imported Adapter is the billing-detail one.
            val activityAdapter = id.my.xtend.complaint.adapter.visitorDetailLog.Adapter(list)
            findViewById<RecyclerView>(R.id.activity_visitor_detail_history).adapter = activityAdapter
            findViewById<RecyclerView>(R.id.activity_visitor_detail_history).layoutManager = LinearLayoutManager(this)
            if (findViewById<RecyclerView>(R.id.activity_visitor_detail_history).itemDecorationCount == 0) findViewById<RecyclerView>(R.id.activity_visitor_detail_history).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        } else {
            setLogDisplay(4)
        }
    }

    /**
     * The title is ignored; the message, or the default error text when it is null, is shown in a
     * snackbar on the first child of the content view.
     */
    override fun dialog(title: String?, message: String?) {
        setLogDisplay(3)
        val snackbar = Snackbar
                .make((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!, message?:getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
        snackbar.show()
        // Turns the failed message into a retry that returns to loading and fetches only the
        // status log again, not the visitor data.
        findViewById<TextView>(R.id.activity_visitor_detail_failed).setOnClickListener {
            setLogDisplay(2)
            presenter?.fetchStatusLog(uuid)
        }
    }

    override fun onBackPressed() {
        // For a new visitor the presenter's newVisitorOnBack decides where to go.
        if(newVisitor){
            presenter?.newVisitorOnBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * /1 = show
     * /2 = loading
     * /3 = failed
     * /4 = empty
     */
    private fun setLogDisplay(type :Int) {
        // A value outside 1 to 4 matches no branch and leaves every view as it was.
        when(type){
            1 -> {
                findViewById<RecyclerView>(R.id.activity_visitor_detail_history).visibility= View.VISIBLE
                findViewById<TextView>(R.id.activity_visitor_detail_failed).visibility= View.GONE
                findViewById<TextView>(R.id.activity_visitor_detail_loading_message).visibility= View.GONE
                findViewById<TextView>(R.id.activity_visitor_detail_empty_log).visibility= View.GONE
            }
            2 -> {
                findViewById<RecyclerView>(R.id.activity_visitor_detail_history).visibility= View.GONE
                findViewById<TextView>(R.id.activity_visitor_detail_failed).visibility= View.GONE
                findViewById<TextView>(R.id.activity_visitor_detail_loading_message).visibility= View.VISIBLE
                findViewById<TextView>(R.id.activity_visitor_detail_empty_log).visibility= View.GONE
            }
            3 -> {
                findViewById<RecyclerView>(R.id.activity_visitor_detail_history).visibility= View.GONE
                findViewById<TextView>(R.id.activity_visitor_detail_failed).visibility= View.VISIBLE
                findViewById<TextView>(R.id.activity_visitor_detail_loading_message).visibility= View.GONE
                findViewById<TextView>(R.id.activity_visitor_detail_empty_log).visibility= View.GONE
            }
            4 -> {
                findViewById<RecyclerView>(R.id.activity_visitor_detail_history).visibility= View.GONE
                findViewById<TextView>(R.id.activity_visitor_detail_failed).visibility= View.GONE
                findViewById<TextView>(R.id.activity_visitor_detail_loading_message).visibility= View.GONE
                findViewById<TextView>(R.id.activity_visitor_detail_empty_log).visibility= View.VISIBLE
            }

        }
    }
}
