// Stand-in for com.otaliastudios:cameraview 1.x (CameraView and its listener, options and enums), not
// served at 1.x (only 2.x, another API). The camera is a device: this view shows a plain frame while
// started, and capturePicture delivers a real JPEG of that frame to the listeners.
package com.otaliastudios.cameraview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.ByteArrayOutputStream

enum class Facing { BACK, FRONT }
enum class Flash { OFF, ON, AUTO }
enum class Audio { OFF, ON }
enum class Gesture { TAP, PINCH }
enum class GestureAction { FOCUS_WITH_MARKER, ZOOM }

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

/** What the opened camera offers. */
class CameraOptions internal constructor()

abstract class CameraListener {
    open fun onCameraOpened(options: CameraOptions?) {}
    open fun onPictureTaken(jpeg: ByteArray?) {}
    open fun onCameraError(exception: CameraException) {}
}

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val listeners = mutableListOf<CameraListener>()
    private val gestures = mutableMapOf<Gesture, GestureAction>()
    private val main = Handler(Looper.getMainLooper())
    var facing = Facing.BACK
    var flash = Flash.OFF
    var audio = Audio.ON
    var isStarted = false
        private set

    init {
        setBackgroundColor(Color.BLACK)
    }

    fun addCameraListener(listener: CameraListener) {
        listeners.add(listener)
    }

    fun mapGesture(gesture: Gesture, action: GestureAction) {
        gestures[gesture] = action
    }

    fun toggleFacing(): Facing {
        facing = if (facing == Facing.BACK) Facing.FRONT else Facing.BACK
        return facing
    }

    /** Opens the camera when the CAMERA permission is granted, else asks its activity for it; listeners hear onCameraOpened. */
    fun start() {
        if (isStarted) return
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            var c = context
            while (c !is Activity && c is ContextWrapper) c = c.baseContext
            (c as? Activity)?.requestPermissions(arrayOf(Manifest.permission.CAMERA), 16)
            return
        }
        isStarted = true
        setBackgroundColor(frameColor())
        main.post { if (isStarted) listeners.toList().forEach { it.onCameraOpened(CameraOptions()) } }
    }

    fun stop() {
        isStarted = false
        setBackgroundColor(Color.BLACK)
    }

    fun destroy() {
        stop()
        listeners.clear()
    }

    /** Takes the current frame as a JPEG and hands it to the listeners; ignored while stopped. */
    fun capturePicture() {
        if (!isStarted) return
        val frame = Bitmap.createBitmap(if (width > 0) width else 640, if (height > 0) height else 480, Bitmap.Config.ARGB_8888)
        frame.eraseColor(frameColor())
        val jpeg = ByteArrayOutputStream()
        val written = frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
        frame.recycle()
        main.post {
            listeners.toList().forEach {
                if (written) it.onPictureTaken(jpeg.toByteArray()) else it.onCameraError(CameraException("Picture could not be encoded"))
            }
        }
    }

    private fun frameColor() = if (facing == Facing.FRONT) Color.rgb(96, 96, 96) else Color.rgb(128, 128, 128)
}
