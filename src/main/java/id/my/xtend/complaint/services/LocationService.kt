/*
 * Runs location tracking as a foreground service, and posts each fused location fix as a panic
 * tracker request tagged with a stored uuid. A client binds through LocalBinder to get the
 * instance and calls requestLocationUpdates. That call starts the service, promotes it to
 * foreground with an ongoing notification and registers the location callback.
 * removeLocationUpdates or removeLocationUpdateWithoutPreference later unregisters the callback
 * and stops the service. The service also checks a persisted flag from Utils in onCreate and in
 * onStartCommand; when the flag is set, it is cleared and updates are removed.
 */
package id.my.xtend.complaint.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.main.MainActivity
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.emergency.TrackingBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Service which used for starting request of location and tracking
 */
open class LocationService : Service() {

    private var mNotificationManager: NotificationManager? = null
    private var mLocationRequest: LocationRequest? = null
    private var mFusedLocationClient: FusedLocationProviderClient? = null

    private var mLocationCallback: LocationCallback? = null
    private var mLocation: Location? = null
    private var mChangingConfiguration = false
    private var PACKAGE_NAME: String = ""
    /**
     * Uuid sent with every tracking post; it is empty until requestLocationUpdates stores one.
     */
    private var uuids: String = ""

    private val CHANNEL_ID = "channel_99"
    private val mBinder = LocalBinder()

    /**
     * Used as both the normal and the fastest update interval, in milliseconds (5000 ms is 5 s).
     */
    private val UPDATE_INTERVAL: Long = 5000
    /**
     * Id under which startForeground posts the tracking notification.
     */
    private val NOTIFICATION_ID = 11223344


    override fun onCreate() {
        PACKAGE_NAME = applicationContext.packageName
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Only non-null results are forwarded, and from each result only its last location is
        // used.
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                if (locationResult != null) {
                    onNewLocation(locationResult.lastLocation)
                }
            }
        }
        createLocationRequest()

        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26; getNotification builds its notification on
        // this same channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            if (mNotificationManager != null) {
                mNotificationManager!!.createNotificationChannel(channel)
            }
        }

        // If the persisted flag is set when the service is created, it is cleared and updates are
        // torn down at once.
        if (Utils.requestingLocationState(this)) {
            Utils.setRequestingLocationState(this, false)
            removeLocationUpdates()
        }
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it unless
     * start intents are pending. This method also runs after the startService call made in
     * requestLocationUpdates.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val r = START_NOT_STICKY
        if (Utils.requestingLocationState(this)) {
            Utils.setRequestingLocationState(this, false)
            removeLocationUpdates()
        }
        return r
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mChangingConfiguration = true
    }

    /**
     * When a client binds, the service leaves foreground and removes its notification (true).
     */
    override fun onBind(intent: Intent?): IBinder? {
        stopForeground(true)
        mChangingConfiguration = false
        return mBinder
    }

    override fun onRebind(intent: Intent?) {
        // On rebind the service leaves foreground but keeps the notification (false).
        stopForeground(false)
        mChangingConfiguration = false
        super.onRebind(intent)
    }

    /**
     * Gives a client in the same process the service instance so it can call it directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): LocationService {
            return this@LocationService
        }
    }

    /**
     * Stores the uuid, starts the service so it keeps running after unbinding, then calls
     * startForeground, which startForegroundService requires on API 26+ soon after the start. The
     * callback is registered last, on the calling thread's looper.
     */
    fun requestLocationUpdates(uuid: String) {
        uuids = uuid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(Intent(applicationContext, LocationService::class.java))
        } else {
            startService(Intent(applicationContext, LocationService::class.java))
        }

        startForeground(NOTIFICATION_ID, getNotification())
        // Without location permission a SecurityException is thrown; the service then leaves
        // foreground and stops itself.
        try {
            mFusedLocationClient?.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper())
        } catch (e: SecurityException) {
            e.printStackTrace()
            stopForeground(true)
            stopSelf()
        }
    }

    /**
     * Builds a JSON tracking body from the uuid and the fix's latitude, longitude and altitude,
     * and posts it. Each fix makes its own request; a success is ignored and an error is only
     * printed.
     */
    private fun onNewLocation(location: Location) {
        mLocation = location
        val trackBody = TrackingBody()
        val body = trackBody.getBody(uuids, location.latitude, location.longitude, location.altitude)
        val stringBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())

        /* sending panic panel tracker */
        val requestClient = RequestClient().emergencyService
        val request = requestClient.sendPanicTracker(stringBody)
        // The request is subscribed on RxJava's single worker thread and its results are observed
        // on the main thread; the disposable is not kept.
        request
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribe(
                {

                },
                {
                    it.printStackTrace()
                }
            )

    }

    /**
     * A high-accuracy request with both intervals at 5000 ms, so fixes arrive no faster than about
     * every 5 seconds.
     */
    private fun createLocationRequest() {
        mLocationRequest = LocationRequest()
        mLocationRequest?.interval = UPDATE_INTERVAL
        mLocationRequest?.fastestInterval = UPDATE_INTERVAL
        mLocationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * Builds the ongoing tracking notification; tapping it opens MainActivity in a new task.
     */
    private fun getNotification(): Notification {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent,
        // which is updated in place.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val builder = NotificationCompat.Builder(this, CHANNEL_ID).apply {
            setContentTitle(getString(R.string.app_name))
            setContentText(getString(R.string.tracking_status_on))
            setContentIntent(pendingIntent)
            setSmallIcon(R.drawable.ic_logo_clear)
            setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_logo_color))
            setVibrate(longArrayOf(0))
            setAutoCancel(true)
            setOngoing(true)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID)
        }

        return builder.build()
    }

    /**
     * Unregisters the callback, cancels all of the app's notifications, leaves foreground and
     * stops the service through both stopService and stopSelf.
     */
    fun removeLocationUpdates() {
        try {
            val intent = Intent(this, LocationService::class.java)
            if (mFusedLocationClient != null) {
                mFusedLocationClient?.removeLocationUpdates(mLocationCallback)
            }

            if (mNotificationManager != null) {
                mNotificationManager!!.cancelAll()
            }

            stopForeground(true)
            stopService(intent)
            stopSelf()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters the callback and cancels notifications like removeLocationUpdates, but only
     * calls stopSelf. It does not call stopForeground, and stopSelf does not end the service while
     * clients are still bound.
     */
    fun removeLocationUpdateWithoutPreference() {
        try {
            if (mFusedLocationClient != null) {
                mFusedLocationClient?.removeLocationUpdates(mLocationCallback)
            }

            if (mNotificationManager != null) {
                mNotificationManager!!.cancelAll()
            }

            stopSelf()
        } catch (e: SecurityException) { e.printStackTrace() }
    }

}
