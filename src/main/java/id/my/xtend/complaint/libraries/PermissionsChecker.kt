/*
 * Tracks which of a list of runtime permissions are denied. isPermissionsGranted fills the denied
 * list, performRequest asks for exactly those permissions, and permissionResults rebuilds the
 * denied list from the callback that carries the matching request code. Call isPermissionsGranted
 * before performRequest, because an empty list makes performRequest ask for nothing. Below Android
 * M, everything counts as granted.
 */
package id.my.xtend.complaint.libraries

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

class PermissionsChecker(val activity: Activity, var list: Array<String>) {

    /**
     * The last request code passed to performRequest, which permissionResults compares against.
     */
    private var code: Int = 0
    /**
     * The permissions found denied by the latest check or result.
     */
    private val permissionsList = mutableListOf<String>()

    fun setPermissionsList(permissions: Array<String>) {
        // Clearing stops denials from the old list being reported or requested for the new one.
        permissionsList.clear()
        list = permissions
    }

    fun isPermissionsGranted(): Boolean {
        var status = true
        permissionsList.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            list.forEach {
                if (ActivityCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_DENIED) {
                    permissionsList.add(it)
                    status = false
                }
            }
        }
        return status
    }

    fun performRequest(requestCode: Int) {
        this.code = requestCode
        // The code is stored even when no request is made, such as below M or when nothing is
        // denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionsList.size > 0) {
            activity.requestPermissions(permissionsList.toTypedArray(), requestCode)
        }
    }

    fun permissionResults(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        var status = true
        // A different request code leaves the denied list untouched and returns true.
        if (requestCode == this.code) {
            permissionsList.clear()
            // For example, permissions [A, B] with results [granted, denied] leave the list as [B]
            // and return false.
            permissions.indices
                .forEach { index ->
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        permissionsList.add(permissions[index])
                        status = false
                    }
                }
        }
        return status
    }

    fun getNotPermittedList(): Array<String> {
        // This returns the denied permissions from the most recent check or matching result as a
        // new array.
        return permissionsList.toTypedArray()
    }
}
