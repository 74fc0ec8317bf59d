/*
 * Shows the help screen: it inflates the layout, forwards lifecycle events to a HelpPresenter,
 * sets up a toolbar whose navigation acts as back, fills the version label and wires a button that
 * opens the app's store listing. The presenter receives this activity as its view during field
 * initialization and is released in onDestroy before the superclass call.
 */
package id.my.xtend.complaint.activities.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity

import my.net.pelvotro.genietemplate.Button.MainButton

class HelpActivity : BaseActivity(), HelpContracts.View {

    /**
     * Created before onCreate runs, so the presenter already holds this activity when its own
     * onCreate reads the activity context.
     */
    var presenter: HelpContracts.Presenter? = HelpPresenter(this)
    var versionNumber: TextView? = null
    var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        presenter?.onCreate(intent.extras)

        versionNumber = findViewById(R.id.help_version_number)
        initToolbar()
        fetchDisplay()
        initListeners()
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
        // Nulled before super.onDestroy so later lifecycle calls from this activity cannot reach
        // the released presenter.
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.help_caps)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun fetchDisplay() {
        // The label always shows " 0.7", with its leading space; the value is fixed here and is
        // not read from package info.
        val version = " " + "0.7"
        versionNumber?.text = version
    }

    private fun initListeners() {
        val updateButton: MainButton = findViewById(R.id.button_check_updates)
        updateButton.setOnClickListener {
            val appPackageName = packageName
            // The market scheme targets an installed store app. If no activity handles it, the
            // catch retries with a web address for the same package id.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")

                    )
                )
            }
        }
    }

}
