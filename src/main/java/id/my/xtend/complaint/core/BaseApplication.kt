/*
 * Sets up the app-wide libraries when the process starts. The companion accessors then give code
 * that has no Context a way to reach preferences, local broadcasts, toasts and string arrays.
 */
package id.my.xtend.complaint.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.FirebaseApp
import id.my.xtend.complaint.activities.main.MainActivity
import id.my.xtend.complaint.libraries.tech.util.ToastUtil
import io.github.inflationx.viewpump.ViewPump
import io.realm.Realm

class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Must run before any companion accessor is used; reading one earlier throws, because the
        // lateinit instance is still unset.
        instance = this
        Realm.init(this)
        ViewPump.init(ViewPump.builder().build())
        FirebaseApp.initializeApp(this)
        MainActivity.listenForRefusedRefresh()
    }

    companion object {
        private lateinit var instance: BaseApplication

        fun applicationContext(): Context = instance.applicationContext

        /**
         * Looked up again on each read, but always opens the same private preferences file.
         */
        val shared: SharedPreferences
            get() = instance.getSharedPreferences("id.my.xtend.complaint", Context.MODE_PRIVATE)

        val localBroadcast: LocalBroadcastManager
            get() = LocalBroadcastManager.getInstance(instance)

        // One broadcaster: pushes sent on either name reach receivers registered on either.
        val localBroadcastComplain: LocalBroadcastManager
            get() = localBroadcast

        val localBroadcastFormRequest: LocalBroadcastManager
            get() = localBroadcast

        /**
         * Built on first use, which works only after onCreate has set the instance.
         */
        val toastUtil: ToastUtil by lazy { ToastUtil(instance) }

        fun getStringArray(resId: Int): Array<String> = instance.resources.getStringArray(resId)
    }
}
