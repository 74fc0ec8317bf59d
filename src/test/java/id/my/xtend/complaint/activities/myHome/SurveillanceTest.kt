/*
 * Tests the live video area of the My Home screen for a signed-in account. One test plays channel
 * 1 and toggles audio, PTZ, recording and screenshots. It checks the JPEG size before and after
 * switching to HD, then moves to channel 2. The other test picks a second device from the picker
 * and checks that both devices logged in over P2P. It also checks that their answers reached a
 * handler set on the NetManageAll singleton, which the test clears at the end. Files are found in
 * folders named by DeviceUuidFactory, by device id prefix.
 */
package id.my.xtend.complaint.activities.myHome

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.tech.customView.VideoView
import id.my.xtend.complaint.libraries.tech.struct.StructDocument
import id.my.xtend.complaint.libraries.tech.util.DeviceUuidFactory
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.NetManageAll
import id.my.xtend.complaint.support.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J56: live video per channel on the My Home screen: play, audio, PTZ, record, screenshot, quality. */
@RunWith(RobolectricTestRunner::class)
class SurveillanceTest {

    @Before
    fun setUp() = MyHome.reset()

    private fun dir(name: String) = File(DeviceUuidFactory(RuntimeEnvironment.getApplication()).getFilePath(name))

    /**
     * Matches names that start with the device id and an underscore and end with the extension.
     * The !! fails the test if the folder does not exist.
     */
    private fun files(name: String, devId: String, ext: String) = dir(name).listFiles()!!.filter { it.name.startsWith(devId + "_") && it.name.endsWith(ext) }

    private fun video(screen: View, ch: Int): VideoView = MyHome.videos(screen).first { it.ch == ch }

    private fun toast(text: String) = App.waitFor(what = text) { ShadowToast.getTextOfLatestToast() == text }

    /** width x height from a JPEG's frame header */
    private fun size(jpg: File): String {
        val b = jpg.readBytes()
        // Scans for the first 0xFF 0xC0 marker, the JPEG baseline start-of-frame. Height is the
        // big-endian pair at offset 5 and width the pair at offset 7, so bytes 0x02 0x80 give 640.
        val i = (0 until b.size - 9).first { b[it] == 0xFF.toByte() && b[it + 1] == 0xC0.toByte() }
        fun u16(k: Int) = (b[k].toInt() and 255) shl 8 or (b[k + 1].toInt() and 255)
        return "${u16(i + 7)}x${u16(i + 5)}"
    }

    @Test
    fun playsAChannelWithAudioPtzRecordScreenshotAndQuality() {
        val (user, devices) = MyHome.account()
        val screen = MyHome.surveillance(MyHome.open(user)).requireView()
        MyHome.click(screen, R.id.btn_stop)
        val ch1 = video(screen, 0)
        App.waitFor(what = "playing") { ch1.isPlay }
        assertEquals("CH1", MyHome.text(ch1, R.id.tv_show))
        MyHome.click(screen, R.id.btn_audio)
        assertTrue(ch1.isAudio)
        MyHome.click(screen, R.id.btn_audio)
        assertFalse(ch1.isAudio)
        // PTZ on: a drag to the left turns the camera right and shows the left arrow.
        MyHome.click(screen, R.id.btn_ptz)
        val t = SystemClock.uptimeMillis()
        // A fling from x 500 to x 100 within 50 ms, with x velocity -3000, is the leftward drag on
        // channel 1.
        ch1.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 100f, 0), MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100f, 100f, 0), -3000f, 0f)
        App.waitFor { ch1.findViewById<View>(R.id.iv_left).visibility == View.VISIBLE }
        MyHome.click(screen, R.id.btn_record)
        assertTrue(ch1.isRecord)
        toast("Recording started")
        // While recording is on, exactly one .h264 file for the device is in Local.
        assertEquals(1, files("Local", devices[0], ".h264").size)
        MyHome.click(screen, R.id.btn_record)
        assertFalse(ch1.isRecord)
        toast("Recording saved")
        // A picture still being written does not decode (null, as on a device) and is passed over.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        File(dir("Picture"), "partial.jpg").createNewFile()
        MyHome.click(screen, R.id.btn_screenshot)
        toast("Screenshot saved")
        val shot = files("Picture", devices[0], ".jpg").single()
        // The default stream gives 640x360. After HD the new picture is 1280x720, and taking the
        // first sorted size works because "1280x720" sorts before "640x360" as text.
        assertEquals("640x360", size(shot))
        assertTrue(File(dir("ZoomPicture"), shot.name).length() > 0)
        // Quality: the main stream, labelled HD, plays at its own size.
        MyHome.click(screen, R.id.tv_video_stream)
        assertEquals("HD", screen.findViewById<Button>(R.id.tv_video_stream).text.toString())
        App.waitFor { ch1.isPlay }
        MyHome.click(screen, R.id.btn_screenshot)
        App.waitFor { files("Picture", devices[0], ".jpg").size == 2 }
        assertEquals("1280x720", files("Picture", devices[0], ".jpg").map { size(it) }.sorted().first())
        // Channel 2 from the picker: it plays and channel 1 stops.
        val grid = screen.findViewById<GridView>(R.id.gv_channel)
        assertEquals("CH 2", (grid.getChildAt(1).findViewById<TextView>(R.id.item_name)).text.toString())
        // Tapping the second grid item, labelled CH 2, must start the view whose ch is 1 and stop
        // channel 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1)
        App.waitFor(what = "channel 2") { video(screen, 1).isPlay && !ch1.isPlay }
        assertEquals("CH2", MyHome.text(video(screen, 1), R.id.tv_show))
        MyHome.click(screen, R.id.btn_stop)
        assertFalse(video(screen, 1).isPlay)
    }

    @Test
    fun anotherDeviceGetsItsOwnVideoOverPeerToPeer() {
        val (user, devices) = MyHome.account(devices = 2)
        val answers = mutableListOf<StructDocument>()
        // The handler is set before open so that the P2P answers for both devices are collected.
        // It is cleared at the end so it does not outlive the test.
        NetManageAll.getSingleton().handler = Handler(Looper.getMainLooper()) { answers += it.obj as StructDocument; true }
        val home = MyHome.open(user, 2)
        val fragment = MyHome.surveillance(home)
        val screen = fragment.requireView()
        val first = fragment.devId
        val other = devices.single { it != first }
        MyHome.choose(home, other)
        assertEquals(other, fragment.devId)
        MyHome.click(screen, R.id.btn_stop)
        App.waitFor(what = "playing") { video(screen, 0).isPlay }
        MyHome.click(screen, R.id.btn_screenshot)
        App.waitFor { files("Picture", other, ".jpg").isNotEmpty() }
        // Each device logged in to over P2P as it was shown, and its answer reached the handler.
        App.waitFor(what = "P2P logins") { devices.all { NetManageAll.getSingleton().getP2pLogin(it) == NetManageAll.LOGIN_SUCCESS } && answers.size >= 2 }
        assertEquals(NetManageAll.MODE_P2P, NetManageAll.getSingleton().getP2pMode(other))
        // Only the last two answers are checked, and each must carry Err 00.
        assertEquals(listOf("00", "00"), answers.takeLast(2).map { XmlDevice.getStrValue(XmlDevice.parseThird(it.document!!)["Err"]) })
        NetManageAll.getSingleton().handler = null
    }
}
