/*
 * Shows the reply thread of one complaint and lets the user send a text reply, a photo, or both.
 * The activity is the view for a presenter it creates itself. onCreate passes the intent extras
 * and then the "uuid" extra to the presenter, which calls back through assignDetail,
 * assignReplies, addResponse and dialog to fill the toolbar, the status snippet and the reply
 * list. A local broadcast receiver lives from onCreate to onDestroy and asks for a refresh when a
 * broadcast names the same uuid. A photo taken through the presenter returns in onActivityResult
 * and is held by path in previewPhotoPath until it is sent or cleared, and clearing deletes its
 * file.
 */
package id.my.xtend.complaint.activities.complainManagement.detailChat

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.entities.Complain
import id.my.xtend.complaint.entities.ComplainReply
import id.my.xtend.complaint.entities.ComplainStatusLog
import id.my.xtend.complaint.libraries.Support
import java.io.File

class DetailComplaintChatActivity: BaseActivity(), DetailComplaintChatContracts.View {
    var toolbar: Toolbar? = null

    var replyList: RecyclerView? = null

    var noInternetLayout: LinearLayout? = null
    var chatbox: RelativeLayout? = null
    var chatContent: EditText? = null
    var submitChat: ImageView? = null
    var getPhotoChat: ImageView? = null

    var previewBox: RelativeLayout? = null
    var previewPhoto: ImageView? = null
    var previewText: TextView? = null
    var previewClear: ImageView? = null

    /**
     * Absolute path of the pending photo attachment, or null when none is attached; it is set only
     * in onChatPhotoTaken and reset only in clearChatPhoto.
     */
    var previewPhotoPath: String? = null

    /**
     * Uuid of the complaint on screen, read from the launching intent; the receiver, submit, the
     * detail button and the retry all depend on it.
     */
    var uuids: String? = null

    var contents: String? = null

    /**
     * Built during construction with this activity as its view, and set to null in onDestroy so
     * that later ?. calls do nothing.
     */
    var presenter: DetailComplaintChatContracts.Presenter? = DetailComplaintChatPresenter(this)

    /**
     * Request code that routes the camera result back to onChatPhotoTaken.
     */
    private val CHAT_PHOTO_REQ_CODE = 4471

    /**
     * Refreshes this screen's complaint when the broadcast's uuid extra names it. Broadcasts for
     * other complaints, or without a uuid, are ignored.
     */
    private val cMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "complain_chat_broadcast" -> {
                    val uuid = intent.getStringExtra("uuid")
                    uuid?.takeIf { it == uuids }?.also {
                        presenter?.refreshDetails(uuid)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint_detail_chat)
        // The presenter gets the raw extras before any view is looked up or the uuid is stored.
        presenter?.onCreate(intent.extras)

        uuids = intent.getStringExtra("uuid")

        replyList = findViewById(R.id.complain_reply)
        submitChat = findViewById(R.id.chatbox_send)
        getPhotoChat = findViewById(R.id.chatbox_get_photo)
        noInternetLayout = findViewById(R.id.linear_layout_no_internet)
        chatContent = findViewById(R.id.chatbox_edittext)
        chatbox = findViewById(R.id.chatbox_layout)
        previewBox = findViewById(R.id.chatbox_preview)
        previewPhoto = findViewById(R.id.chatbox_preview_thumbnail)
        previewText = findViewById(R.id.chatbox_preview_title)
        previewClear = findViewById(R.id.chatbox_preview_clear)

        // Paired with the unregister in onDestroy, so broadcasts are handled for the whole
        // lifetime of the activity, including while it is paused.
        BaseApplication.localBroadcastComplain.registerReceiver(cMessageReceiver , IntentFilter("complain_chat_broadcast"))

        initToolbar()
        setOnClick()
        initChatList()

        // Runs after initChatList so the adapter already exists when assignReplies casts and fills
        // it.
        presenter?.prepareFetch(uuids)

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
        // The presenter is torn down and dropped before the receiver is removed.
        presenter?.onDestroy()
        presenter = null
        BaseApplication.localBroadcastComplain.unregisterReceiver(cMessageReceiver)
        super.onDestroy()
    }

