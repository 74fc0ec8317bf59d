/*
 * Shows an intercom screen whose button dials a number that the presenter supplies. onCreate
 * passes the extras to IntercomPresenter and then asks it for the number. The presenter answers
 * with addNumber or noNumber, and only addNumber attaches the button's click listener. A click
 * dials at once if CALL_PHONE is held; otherwise it requests the permission and dials from
 * onRequestPermissionsResult. onDestroy releases the presenter and nulls it, so later calls to it
 * do nothing.
 */
package id.my.xtend.complaint.activities.intercom

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity

class IntercomActivity:BaseActivity(), IntercomContracts.View{

    lateinit var intercomButton:ImageView
    /**
     * Set only by addNumber, which attaches the click listener that reads it only after setting
     * it.
     */
    lateinit var phoneCallNumber:String
    var presenter:IntercomContracts.Presenter? = IntercomPresenter(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intercom)
        presenter?.onCreate(intent.extras)
        intercomButton = findViewById(R.id.intercom_call_imageview)
        initToolbar()
        // Must follow the findViewById above, because the reply arrives inside this call and
        // addNumber attaches a listener to intercomButton.
        presenter?.getCallNumber()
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

    private fun initToolbar(){
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.intercom)
        toolbar?.navigationIcon = this.getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initListeners(){
        intercomButton.setOnClickListener {
            if(isPermissionGranted()){ doCall()}
        }
    }

    private fun doCall(){
            val callIntent = Intent(Intent.ACTION_CALL)
            // A number such as 123 becomes the URI tel:123, and ACTION_CALL places the call
            // without opening the dialer.
            callIntent.data = Uri.parse("tel:$phoneCallNumber")
            startActivity(callIntent)
    }

    override fun addNumber(phoneNumber: String) {
        phoneCallNumber = phoneNumber
        initListeners()
    }

    override fun noNumber() {
        val noNumberToast = Toast.makeText(this,getString(R.string.no_number_intercom_message),Toast.LENGTH_SHORT)
        noNumberToast.show()
    }

    private fun isPermissionGranted() : Boolean {
        // On API levels below 23, CALL_PHONE is granted at install. When it is missing, this
        // starts a request with code 1 and returns false, so the click waits for the result.
        return if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted")
                true
            } else {
                Log.v("TAG", "Permission is revoked")
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 1)
                false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted")
            true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Code 1 matches the request in isPermissionGranted. An empty result array, as from a
            // cancelled request, counts as denied.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(applicationContext, "Permission granted", Toast.LENGTH_SHORT).show()
                doCall()
            } else {
                Toast.makeText(applicationContext, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
