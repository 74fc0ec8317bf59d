/*
 * Shows a single saved visitor: on creation it passes the launch extras to its presenter, reads
 * the "uuid" extra, binds the text views and the register button, and only then asks the presenter
 * to fetch that visitor. The presenter answers through setFetch, which fills the views, or dialog,
 * which shows an error. The register button hands the same uuid back to the presenter to open the
 * add-visitor screen. Lifecycle calls are forwarded to the presenter, which is released on
 * destroy.
 */
package id.my.xtend.complaint.activities.favouriteDetail

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.entities.Visitor

class FavouriteDetailActivity : BaseActivity(), FavouriteDetailContracts.View {

    /**
     * Built during construction with this activity as its view, so it already exists when onCreate
     * forwards the extras.
     */
    var presenter: FavouriteDetailContracts.Presenter? = FavouriteDetailPresenter(this)
    var dName: TextView? = null
    var dRelation: TextView? = null
    var dPlat: TextView? = null
    var dVehicle: TextView? = null
    var registerButton: Button? = null
    var uuids: String? = null
    var visitorUuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourite_detail)

        presenter?.onCreate(intent.extras)
        uuids = intent.getStringExtra("uuid")
        dName = findViewById(R.id.fav_display_name)
        dRelation = findViewById(R.id.fav_display_relation)
        dPlat = findViewById(R.id.fav_display_plat)
        dVehicle = findViewById(R.id.fav_display_vehicle)
        registerButton = findViewById(R.id.button_register_fav)
        initToolbar()
        setOnClick()

        // Runs last because the local lookup calls setFetch synchronously; before the findViewById
        // calls the view fields are still null and the safe calls would drop the values.
        presenter?.fetchData(uuids)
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
        // Cleared so later clicks and lifecycle calls reach no presenter.
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.favourite_detail)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun setOnClick() {
        registerButton?.setOnClickListener {
            presenter?.registerFav(uuids)
        }
    }

    override fun setFetch(fav: Visitor) {
        fav.name?.let { dName?.text = it }
        fav.relation?.let { dRelation?.text = it }
        fav.plat?.let { dPlat?.text = it }
        // Joins colour and type with a space, for example "Red" and "Sedan" give "Red Sedan".
        dVehicle?.text = "${fav.vehicleColor} ${fav.vehicleType}"
    }

    override fun dialog(title: String?, message: String?) {
        showDialog(title, message)
    }
}
