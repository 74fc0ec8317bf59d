// Stand-in for com.hbisoft:pickit (PickiT, PickiTCallbacks), not served. Copies a picked content Uri
// into the cache dir and reports the copy's path through the callbacks (a file Uri's own path as is).
package com.hbisoft.pickit

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import java.io.File

interface PickiTCallbacks {
    fun PickiTonUriReturned()
    fun PickiTonStartListener()
    fun PickiTonProgressUpdate(progress: Int)
    fun PickiTonCompleteListener(path: String, wasDriveFile: Boolean, wasUnknownProvider: Boolean, wasSuccessful: Boolean, Reason: String?)
}

class PickiT(private val context: Context, private val callbacks: PickiTCallbacks, private val activity: Activity) {
    private val main = Handler(Looper.getMainLooper())

    /** Reports the local path of [uri] later, on the main thread, through PickiTonCompleteListener. */
    fun getPath(uri: Uri?, sdk: Int) {
        callbacks.PickiTonUriReturned()
        if (uri?.scheme == "file") {
            main.post { callbacks.PickiTonCompleteListener(uri.path ?: "", false, false, true, null) }
            return
        }
        callbacks.PickiTonStartListener()
        main.post {
            val copy = try {
                copy(uri ?: throw IllegalArgumentException("No Uri"))
            } catch (e: Exception) {
                return@post callbacks.PickiTonCompleteListener("", false, true, false, e.message ?: e.toString())
            }
            callbacks.PickiTonProgressUpdate(100)
            callbacks.PickiTonCompleteListener(copy.path, false, true, true, null)
        }
    }

    /** Deletes the copies this class made. */
    fun deleteTemporaryFile(context: Context) {
        File(context.cacheDir, TEMP_DIR).deleteRecursively()
    }

    private fun copy(uri: Uri): File {
        val resolver = activity.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "picked"
        val file = File(File(context.cacheDir, TEMP_DIR).apply { mkdirs() }, File(name).name)
        (resolver.openInputStream(uri) ?: throw IllegalStateException("Cannot open $uri")).use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    private companion object {
        const val TEMP_DIR = "Temp"
    }
}
