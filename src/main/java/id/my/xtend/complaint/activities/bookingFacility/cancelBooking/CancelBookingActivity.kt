/*
 * Shows a list of cancel reasons with an editable note, and passes the note text to the presenter
 * when submit is tapped. Tapping a reason paints its row gray, turns the previously picked row
 * back to white and copies the reason into the note, where it can still be edited. The presenter
 * is created along with the activity and gets onCreate with the intent extras before any view is
 * bound, then the lifecycle calls; onDestroy releases it before the superclass call.
 */
package id.my.xtend.complaint.activities.bookingFacility.cancelBooking

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.bookingCancel.Adapter
import id.my.xtend.complaint.base.BaseActivity

/**
 * Opened by BookingDetailRouter with "booking_uuid"; a picked reason fills the note, which is
 * posted with the booking's uuid. On success the uuid goes back as the result under "uuid".
 */
class CancelBookingActivity : BaseActivity(), CancelBookingContracts.View {
    var presenter: CancelBookingContracts.Presenter? = CancelBookingPresenter(this)
    /**
     * Row of the last picked reason, kept so its highlight can be cleared when another row is
     * picked; null until the first pick.
     */
    private var selectedReason: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_booking)
        // The presenter reads "booking_uuid" and builds its router here, so this must run before
        // the submit button can be tapped.
        presenter?.onCreate(intent.extras)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.message_cancel_title)
        toolbar.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val note = findViewById<EditText>(R.id.cancel_booking_note)
        val reasons = resources.getStringArray(R.array.cancel_booking_reasons)
        val adapter = Adapter(reasons)
        adapter.addOnItemClickListener { position, view ->
            selectedReason?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrayWhite))
            selectedReason = view
            // Picking a reason replaces whatever was typed in the note.
            note.setText(reasons[position])
        }
        val list = findViewById<RecyclerView>(R.id.cancel_booking_reasons)
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(this)

        findViewById<Button>(R.id.cancel_booking_submit).setOnClickListener {
            // The note goes to the presenter untrimmed; trimming and the blank check happen there.
            presenter?.onClickSubmit(note.text.toString())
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
        // With the presenter gone, later clicks or callbacks that go through presenter?. do
        // nothing.
        presenter = null
        super.onDestroy()
    }

    override fun dialog(title: String?, message: String?) {
        showDialog(title, message)
    }
}
