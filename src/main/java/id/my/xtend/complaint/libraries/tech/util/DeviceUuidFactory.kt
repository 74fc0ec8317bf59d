/*
 * Works out one UUID per device and keeps it in two places. The constructor loads a value saved in
 * Realm under the key DeviceId. If there is none, it derives one from the Android ID; when that ID
 * equals one hard-coded value, it uses the telephony device ID or a random UUID instead. It then
 * saves the result back to Realm. getDeviceUuid prefers the text in the file Uuid/Important under
 * the root path, and otherwise writes the constructor's UUID to that file so later calls read it
 * from there.
 */
package id.my.xtend.complaint.libraries.tech.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.app.ActivityCompat
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.entities.DataPair
import io.realm.Realm
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.UUID

/**
 * 生成设备UUID
 */
class DeviceUuidFactory(val context: Context) {
    protected val PAIR_DEVICE_ID_KEY = "DeviceId"
    /**
     * Stays null when no source yields a value, and getDeviceUuid can then return null.
     */
    protected var m_uuid: UUID? = null

    init {
        synchronized(DeviceUuidFactory::class.java) {
            if (m_uuid == null) {
                Realm.getDefaultInstance().use { realm ->
                val deviceIdPair = realm.where(DataPair::class.java).equalTo<String>("key", PAIR_DEVICE_ID_KEY).findFirst()
                val deviceId = deviceIdPair?.valueString ?: ""

                if (!deviceId.isEmpty()) {
                    // UUID.fromString throws IllegalArgumentException if the stored text is not in
                    // UUID form.
                    m_uuid = UUID.fromString(deviceId)
                } else {
                    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    if (androidId != "9774d56d682e549c") {
                        // nameUUIDFromBytes is deterministic, so the same Android ID always gives
                        // the same UUID.
                        m_uuid = UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8")))
                    } else {
                        // Without READ_PHONE_STATE this branch is skipped, m_uuid stays null and
                        // nothing is saved.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            val deviceId = tm.deviceId
                            m_uuid = if (deviceId != null) {
                                UUID.nameUUIDFromBytes(deviceId.toByteArray(Charset.forName("utf8")))
                            } else {
                                UUID.randomUUID()
                            }
                        }
                    }
                    // 将UUID写入数据库中
                    m_uuid?.let {
                        // Runs only when a UUID was produced, and the pair is written inside a
                        // Realm transaction on the same instance.
                        val deviceIdPair = DataPair()
                        deviceIdPair.key = PAIR_DEVICE_ID_KEY
                        deviceIdPair.valueString = it.toString()
                        realm.executeTransaction { realm -> realm.insertOrUpdate(deviceIdPair) }
                    }
                }
                }
            }
        }
    }

    fun getDeviceUuid():String? {
        // A non-empty file value wins over m_uuid, even if the two differ.
        var uuidFromeSdcard: String? = getUuidFromeSdcard()
        if (!uuidFromeSdcard.isNullOrEmpty()) {
            return uuidFromeSdcard
        }
        if (m_uuid != null) {
            // Text longer than 36 characters is cut to its first 36 before it is saved and
            // returned.
            if (m_uuid!!.toString().length > 36) {
                saveUuid(m_uuid.toString().substring(0, 36))
                return m_uuid.toString().substring(0, 36)
            }
            saveUuid(m_uuid.toString())
            return m_uuid.toString()
        }
        return null
    }

    /**
     * 保存到 根目录/Uuid/Important
     */
    private fun saveUuid(strUuid: String) {
        val file = File(getUuidPath(), "Important")
        try {
            FileOutputStream(file).use { outputStream ->
                outputStream.write(strUuid.toByteArray())
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun getUuidFromeSdcard(): String? {
        var result: String? = null
        // A missing file returns null at once, so getDeviceUuid falls back to m_uuid.
        val file = File(getUuidPath() + "/Important")
        if (!file.exists()) {
            return null
        }
        try {
            FileInputStream(file).use { inputStream ->
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)

            // Decodes as UTF-8, matching the toByteArray() encoding used in saveUuid.
            result = String(bytes)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    fun getUuidPath():String {
        val uuidPath = getRootPath() + "/Uuid"
        val file = File(uuidPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return uuidPath
    }


    /**获取SD卡上根目录路径  */
    fun getRootPath(): String {

        // Uses the application context from BaseApplication rather than the constructor's context.
        val context: Context = BaseApplication.applicationContext()

        var rootPath = ""
        // 如果sdcard存在
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            //获得外部存储设备（sdcard）的路径
            rootPath = Environment.getExternalStorageDirectory().absolutePath + "/" + context.packageName
        } else {
            // When external storage is not mounted, the app's internal files directory becomes the
            // root.
            rootPath = context.filesDir.toString()
        }
        val file = File(rootPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return rootPath
    }

    /**
     * 返回想要存放的路径
     */
    fun getFilePath(dirName: String): String {
        // mkdir is enough here because getRootPath has already created the parent directory.
        val myDir = File(getRootPath() + "/" + dirName + "/")
        if (!myDir.exists()) {
            myDir.mkdir()
        }
        return myDir.absolutePath + "/"
    }


}
