/*
 * Scans a QR code with a camera fragment, reads a device id plus optional feature and type fields
 * from its JSON text, asks the user to confirm, then sends an AddNewDev request through NetManage
 * and finishes with RESULT_OK when the reply reports success. The server endpoint comes from Realm
 * DataPair rows read in onCreate, while the account name and type are read when the add starts.
 * Replies arrive through handler, which calls handleMessage on this activity. The inProcess flag
 * gates the whole cycle: it is set by the first accepted scan and cleared on failure or cancel.
 */
package id.my.xtend.complaint.activities.myHomeAddDevice

import android.app.Activity
import android.app.Dialog
import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.SparseArray
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.samples.vision.barcodereader.BarcodeCapture
import com.google.android.gms.samples.vision.barcodereader.BarcodeGraphic
import com.google.android.gms.vision.barcode.Barcode

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.DataPair
import id.my.xtend.complaint.libraries.tech.defined.MsgDefined
import id.my.xtend.complaint.libraries.tech.defined.TapDefined
import id.my.xtend.complaint.libraries.tech.struct.StructDocument
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo
import id.my.xtend.complaint.libraries.tech.util.DeviceUuidFactory
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.NetManage

import io.realm.Realm

import java.util.HashMap

import org.jetbrains.anko.find
import org.jetbrains.anko.progressDialog
import org.json.JSONObject

import xyz.belvi.mobilevisionbarcodescanner.BarcodeRetriever

class MyHomeAddDeviceActivity : BaseActivity(), MyHomeAddDeviceContracts.View, Handler.Callback, BarcodeRetriever {
    /**
     * Created with this activity as its view; onDestroy sets it to null, so the safe calls in
     * later lifecycle methods are skipped.
     */
    var presenter: MyHomeAddDeviceContracts.Presenter? = MyHomeAddDevicePresenter(this)

    /**
     * Gets its server address only from initNetManage, and only when Realm holds both the IP and
     * the port rows.
     */
    private val netManage =  NetManage()

    var scanner: BarcodeCapture? = null

    var progress: Dialog? = null

    /**
     * Uses this activity as its callback, and addDevice passes it to reqTap, so request replies
     * reach handleMessage.
     */
    val handler = android.os.Handler(this@MyHomeAddDeviceActivity)

    /**
     * deviceId, autoStorage and devType are reset on each accepted scan, so nothing carries over
     * from an earlier code.
     */
    var deviceId: String? = null
    /**
     * Set to 0 when the scanned JSON has no "A" key.
     */
    var additionalFeature: Int = 0
    /**
     * Holds the "T" value shifted left by 24 bits, so "3" becomes 50331648. It stays null when "T"
     * is absent, and then DevType is left out of the request.
     */
    var devType: Long? = null

