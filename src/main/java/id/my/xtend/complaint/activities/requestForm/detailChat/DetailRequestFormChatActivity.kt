/*
 * Shows the chat thread of one request form and lets the user reply with text and an optional
 * photo. The form's uuid comes from the launching intent; the presenter fetches details and
 * replies and hands them back through assignDetail, assignReplies, addResponse and dialog.
 * Outgoing text and photo paths go to the presenter. previewPhotoPath is shared by capture,
 * preview, clear and submit, and clearing it also deletes the file. A local broadcast carrying the
 * same uuid triggers a refetch; the receiver is registered in onCreate and removed in onDestroy.
 */
package id.my.xtend.complaint.activities.requestForm.detailChat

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
import id.my.xtend.complaint.entities.Form
import id.my.xtend.complaint.entities.FormStatusLog
import id.my.xtend.complaint.entities.RequestResponse
import id.my.xtend.complaint.libraries.Support
import java.io.File

class DetailRequestFormChatActivity : BaseActivity(), DetailRequestFormChatContracts.View {

    /**
     * Built when the activity is constructed, with this activity as its view. It is nullable so
     * that onDestroy can drop it.
     */
    var presenter: DetailRequestFormChatContracts.Presenter? =
        DetailRequestFormChatPresenter(this)
    /**
     * Key of the form on screen, read from the "uuid" extra. While it is null, submit sends
     * nothing and the detail button shows a snackbar instead.
     */
    var uuids: String? = null
    var contents: String? = null
    var toolbar: Toolbar? = null
    var replyList: RecyclerView? = null
    var submitChat: ImageView? = null
    var getPhotoChat: ImageView? = null
    var chatbox: RelativeLayout? = null
    var chatContent: EditText? = null
    var previewBox: RelativeLayout? = null
    var previewPhoto: ImageView? = null
    /**
     * Absolute path of the captured photo waiting to be sent, or null when there is none. It is
     * set only by a successful capture and reset by clearChatPhoto.
     */
    var previewPhotoPath: String? = null
    var previewText: TextView? = null
    var previewClear: ImageView? = null
    /**
     * Passed to presenter.takePhoto and matched in onActivityResult to route the capture result to
     * onChatPhotoTaken.
     */
    private val CHAT_PHOTO_REQ_CODE = 4471
    var noInternetLayout: LinearLayout? = null

    /**
     * Refreshes only when the broadcast's uuid is this screen's uuids; a broadcast for another
     * request, or without a uuid, is ignored.
     */
    private val cMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "request_form_chat_broadcast" -> {
                    intent.getStringExtra("uuid")
                        ?.takeIf { it == uuids }
                        ?.let { uuid ->
                            presenter?.refreshDetails(uuid)
                        }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_detail_chat)

        // The presenter gets the extras first. The fetch is started at the end of onCreate, after
        // views, listeners and the adapter are wired.
        presenter?.onCreate(intent.extras)
        uuids = intent.getStringExtra("uuid")

        replyList = findViewById(R.id.request_reply)
        submitChat = findViewById(R.id.chatbox_send)
        getPhotoChat = findViewById(R.id.chatbox_get_photo)
        noInternetLayout = findViewById(R.id.no_internet_layout_request_detail_chat)

        chatContent = findViewById(R.id.chatbox_edittext)
        chatbox = findViewById(R.id.chatbox_layout)
        previewBox = findViewById(R.id.chatbox_preview)
        previewPhoto = findViewById(R.id.chatbox_preview_thumbnail)
        previewText = findViewById(R.id.chatbox_preview_title)
        previewClear = findViewById(R.id.chatbox_preview_clear)

        BaseApplication.localBroadcastFormRequest.registerReceiver(
            cMessageReceiver,
            IntentFilter("request_form_chat_broadcast")
        )

        initToolbar()
        setOnClick()

        initChatList()

        // Runs after initChatList because assignReplies only fills the list when the attached
        // adapter is the replies Adapter.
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