    private fun initToolbar(){
        toolbar = findViewById(R.id.toolbar)
        toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initChatList(){
        replyList?.setHasFixedSize(true)
        replyList?.layoutManager = LinearLayoutManager(this)
        // Starts empty; assignReplies later replaces its whole contents.
        val adapter = id.my.xtend.complaint.adapter.complainReplies.Adapter(arrayListOf())
        adapter.setHasStableIds(true)
        adapter.itemClickListener { data, i ->
            run {
                // A tap opens the photo preview only for a reply that has a response whose mime
                // type is not text/plain; plain-text replies ignore taps.
                if (data.response != null) {
                    if(data.mimeType != "text/plain"){
                        presenter?.previewPhotos( mutableListOf(data.response!!),i)
                    }
                }
            }
        }
        replyList?.adapter = adapter

        replyList?.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A positive dy means the list moved towards later replies, so the jump button
                // hides; scrolling back, or dy of 0, shows it again.
                if(dy > 0){
                    findViewById<FloatingActionButton>(R.id.activity_complaint_detail_chat_fab).hide()
                }else{
                    findViewById<FloatingActionButton>(R.id.activity_complaint_detail_chat_fab).show()
                }
                super.onScrolled(recyclerView, dx, dy)
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the list can no longer scroll down and has come to rest, the last reply is
                // already visible, so the jump button stays hidden.
                if (!recyclerView!!.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findViewById<FloatingActionButton>(R.id.activity_complaint_detail_chat_fab).hide()
                }
            }
        })
    }

    private fun setOnClick(){
        submitChat?.setOnClickListener {
            (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            contents = chatContent?.text.toString()

            // A null path is replaced only so that a File can be built; the exists check then
            // decides whether a photo counts as attached.
            val pfile = File(previewPhotoPath?:"")

            // Sends when the trimmed text is non-blank or the photo file exists. For example, "  "
            // with no photo falls to the else branch, which empties the box. A photo with blank
            // text is still sent, and the untrimmed text goes with it.
            if(!(contents?.trim() == "" && !pfile.exists())){
                uuids?.also {
                    // Nothing is sent and no progress is shown when uuids is null; addResponse or
                    // dialog later dismisses this progress.
                    showProgress("Sending data...",false)
                    presenter?.onClickSubmitChat(it,contents,previewPhotoPath)
                }
            }else{
                chatContent?.setText("")
                clearChatPhoto()
            }
        }
        getPhotoChat?.setOnClickListener {
            // The capture target is a fresh file in the cache directory, named with 20 random
            // characters plus .jpeg. The presenter gets its path and the request code, and the
            // result comes back through onActivityResult.
            val picDir = Support.getCacheDir(applicationContext)
            val picName = "${Support.generateRandomString(20)}.jpeg"
            val picFile = File(picDir, picName)

            presenter?.takePhoto(
                    picFile.absolutePath,
                    CHAT_PHOTO_REQ_CODE
            )
        }
        previewPhoto?.setOnClickListener {
            // Opening the preview needs both a shown thumbnail and a held path.
            if(previewPhoto?.drawable != null && previewPhotoPath != null){
                presenter?.previewPhotos(mutableListOf(previewPhotoPath!!),0)
            }
        }
        previewClear?.setOnClickListener {
            clearChatPhoto()
        }
        findViewById<Button>(R.id.detail_status_snippet_button).setOnClickListener {
            // Without a uuid, a short snackbar is shown on the first child of the content view
            // instead of opening the details.
            uuids?.also { presenter?.onClickDetail(it) }?:run{
                val rootView = findViewById<View>(android.R.id.content)
                val vg = rootView as? ViewGroup
                Snackbar.make(
                        vg?.getChildAt(0)!!,
                        "UUID not available",
                        Snackbar.LENGTH_SHORT
                ).show()
            }
        }
        findViewById<FloatingActionButton>(R.id.activity_complaint_detail_chat_fab).setOnClickListener {
            findViewById<FloatingActionButton>(R.id.activity_complaint_detail_chat_fab).hide()
            replyList?.apply {
                // Scrolls to the last reply; for 12 replies that is position 11, and an empty list
                // is skipped because position -1 is invalid.
                val count = (replyList?.adapter as id.my.xtend.complaint.adapter.complainReplies.Adapter).itemCount
                if (count > 0) smoothScrollToPosition(count - 1)
            }
        }
        noInternetLayout?.setOnClickListener {
            // Tapping the no-internet layout repeats the initial fetch as a retry.
            presenter?.prepareFetch(uuids)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            CHAT_PHOTO_REQ_CODE-> {
                onChatPhotoTaken(resultCode, data)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onChatPhotoTaken(resultCode: Int, data: Intent?){
        // The path comes from the "file_image_path" extra; if it is missing, nothing happens even
        // when the result is OK.
        val takenPath = data?.extras?.getString("file_image_path", null)
        takenPath?.also { path->
            if (resultCode == Activity.RESULT_OK) {
                previewPhotoPath = path
                val options = BitmapFactory.Options()
                // The image is decoded as ARGB_8888 and rescaled with a size of 300 only for the
                // thumbnail; the full file stays on disk to be sent.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                var bitmap: Bitmap? = BitmapFactory.decodeFile(previewPhotoPath, options)
                val resize = 300
                bitmap = Support.rescaleBitmap(bitmap!!, resize)
                previewPhoto?.setImageBitmap(bitmap)

                enableChatPreview(true)
                previewText?.text = File(path).name

            } else {
                // On a cancelled or failed capture, the file at the returned path is deleted so
                // unused images do not pile up in the cache.
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }

            }
        }
    }

    private fun clearChatPhoto(){
        // This deletes the attachment file itself and not just the reference, so it is called only
        // once the photo has been sent or discarded.
        val pfile = File(previewPhotoPath?:"")
        if (pfile.exists()) {
            pfile.delete()
        }

        previewPhotoPath = null

        previewPhoto?.setImageBitmap(null)
        enableChatPreview(false)
    }

    override fun dialog(title: String?, message: String?) {
        // Any error reported by the presenter switches the list area to the connection-failed
        // layout and ends the progress before the dialog shows.
        setRecyclerDisplay(3)
        dismissProgress()
        showDialog(title,message)
    }

    override fun assignDetail(data: Complain?) {
        dismissProgress()

        // Each field is applied only when present, so a missing value leaves the earlier text in
        // place.
        data?.description?.also { toolbar?.title = it }
        data?.complainStatus?.also {
            findViewById<TextView>(R.id.detail_status_snippet_text).text = it
        }
        data?.updatedAt?.also{
            // updatedAt is parsed as an ISO date string and formatted with the device's date-time
            // pattern, with " - " passed as the separator.
            val dated = Support.dateToString(Support.stringToDateISO(it),Support.getDeviceDateTimeFormat(this," - "))
            findViewById<TextView>(R.id.detail_status_snippet_subtitle).text = "Last Updated : $dated"
        }
    }

    private fun enableChat(enable: Boolean){
        if(enable){
            chatbox?.visibility = View.VISIBLE
        }else{
            chatbox?.visibility = View.GONE
        }
    }

    private fun enableChatPreview(enable: Boolean){
        if(enable){
            previewBox?.visibility = View.VISIBLE
        }else{
            previewBox?.visibility = View.GONE
        }
    }

    // 1: replies shown, 2: no replies yet, 3: connection failed
    private fun setRecyclerDisplay(status: Int){
        when(status){
            1->{
                replyList?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_detail_chat).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_reply_layout_activity_complain_detail_chat).visibility = View.GONE
            }
            2->{
                replyList?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_detail_chat).visibility = View.GONE
                findViewById<LinearLayout>(R.id.no_reply_layout_activity_complain_detail_chat).visibility = View.VISIBLE
            }
            3->{
                replyList?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_complain_detail_chat).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.no_reply_layout_activity_complain_detail_chat).visibility = View.GONE
            }
        }
    }

    override fun assignReplies(list: List<ComplainReply>) {
        // A non-empty list replaces the whole adapter contents. An empty list only switches to the
        // no-reply layout and hides the jump button, and the adapter keeps its old items.
        if(list.isNotEmpty()){
            setRecyclerDisplay(1)
            (replyList?.adapter as? id.my.xtend.complaint.adapter.complainReplies.Adapter)?.replaceAll(list)
        }else{
            setRecyclerDisplay(2)
            findViewById<FloatingActionButton>(R.id.activity_complaint_detail_chat_fab).hide()
        }
    }

    override fun addResponse(reply: ComplainReply?) {
        // After a sent reply the whole thread is fetched again rather than appended locally. The
        // input is then emptied and the attachment cleared, which deletes the sent photo's file.
        presenter?.refreshDetails(uuids!!)
        dismissProgress()
        chatContent?.setText("")
        clearChatPhoto()
    }

    override fun assignImage(listPath: List<String>?, type: Int) {
    }

    override fun appendLog(logs: List<ComplainStatusLog>) {
    }




}
