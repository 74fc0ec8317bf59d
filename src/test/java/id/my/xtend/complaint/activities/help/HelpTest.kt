/*
 * Starts Help without a signed-in user, checks the version text, and checks that the update button
 * starts an ACTION_VIEW on the app's market page.
 */
package id.my.xtend.complaint.activities.help

import android.content.Intent
import android.view.View
import id.my.xtend.complaint.R
import id.my.xtend.complaint.support.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18: Help, as the Account tab opens it: the version and the store page for updates. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {

    @Test
    fun showsTheVersionAndOpensTheStorePage() {
        val help = App.start(HelpActivity::class.java).get()
        assertTrue(App.texts(help).contains(" 0.7"))
        // The click goes to the inner genietemplate_button, which holds the listener.
        help.findViewById<View>(R.id.button_check_updates).findViewById<View>(R.id.genietemplate_button).performClick()
        val store = App.nextStarted(help)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=id.my.xtend.complaint", store.dataString)
    }
}
