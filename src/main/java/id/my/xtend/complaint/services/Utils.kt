/*
 * Stores and reads one boolean under the key "state" in the default shared preferences, reading
 * false when it was never written; apply saves asynchronously.
 */
package id.my.xtend.complaint.services

import android.content.Context
import android.preference.PreferenceManager

object Utils {
    fun requestingLocationState(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("state", false)
    }

    fun setRequestingLocationState(context: Context, requestingLocationUpdates: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("state", requestingLocationUpdates)
            .apply()
    }
}
