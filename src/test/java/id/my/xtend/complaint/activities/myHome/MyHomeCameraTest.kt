/*
 * Follows the full-screen button from a signed-in My Home screen into the camera activity, which
 * the test starts itself from the captured intent. There it starts channel 1 playing and takes a
 * screenshot that must appear in both the Picture and ZoomPicture folders. It then asks for
 * landscape and, using one controller across configuration changes, checks what Back does in each
 * orientation.
 */
package id.my.xtend.complaint.activities.myHome

import android.content.pm.ActivityInfo
import android.view.KeyEvent
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.myHomeCamera.MyHomeCameraActivity
import id.my.xtend.complaint.libraries.tech.util.DeviceUuidFactory
import id.my.xtend.complaint.support.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBitmapFactory
import java.io.File

/** J57: the full-screen camera, opened by the My Home screen's full-screen button. */
@RunWith(RobolectricTestRunner::class)
class MyHomeCameraTest {

    @Test
    fun fullScreenOpensTheCameraWhichPlaysShootsAndTurnsLandscape() {
        MyHome.reset()
        val (user, devices) = MyHome.account()
        val home = MyHome.open(user)
        MyHome.click(MyHome.surveillance(home).requireView(), R.id.btn_full_screen)
        val intent = App.nextStarted(home)!!
        assertEquals(MyHomeCameraActivity::class.java.name, intent.component!!.className)
        val controller = App.start(MyHomeCameraActivity::class.java, intent)
        var camera = controller.get()
        val screen = camera.window.decorView
        MyHome.click(screen, R.id.btn_stop)
        // Pressing btn_stop here starts playback, and the wait looks at the video view whose ch is
        // 0.
        App.waitFor(what = "playing") { MyHome.videos(screen).first { it.ch == 0 }.isPlay }
        // A picture still being written does not decode (null, as on a device) and is passed over.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        File(DeviceUuidFactory(camera).getFilePath("Picture"), "partial.jpg").createNewFile()
        MyHome.click(screen, R.id.btn_screenshot)
        val pictures = File(DeviceUuidFactory(camera).getFilePath("Picture"))
        // The real picture's name starts with the device id then _CH1_, so the empty partial.jpg
        // never ends this wait.
        App.waitFor { pictures.list()!!.any { it.startsWith(devices[0] + "_CH1_") } }
        val shot = pictures.list()!!.single { it.startsWith(devices[0]) }
        assertTrue(File(DeviceUuidFactory(camera).getFilePath("ZoomPicture"), shot).exists())
        MyHome.click(screen, R.id.btn_full_screen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, camera.requestedOrientation)
        // Turned landscape, Back leaves full screen; in portrait it closes the camera.
        RuntimeEnvironment.setQualifiers("+land")
        // After a configuration change the activity is read again from the controller, so the key
        // goes to the instance that now holds the new qualifiers.
        camera = controller.configurationChange().get()
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, camera.requestedOrientation)
        assertFalse(camera.isFinishing)
        RuntimeEnvironment.setQualifiers("+port")
        camera = controller.configurationChange().get()
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(camera.isFinishing)
    }
}
