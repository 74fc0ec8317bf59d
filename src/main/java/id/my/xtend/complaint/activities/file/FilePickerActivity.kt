/*
 * Lets the user choose one PDF through the system document picker and submit it as an attachment
 * for either a request form or a complaint, identified by the "uuid" extra. The chosen content URI
 * is handed to PickiT, which resolves it to a local path and calls back PickiTonCompleteListener.
 * That path becomes docFile, whose name is shown and whose existence enables the submit button. On
 * submit, the "filePickerType" extra decides which presenter method gets the file's absolute path.
 * The presenter answers through dialog or successSubmit, and PickiT's temporary file is removed on
 * back press or on a final destroy.
 */
package id.my.xtend.complaint.activities.file

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.hbisoft.pickit.PickiT
import com.hbisoft.pickit.PickiTCallbacks
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import java.io.File

class FilePickerActivity: BaseActivity(), FilePickerContracts.View, PickiTCallbacks {

    /**
     * Read from the "filePickerType" extra; only the two values matched in the submit listener
     * lead to a submission, so any other value or null makes submit do nothing.
     */
    private var selectedPickerType: String? = null
    private var btnBrowseFile: Button? = null
    private var btnSubmit: Button? = null
    private var imgFileIcon: ImageView? = null
    private var txtFilename: TextView? = null
    private var imgSuccess: ImageView? = null
    /**
     * Target uuid from the "uuid" extra; while it is null the submit listener does nothing.
     */
    private var selectedUuid: String? = null
    private var pickIt: PickiT? = null
    /**
     * Content URI returned by the document picker; onFileSelected ignores any path while this is
     * still null.
     */
    private var docFileUri: Uri? = null
    /**
     * Local file resolved by PickiT; its existence is checked both when toggling the submit button
     * and again at submit time.
     */
    private var docFile: File? = null
    /**
     * Reset to false whenever a dialog shown through dialog() is dismissed.
     */
    var isPosted: Boolean = false
    /**
     * Set to null in onDestroy, so every call goes through ?. and is skipped after destruction.
     */
    var presenter: FilePickerContracts.Presenter? = FilePickerPresenter(this)

    companion object {
        // Request code matched in onActivityResult to recognise the document picker's result.
        const val PICK_FILE_RESULT_CODE = 6434
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_picker)

        // The presenter receives the raw extras before any view is bound.
        presenter?.onCreate(intent.extras)

        selectedUuid = intent.getStringExtra("uuid")
        intent.apply {
            if (hasExtra("filePickerType"))
                selectedPickerType = getStringExtra("filePickerType")
        }

        imgFileIcon = findViewById(R.id.file_picker_icon)
        imgSuccess = findViewById(R.id.file_picker_success)
        txtFilename = findViewById(R.id.file_picker_filename)
        btnBrowseFile = findViewById(R.id.file_picker_browse_file)
        btnSubmit = findViewById(R.id.file_picker_submit_button)

        // PickiT reports back to this activity through the PickiTCallbacks methods at the end of
        // the class.
        pickIt = PickiT(this, this, this)

        setOnClick()
        initToolbar()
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
        // During a configuration change such as rotation the activity is recreated, so the
        // temporary copy is kept; only a final destroy deletes it.
        if (!isChangingConfigurations)
            pickIt?.deleteTemporaryFile(this)
        super.onDestroy()
    }

    private fun setOnClick() {
        btnBrowseFile?.setOnClickListener {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            val mimeTypesPdf = arrayOf("application/pdf")

            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // The wildcard type lets the picker open, while EXTRA_MIME_TYPES narrows the
            // selectable documents to PDF.
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypesPdf)
            startActivityForResult(intent, PICK_FILE_RESULT_CODE)
        }
        btnSubmit?.setOnClickListener {
            when (selectedPickerType) {
                "handle_detail_request_form_accept" -> {
                    selectedUuid?.let { requestUuid ->
                        if (docFile != null && docFile!!.exists()) {
                            // Both branches send type "SR", an empty note and the absolute path;
                            // the interactor later reopens the file from that path.
                            presenter?.onClickSubmitRequest(
                                requestUuid,
                                "SR",
                                "",
                                docFile!!.absolutePath
                            )
                        } else {
                            dialog("File error", "No file selected")
                        }
                    }
                }
                "handle_detail_complaint_accept" -> {
                    selectedUuid?.let { complainUuid ->
                        if (docFile != null && docFile!!.exists()) {
                            presenter?.onClickSubmitComplain(
                                complainUuid,
                                "SR",
                                "",
                                docFile!!.absolutePath
                            )
                        } else {
                            dialog("File error", "No file selected")
                        }
                    }
                }
            }
        }
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.upload_file)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Does nothing while no file has been chosen; otherwise a missing file disables submit and
     * swaps in the error icons.
     */
    private fun toggleSubmitButton() {
        docFile?.let { file ->
            if (file.exists()) {
                btnSubmit?.isEnabled = true
                imgSuccess?.setImageResource(R.drawable.ic_success)
                imgFileIcon?.setImageResource(R.drawable.ic_file_grey)
            } else {
                btnSubmit?.isEnabled = false
                imgSuccess?.setImageResource(R.drawable.ic_menu_cancel_red)
                imgFileIcon?.setImageResource(R.drawable.ic_no_task)
            }
        }
    }

    // ############################################################################
    // #                             VIEW FUNCTION                                #
    // ############################################################################
    override fun dialog(title: String?, message: String?) {
        showDialog(title, message) {
            isPosted = false
        }
    }

    override fun successSubmit() {
        val title = getString(R.string.success)
        val message = getString(R.string.file_attach_success)
        // RESULT_OK is set and the activity finished only once the user dismisses the success
        // dialog.
        showDialog(title, message) {
            val returnIntent = Intent()
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onBackPressed() {
        // Removes any temporary copy before returning RESULT_CANCELED to the caller.
        pickIt?.deleteTemporaryFile(this)
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick or a different request code leaves docFileUri and docFile unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_FILE_RESULT_CODE) {
            docFileUri = data?.data
            // Resolution is asynchronous; the path arrives later in PickiTonCompleteListener, not
            // as a return value here.
            pickIt?.getPath(docFileUri, Build.VERSION.SDK_INT)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onFileSelected(path: String) {
        // Guards against a PickiT callback arriving before any URI was picked in this activity.
        if (docFileUri != null) {
            try {
                docFile = File(path)
                txtFilename?.text = docFile?.name
            } catch (e: Exception) {
                e.printStackTrace()
                dialog("Error", "File selection failed.")
            }
            // Runs even after the catch, so the icons and submit button follow whatever docFile
            // now holds.
            toggleSubmitButton()
        }
    }

    //############################################################################
    // #                                                              PICKIT FUNCTION                                #
    // ############################################################################
    override fun PickiTonUriReturned() {}

    override fun PickiTonStartListener() {}

    override fun PickiTonProgressUpdate(progress: Int) {}

    override fun PickiTonCompleteListener(
        path: String,
        wasDriveFile: Boolean,
        wasUnknownProvider: Boolean,
        wasSuccessful: Boolean,
        Reason: String?
    ) {
        // Passes only the path on; onFileSelected builds the File and updates the screen.
        onFileSelected(path)
    }
}
