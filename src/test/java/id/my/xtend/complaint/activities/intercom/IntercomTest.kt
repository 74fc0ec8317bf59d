/*
 * Tests the intercom call button with and without a signed-in user. With a user, the first tap
 * asks for CALL_PHONE, and a tap after granting it starts ACTION_CALL to the number. Without a
 * user, a toast says no number is set and a tap starts nothing.
 */
package id.my.xtend.complaint.activities.intercom

import android.Manifest
import android.content.Intent
import android.view.View
import id.my.xtend.complaint.R
import id.my.xtend.complaint.support.App
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J19: the intercom calls the company's call centre (HomeRouter.gotoIntercom's intent). */
@RunWith(RobolectricTestRunner::class)
class IntercomTest {

    @Before
    fun setUp() = App.reset()

    @Test
    fun callsTheCallCentreOnceCallingIsAllowed() {
        App.signIn()
        val screen = App.start(IntercomActivity::class.java).get()
        val button = screen.findViewById<View>(R.id.intercom_call_imageview)
        button.performClick()
        // Without CALL_PHONE, the tap starts the permission request intent instead of the call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", App.nextStarted(screen)!!.action)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        button.performClick()
        val call = App.nextStarted(screen)!!
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+60312345678", call.dataString)
    }

    @Test
    fun withoutASignedInUserThereIsNoNumber() {
        val screen = App.start(IntercomActivity::class.java).get()
        assertEquals("No intercom number is set.", ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.intercom_call_imageview).performClick()
        // With no number set, the tap must start no intent at all.
        assertEquals(null, App.nextStarted(screen))
    }
}
