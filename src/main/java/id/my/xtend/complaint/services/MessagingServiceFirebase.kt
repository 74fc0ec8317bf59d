/*
 * Turns each incoming Firebase data message into a system notification, but only while a Me row
 * exists in the default Realm. The message's "type" picks which screen the notification opens, and
 * most screens get the "uuid" value as an extra. Some types also fire a local broadcast at once.
 * The "UserDisabled" type additionally wipes all stored Realm data and drops the account's topic
 * subscription through deleteAssets. It then either opens the login screen straight away or, when
 * appInForeground says the app is in the background, only leaves a flag in shared preferences.
 */
package id.my.xtend.complaint.services

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import id.my.personne.library.AsyncRequest
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.bookingFacility.bookingDetail.BookingDetailActivity
import id.my.xtend.complaint.activities.broadcastManagement.broadcastDetail.BroadcastDetailActivity
import id.my.xtend.complaint.activities.complainManagement.detail.DetailComplaintActivity
import id.my.xtend.complaint.activities.dashboard.DashboardActivity
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.activities.panicDetail.PanicDetailActivity
import id.my.xtend.complaint.activities.requestForm.detail.RequestFormDetailActivity
import id.my.xtend.complaint.activities.services.serviceOrder.ServiceOrderActivity
import id.my.xtend.complaint.activities.services.serviceOrderHistory.ServiceOrderHistoryActivity
import id.my.xtend.complaint.activities.visitorDetail.VisitorDetailActivity
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.entities.Me

import io.realm.Realm

