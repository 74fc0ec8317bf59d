package id.my.xtend.complaint.activities.main

import android.app.Activity
import android.content.Intent
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.support.App
import id.my.xtend.complaint.support.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start command (README): the stand-in server starts, the launcher activity named by the
 * manifest is created as the host would, and the screen it leads to is printed: its activity and
 * visible texts. Also J1: no session opens login, a stored session opens the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() = App.reset()

    @After
    fun tearDown() = StubServer.stop()

    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        val next: Intent = App.nextStarted(main)!!
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        App.waitFor { true }
        println("SCREEN ${screen.javaClass.name}")
        App.texts(screen).forEach { println("  $it") }
        return screen
    }

    @Test
    fun startsOnLoginWithoutASession() {
        assertEquals(LoginActivity::class.java, launch().javaClass)
    }

    @Test
    fun startsOnTheDashboardWithAStoredSession() {
        App.signIn()
        assertEquals(DashboardActivity::class.java, launch().javaClass)
    }
}
