package id.my.xtend.complaint.libraries.tech.util

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

class ToastUtil(val context: Context) {
	private var m_toast: Toast? = null
	private val m_handler = Handler(Looper.getMainLooper())

	private val m_synObj = Any()

	fun showTips(string: String) {
		// The thread only posts to the main looper, so all toast work runs on the UI thread.
		Thread {
			m_handler.post(object : Runnable {
				override fun run() {
					synchronized(m_synObj) {
						// Cancelling the previous toast makes rapid calls replace the message
						// instead of queueing behind it.
						if (m_toast != null) {
							m_toast!!.cancel()
						}

						m_toast = Toast.makeText(context, string, Toast.LENGTH_SHORT)
						val yOffset = ViewUtil.Companion.dp2px(100)
						m_toast!!.setGravity(Gravity.CENTER, 0, yOffset)

						// Looks up the platform's own "message" TextView id so the text can be
						// centred inside the toast. A text toast of an app targeting API 30+ has no
						// view to centre.
						val view = Resources.getSystem()
							.getIdentifier("message", "id", "android")
						val tv = m_toast!!.getView()?.findViewById<View?>(view) as TextView?
						// set text align=center
						tv?.setGravity(Gravity.CENTER)
						m_toast!!.show()
					}
				}
			})
		}.start()
	}

	fun showTips(s32Id: Int) {
		this.showTips(context.getString(s32Id))
	}
}