class MessagingServiceFirebase : FirebaseMessagingService() {
    override fun onMessageReceived(p: RemoteMessage) {
        super.onMessageReceived(p)
        Log.i("data", p.toString())
        val data = p.data

        // Messages without a data payload are not handled here, so nothing is shown for them.
        if (data.isNotEmpty()) {

            val title = data["title"]
            val type = data["type"]
            val notiBody = data["body"]
            val uuid = data["uuid"]

            // A random 10-character string used only as the builder's channel id; on Android O and
            // later it is replaced by the fixed channel below, and older versions ignore channels.
            val id = AsyncRequest.generateRandomString(10)

            val realm = Realm.getDefaultInstance()
            // refresh moves this instance to the newest Realm version, so the account check sees
            // rows written from other threads.
            realm.refresh()

            val accounts = realm.where(Me::class.java).findAll()
            // Without a stored Me row the message is dropped silently; the Realm instance is still
            // closed below.
            if (accounts.size > 0) {
                // Each branch builds the Intent the notification will open; starting an activity
                // from outside an activity needs NEW_TASK. Unknown or missing types fall through
                // to the dashboard.
                val intent = when (type) {
                    "Complaint" -> {
                        Intent(
                            this,
                            DetailComplaintActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("uuid", uuid)
                            // This broadcast goes out now, while the notification is being built,
                            // not when the user taps it.
                            val intent2 = Intent("complain_chat_broadcast")
                            intent2.putExtra("uuid", uuid)
                            BaseApplication.localBroadcastComplain.sendBroadcast(intent2)
                        }
                    }
                    "Request" -> {
                        Intent(
                            this,
                            RequestFormDetailActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("uuid", uuid)
                            val intent2 = Intent("request_form_chat_broadcast")
                            intent2.putExtra("uuid", uuid)
                            BaseApplication.localBroadcastFormRequest.sendBroadcast(intent2)
                        }
                    }
                    "Facility" -> {
                        Intent(
                            this,
                            BookingDetailActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("uuid", uuid)
                        }
                    }
                    "Visitor" -> {
                        Intent(
                            this,
                            VisitorDetailActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("uuid", uuid)
                        }
                    }
                    "BroadcastMessage" -> {
                        Intent(
                            this,
                            BroadcastDetailActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("uuid", uuid)
                        }
                    }
                    "PanicResolved" -> {
                        Intent(
                            this,
                            PanicDetailActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("uuid", uuid)
                        }
                    }
                    "Panic" -> {
                        Intent(
                            this,
                            PanicDetailActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("uuid", uuid)
                            // Unlike the complaint and request branches, this uses the app-wide
                            // LocalBroadcastManager and carries no uuid; this@ is needed because
                            // inside apply, this is the Intent.
                            val intent2 = Intent("panicAlertVisiting")
                            LocalBroadcastManager.getInstance(this@MessagingServiceFirebase.applicationContext)
                            .sendBroadcast(intent2)
                        }
                    }
                    "UserDisabled" -> {
                        // In the foreground the login screen opens immediately, with CLEAR_TASK
                        // removing existing activities; in the background only a flag (int 1 under
                        // "BroadcastMessage") is saved. Either way the notification built below
                        // also leads to LoginActivity.
                        if (appInForeground(this)) {
                            this.deleteAssets()
                            val intent = Intent(
                                this,
                                LoginActivity::class.java
                            )
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.putExtra("broadcastMessage", true)
                            this.startActivity(intent)
                        } else {
                            this.deleteAssets()
                            val prefs: SharedPreferences? = this.baseContext?.getSharedPreferences("broadcastMessage", MODE_PRIVATE)
                            val editor = prefs?.edit()
                            editor?.putInt("BroadcastMessage", 1)
                            editor?.apply()
                        }

                        Intent(
                            this,
                            LoginActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
                    "ServiceOrder" -> {
                        Intent(
                            this,
                            ServiceOrderActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // Both service-order screens read the id from the "serviceOrderId"
                            // extra rather than "uuid".
                            putExtra("serviceOrderId", uuid)
                        }
                    }
                    "ServiceOrderDone" -> {
                        Intent(
                            this,
                            ServiceOrderHistoryActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("serviceOrderId", uuid)
                        }
                    }
                    else -> Intent(this, DashboardActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }

                // Request code 0 with FLAG_UPDATE_CURRENT: when a matching PendingIntent for the
                // same activity already exists, its extras are replaced by this message's.
                val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

                val builder = NotificationCompat.Builder(this, id)
                builder.apply {
                    setContentTitle(title)
                    setContentText(notiBody)
                    setSmallIcon(R.mipmap.ic_launcher_round)
                    setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round))
                    setContentIntent(pendingIntent)
                    // Vibration and lights use system defaults; auto-cancel removes the
                    // notification once it is tapped.
                    setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                    setAutoCancel(true)
                }

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Channels exist only from Android O; creating one whose id already exists does
                // not change the settings the system already holds, so this per-message call
                // leaves a channel the user has changed as it is.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    val channel_id = "10001"
                    val channel = NotificationChannel(channel_id, "CH_1", NotificationManager.IMPORTANCE_HIGH).apply {
                        enableLights(true)
                        lightColor = Color.RED
                        enableVibration(true)
                        // The pattern alternates wait and vibrate in milliseconds: wait 100, buzz
                        // 200, pause 300, buzz 400, pause 500, buzz 400, pause 300, buzz 200,
                        // pause 400.
                        vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    }
                    builder.setChannelId(channel_id)
                    notificationManager.createNotificationChannel(channel)
                }
                // Every notification uses id 0, so a new message replaces the one still showing.
                notificationManager.notify(0, builder.build())
            }
            realm.close()
        }
    }

    /**
     * True only when a process named like this package is reported with foreground importance; a
     * null process list counts as background.
     */
    private fun appInForeground(context: Context): Boolean {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        return activityManager.runningAppProcesses
            ?.any {
                it.processName == context.packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } ?: false
    }

    /**
     * Unsubscribes the first stored account from its FCM topic, then deletes every object in the
     * default Realm, not just Me rows; with no account only the wipe happens.
     */
    private fun deleteAssets() {
        val realm = Realm.getDefaultInstance()

        val accounts = realm.where(Me::class.java).findFirst()
        if (accounts != null) {
            if (accounts.account?.topic != null) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(
                    accounts.account?.topic!!
                )
            }
        }

        realm.executeTransaction {
            it.deleteAll()
        }
        realm.close()
    }
}