    /**
     * True only for codes read by the "Id" key whose "Port" string is exactly "18034". It makes
     * addDevice put "THO" in front of the id.
     */
    var autoStorage = false
    /**
     * Blocks further scans while one code is being handled. Cleared by toast() and by the Cancel
     * button; a successful add finishes the screen instead.
     */
    var inProcess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_home_add_device)
        presenter?.onCreate(intent.extras)

        initNetManage()
        initToolbar()

        // The cast is not a safe cast, so the layout must hold a BarcodeCapture fragment with this
        // id. setRetrieval routes scan callbacks to this activity.
        scanner = supportFragmentManager.findFragmentById(R.id.device_scanner) as BarcodeCapture
        scanner?.setRetrieval(this)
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
        val toolbar: Toolbar? = find(R.id.toolbar)
        toolbar?.title = getString(R.string.my_home_add_device)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Gives the caller RESULT_CANCELED so it can tell a back press from the RESULT_OK sent
        // after a successful add.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun initNetManage() {
        val realm = Realm.getDefaultInstance()

        val dp1 = realm
            .where(DataPair::class.java)
            .equalTo("key", "MonsterRegIP")
            .findFirst()

        val targetDomain = dp1?.valueString

        val dp2 = realm
            .where(DataPair::class.java)
            .equalTo("key", "MonsterRegPort")
            .findFirst()

        // The port is stored as a Long and narrowed to Int here.
        val targetPort = dp2?.valueLong?.toInt()

        if (targetDomain != null && targetPort != null) {
            val net = StructNetInfo()
            net.domain = targetDomain
            net.port = targetPort
            netManage.setNetInfo(net)
        }
    }

    override fun onRetrieved(barcode: Barcode?) {
        // Only the first code is taken. Later detections are dropped until toast() or Cancel
        // clears inProcess.
        if (!inProcess && barcode != null) {
            inProcess = true
            deviceId = null
            autoStorage = false
            devType = null
            try {
                // displayValue must be a JSON object. Any other text throws, and the catch below
                // shows "QR code failed".
                val json = JSONObject(barcode.displayValue)
                // Keys are checked in the order D, Id, DevID, and the first one present sets the
                // id.
                when {
                    json.has("D") -> deviceId = json.getString("D")
                    json.has("Id") -> {
                        deviceId = json.getString("Id")
                        autoStorage = (json.has("Port") && json.getString("Port") == "18034")
                    }
                    json.has("DevID") -> deviceId = json.getString("DevID")
                    else -> {
                        // With none of those keys, the JSON text is split on "-". For example,
                        // {"k":"A-123-B"} gives three pieces, and "123" becomes the id. Any other
                        // count shows a toast and leaves deviceId null, so showConfirmDialog does
                        // nothing.
                        json.toString().split("-").let {
                            if (it.size == 3) {
                                deviceId = it[1]
                            }
                            else {
                                toast("QR code failed")
                            }
                        }
                    }
                }

                // A non-numeric "A" value throws NumberFormatException, which aborts the scan even
                // after an id was found.
                additionalFeature = if (json.has("A")) json.getString("A").toInt() else 0

                if (json.has("T")) {
                    devType = ((json.getString("T").toLong()) shl 24)
                }

                showConfirmDialog()
            }
            catch (e: Exception) {
                e.printStackTrace()
                toast("QR code failed")
            }
        }
    }

    override fun onRetrievedFailed(reason: String) {
        runOnUiThread {
            showDialog(getString(R.string.failed), reason)
        }
    }

    override fun onPermissionRequestDenied() {
        runOnUiThread {
            Toast.makeText(this, getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show()
            onBackPressed()
        }
    }

    override fun onBitmapScanned(sparseArray: SparseArray<Barcode>) {}

    override fun onRetrievedMultiple(closetToClick: Barcode, barcode: List<BarcodeGraphic>) {}

    /**
     * Acts only on CMD_XML messages whose last label is "AddNewDev". It returns false in every
     * branch, so the Handler's own handleMessage still runs.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MsgDefined.CMD_XML.code -> {
                if (msg.obj is StructDocument) {
                    val doc = msg.obj as StructDocument
                    val xml = doc.document

                    if (xml != null && doc.arrayLabels != null) {
                        // The command name is taken from the final entry of arrayLabels.
                        val cmd = doc.arrayLabels!!.last()
                        if (cmd == "AddNewDev") {
                            val map = XmlDevice.parseThird(xml)
                            val err = XmlDevice.getStrValue(map["Err"])
                            if (err != null) {
                                // Success dismisses the progress dialog and finishes. Any other
                                // Err value goes through toast(), which also re-enables scanning.
                                if (err == TapDefined.ERROR_SUCCESS) {
                                    progress?.dismiss()
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                                else {
                                    progress?.dismiss()
                                    toast(getString(R.string.failed))
                                }
                            }
                        }
                    }
                }
                return false
            }
            else -> return false
        }
    }

    private fun showConfirmDialog() {
        // Copied to a local so the null check smart-casts. The property is a mutable var.
        val deviceId = this.deviceId
        if (deviceId != null) {
            runOnUiThread {
                // The dialog is not cancelable, so the user must pick a button. Cancel clears
                // inProcess. Yes leaves it set while addDevice runs, so no new scan starts during
                // the request.
                AlertDialog.Builder(this)
                    .setMessage("Add device $deviceId?")
                    .setCancelable(false)
                    .setNegativeButton("Cancel") { dialog, _ ->
                        inProcess = false
                        dialog.dismiss()
                    }
                    .setPositiveButton("Yes") { dialog, _ ->
                        dialog.dismiss()
                        addDevice()
                    }.create().show()
            }
        }
    }

    fun addDevice() {
        val deviceId = this.deviceId
        if (deviceId != null) {
            // Hides a dialog that may still be showing and reuses the same instance, so only one
            // progress dialog exists.
            progress?.dismiss()
            if (progress == null) {
                progress = progressDialog(
                    message = getString(R.string.loading_wait),
                    title = getString(R.string.progress)
                )
            }
            progress?.show()

            val realm = Realm.getDefaultInstance()
            val dpType = realm
                .where(DataPair::class.java)
                .equalTo("key", "MonsterUserType")
                .findFirst()

            // A missing user type defaults to 0, which the check below rejects as an invalid
            // account.
            val userType = dpType?.valueLong?.toInt() ?: 0

            val dpUser = realm
                .where(DataPair::class.java)
                .equalTo("key", "MonsterUsername")
                .findFirst()

            val username = dpUser?.valueString

            if (userType > 0 && username != null) {
                val stxMap = HashMap<String, String?>()
                stxMap["ReqAccount"] = XmlDevice.setStrValue(username)
                stxMap["DevOwnerId"] = XmlDevice.setStrValue(username)
                // User types other than steward and normal send the request without a ReqType
                // entry.
                when (userType) {
                    TapDefined.USER_STEWARD -> stxMap["ReqType"] = XmlDevice.setS32Value(TapDefined.ADD_STEWARD)
                    TapDefined.USER_NORMAL -> stxMap["ReqType"] = XmlDevice.setS32Value(TapDefined.ADD_NORMAL)
                }

                // auto-storage devices are registered with a "THO" prefix
                val targetId = if (autoStorage) "THO$deviceId" else deviceId
                // The same id, for example "THO123" for auto-storage or "123" otherwise, is used
                // for DevId, Psw and Alias.
                stxMap["DevId"] = XmlDevice.setStrValue(targetId)
                stxMap["Psw"] = XmlDevice.setStrValue(targetId)
                stxMap["Alias"] = XmlDevice.setStrValue(targetId)
                devType?.let {
                    stxMap["DevType"] = XmlDevice.setS64Value(it.toLong())
                }

                val factory = DeviceUuidFactory(applicationContext)
                // IdentityId is added only when the factory returns a UUID.
                factory.getDeviceUuid()?.let {
                    stxMap["IdentityId"] = XmlDevice.setStrValue(it)
                }

                // A null result from setSimplePara takes the failure branch, which dismisses
                // progress and shows a toast.
                val xml = XmlDevice.setSimplePara("Pat", "AddNewDev", stxMap, R.array.AddNewDev)
                if (xml != null) {
                    netManage.reqTap(handler, xml, TapDefined.CMD_ADD_NEW_DEV)
                }
                else {
                    progress?.dismiss()
                    toast(getString(R.string.failed))
                }
            }
            else {
                progress?.dismiss()
                toast(getString(R.string.account_not_valid))
            }
        }
        else {
            // The progress dialog has not been shown yet on this path, so there is nothing to
            // dismiss.
            toast(getString(R.string.invalid_device))
        }
    }

    /**
     * Every failure path goes through this method, which re-arms the scanner. It posts to the UI
     * thread so it can be called from scan callbacks.
     */
    private fun toast(message: String) {
        inProcess = false
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }
}
