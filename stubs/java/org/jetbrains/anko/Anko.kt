// Stand-in for org.jetbrains.anko, not served at any version: the helpers this app calls, built on
// the platform's AlertDialog and ProgressDialog.
@file:Suppress("DEPRECATION")

package org.jetbrains.anko

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * Unlike Anko's AlertBuilder, which is a generic interface over the dialog type, this is a plain
 * class that wraps the platform AlertDialog.Builder.
 */
class AlertBuilder(ctx: Context) {
    internal val builder = AlertDialog.Builder(ctx)

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}

fun Context.alert(message: CharSequence, title: CharSequence? = null, init: (AlertBuilder.() -> Unit)? = null) =
    AlertBuilder(this).apply {
        if (title != null) builder.setTitle(title)
        builder.setMessage(message)
        init?.invoke(this)
    }

/** Shown at once, with a horizontal bar, like Anko's. */
fun Context.progressDialog(message: CharSequence? = null, title: CharSequence? = null, init: (ProgressDialog.() -> Unit)? = null) =
    ProgressDialog(this).apply {
        isIndeterminate = false
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        if (message != null) setMessage(message)
        if (title != null) setTitle(title)
        init?.invoke(this)
        show()
    }

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
