package id.my.xtend.complaint.activities.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.base.BaseActivity
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.entities.Me
import io.realm.Realm

/**
 * Launcher: opens the dashboard when a session (Auth and Me) is stored and login otherwise. It
 * hands login the "broadcastMessage" flag MessagingServiceFirebase leaves for a user disabled in the
 * background. listenForRefusedRefresh signs out when RequestClient reports a refused token refresh.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val realm = Realm.getDefaultInstance()
        val signedIn = realm.where(Auth::class.java).findFirst() != null && realm.where(Me::class.java).findFirst() != null
        realm.close()

        val prefs = getSharedPreferences("broadcastMessage", Context.MODE_PRIVATE)
        val disabled = prefs.getInt("BroadcastMessage", 0) == 1
        if (disabled) prefs.edit().remove("BroadcastMessage").apply()

        val intent = Intent(this, if (signedIn && !disabled) DashboardActivity::class.java else LoginActivity::class.java)
        if (disabled) intent.putExtra("broadcastMessage", true)
        startActivity(intent)
        finish()
    }

    companion object {
        private var listeningOn: LocalBroadcastManager? = null

        /**
         * Registers once per broadcaster the receiver of "refresh_token_broadcast" (BaseApplication
         * calls it at start): the stored session is wiped and login opens on a new task.
         */
        fun listenForRefusedRefresh() {
            if (listeningOn === BaseApplication.localBroadcast) return
            listeningOn = BaseApplication.localBroadcast
            BaseApplication.localBroadcast.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    Realm.getDefaultInstance().apply {
                        executeTransaction { it.deleteAll() }
                        close()
                    }
                    context.startActivity(Intent(context, LoginActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
            }, IntentFilter("refresh_token_broadcast"))
        }
    }
}