    /**
     * The receiver is unregistered and the presenter is nulled after its own teardown so later
     * callbacks become no-ops through the safe calls.
     */
    override fun onDestroy() {
        BaseApplication.localBroadcastFormRequest.unregisterReceiver(cMessageReceiver)
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar?.setNavigationIcon(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_chevron_left_white
            )
        )
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initChatList() {
        replyList?.setHasFixedSize(true)
        replyList?.layoutManager = LinearLayoutManager(this)

        // Starts empty; assignReplies replaces its whole contents on each fetch.
        val adapter = id.my.xtend.complaint.adapter.requestFormReplies.Adapter(mutableListOf())
        adapter.setHasStableIds(true)
        // Clicks on plain-text replies, or on replies without a response, are ignored. Any other
        // reply opens its response in the photo preview as a one-item list.
        adapter.itemClickListener { reply, i ->
            if (reply.response == null || reply.mimeType == "text/plain") {
                return@itemClickListener
            }
            presenter?.previewPhotos(mutableListOf(reply.response!!), i)
        }
        replyList?.adapter = adapter

        replyList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any downward scroll (dy > 0) hides the jump-to-bottom button; upward or zero
                // movement shows it again.
                if (dy > 0) findViewById<FloatingActionButton>(R.id.activity_request_detail_chat_fab).hide() else findViewById<FloatingActionButton>(
                    R.id.activity_request_detail_chat_fab
                ).show()
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom, so once scrolling settles
                // there the button is hidden because the last reply is already visible.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    findViewById<FloatingActionButton>(R.id.activity_request_detail_chat_fab).hide()
                }
            }
        })
    }

    private fun setOnClick() {
        submitChat?.setOnClickListener {
            val inputMethodManager =
                getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
            // The keyboard is closed before the send or reset below.
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )

            contents = chatContent?.text.toString()
            val file = File(previewPhotoPath ?: "")
            // Something is sent only if the text is not blank or the photo file exists. For
            // example, "   " with no photo clears the field and the preview, then returns without
            // calling the presenter.
            if (contents?.trim() == "" && !file.exists()) {
                chatContent?.setText("")
                clearChatPhoto()
                return@setOnClickListener
            }

            // With a null uuids nothing is sent and no progress is shown. The progress opened here
            // is closed by addResponse on success or by dialog on failure.
            uuids?.let { uuid ->
                showProgress("Sending data...", false)
                presenter?.onClickSubmitChat(uuid, contents, previewPhotoPath)
            }
        }
        getPhotoChat?.setOnClickListener {
            val cacheDir = Support.getCacheDir(applicationContext)
            // A random 20-character name in the cache dir gives each capture its own file. The
            // path goes to the presenter with the request code so the result returns to
            // onActivityResult.
            val filename = "${Support.generateRandomString(20)}.jpeg"
            val file = File(cacheDir, filename)

            presenter?.takePhoto(
                file.absolutePath,
                CHAT_PHOTO_REQ_CODE
            )
        }
        previewPhoto?.setOnClickListener {
            // Opens the full preview only when a thumbnail is shown and a pending path exists.
            if (previewPhoto?.drawable != null && previewPhotoPath != null) {
                presenter?.previewPhotos(mutableListOf(previewPhotoPath!!), 0)
            }
        }
        previewClear?.setOnClickListener {
            clearChatPhoto()
        }

        findViewById<Button>(R.id.detail_status_snippet_button).setOnClickListener {
            if (uuids != null) {
                presenter?.onClickDetail(uuids!!)
            } else {
                // The snackbar is anchored on the first child of the content view.
                Snackbar.make(
                    (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!,
                    "UUID not available",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

        findViewById<FloatingActionButton>(R.id.activity_request_detail_chat_fab).setOnClickListener {
            findViewById<FloatingActionButton>(R.id.activity_request_detail_chat_fab).hide()
            // Scrolls to the last index, itemCount - 1; with 5 replies that is position 4.
            replyList?.smoothScrollToPosition((replyList?.adapter as id.my.xtend.complaint.adapter.requestFormReplies.Adapter).itemCount - 1)
        }

        // Tapping the no-internet layout retries the same fetch as onCreate.
        noInternetLayout?.setOnClickListener {
            presenter?.prepareFetch(uuids)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the chat photo request is handled here; super still receives every result.
        if (requestCode == CHAT_PHOTO_REQ_CODE) {
            onChatPhotoTaken(resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onChatPhotoTaken(resultCode: Int, data: Intent?) {
        // The path comes back in the result extras and replaces any earlier preview path only
        // when the capture succeeded.
        val takenPhotoPath = data?.extras?.getString("file_image_path", null)

        takenPhotoPath?.let { path ->
            val file = File(path)

            when (resultCode) {
                RESULT_OK -> {
                    previewPhotoPath = path
                    // The full file is decoded as ARGB_8888 and passed through
                    // Support.rescaleBitmap with 300 before being shown as the thumbnail.
                    val options: BitmapFactory.Options = BitmapFactory.Options().apply {
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                    }
                    var bitmap = BitmapFactory.decodeFile(
                        path,
                        options
                    )
                    bitmap = Support.rescaleBitmap(bitmap, 300)

                    previewPhoto?.setImageBitmap(bitmap)
                    enableChatPreview(true)

                    previewText?.text = file.name
                }

                else -> {
                    // A failed or cancelled capture deletes the file it left behind.
                    // previewPhotoPath keeps its earlier value, so an earlier pending photo stays
                    // attached.
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        }
    }

    private fun clearChatPhoto() {
        // This deletes the file on disk, so it is called only once the photo is no longer needed:
        // after a send in addResponse, when submit has nothing to send, or from the clear button.
        val file = File(previewPhotoPath ?: "")
        if (file.exists()) {
            file.delete()
        }
        previewPhotoPath = null
        previewPhoto?.setImageBitmap(null)
        enableChatPreview(false)
    }

    override fun dialog(title: String?, message: String?) {
        // An error switches the list area to the failed-connect layout (mode 3) and closes any
        // progress before showing the message.
        setRecyclerDisplay(3)
        dismissProgress()
        showDialog(title, message)
    }

    /**
     * Each of title, status and update time is written only when non-null; a missing field leaves
     * the previous text in place.
     */
    override fun assignDetail(data: Form?) {
        dismissProgress()

        data?.title?.let {
            toolbar?.title = it
        }

        data?.requestStatus?.let {
            val view = findViewById<TextView>(R.id.detail_status_snippet_text)
            view.text = it
        }

        data?.updatedAt?.let {
            // The ISO timestamp is parsed, then formatted with the device's date and time joined
            // by " - ", behind a "Last Updated : " prefix.
            val date = Support.stringToDateISO(it)
            val dateTime =
                "Last Updated : ${Support.dateToString(
                    date,
                    Support.getDeviceDateTimeFormat(this, " - ")
                )}"
            val view = findViewById<TextView>(R.id.detail_status_snippet_subtitle)
            view.text = dateTime
        }
    }

    private fun enableChat(enable: Boolean) {
        if (enable) {
            chatbox?.visibility = View.VISIBLE
        } else {
            chatbox?.visibility = View.GONE
        }
    }

    private fun enableChatPreview(enable: Boolean) {
        if (enable) {
            previewBox?.visibility = View.VISIBLE
        } else {
            previewBox?.visibility = View.GONE
        }
    }

    /**
     * Mode 1 shows the list, 2 the no-reply layout and 3 the failed-connect layout. Any other
     * value changes nothing.
     */
    private fun setRecyclerDisplay(display: Int) {
        when (display) {
            1 -> {
                replyList?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_request_detail_chat).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.no_reply_layout_activity_request_detail_chat).visibility =
                    View.GONE
            }

            2 -> {
                replyList?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_request_detail_chat).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.no_reply_layout_activity_request_detail_chat).visibility =
                    View.VISIBLE
            }

            3 -> {
                replyList?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.failed_connect_layout_activity_request_detail_chat).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.no_reply_layout_activity_request_detail_chat).visibility =
                    View.GONE
            }
        }
    }

    override fun assignReplies(list: List<RequestResponse>) {
        // An empty list switches to the no-reply layout and hides the jump button. A non-empty one
        // replaces the adapter contents.
        if (list.isNotEmpty()) {
            setRecyclerDisplay(1)
            if (replyList?.adapter is id.my.xtend.complaint.adapter.requestFormReplies.Adapter) {
                (replyList?.adapter as id.my.xtend.complaint.adapter.requestFormReplies.Adapter).replaceAll(
                    list
                )
            }
        } else {
            setRecyclerDisplay(2)
            findViewById<FloatingActionButton>(R.id.activity_request_detail_chat_fab).hide()
        }
    }

    override fun addResponse(reply: RequestResponse?) {
        // After a send the thread is refetched and the input is reset; clearChatPhoto also deletes
        // the sent photo's local file.
        presenter?.refreshDetails(uuids!!)
        dismissProgress()
        chatContent?.setText("")
        clearChatPhoto()
    }

    override fun appendLog(logs: List<FormStatusLog>) {
        //Not in use in this activity
        //No need to do anything
    }
}
