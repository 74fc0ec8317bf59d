/*
 * A grab bag of stateless helpers held in a companion object: a network check, string storage in
 * one private preferences file, conversion of thrown errors into text or dialog content, Realm
 * storage of the login record, date parsing and formatting, status-to-colour lookup, and small
 * string, bitmap and resource utilities. Realm's default instance is shared state: saveOauth
 * replaces the stored Auth rows, and userTimezone reads the first Me row. Every timezone-aware
 * date helper goes through userTimezone, so each call opens and closes a Realm. handleErrors
 * builds its dialog from getErrorResponse and getErrorCodes.
 */
package id.my.xtend.complaint.libraries

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Environment
import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.entities.DialogContent
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.requests.ErrorBodyResponse
import io.realm.Realm
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import retrofit2.HttpException

/**
 * Holds no state of its own; every helper lives in the companion object, so callers use
 * Support.name(...) without creating an instance.
 */
@Suppress("unused")
class Support {
    /**
     * Picks which Const palette getStatusColor searches; each constant maps to one branch of that
     * method's when.
     */
    enum class STATUS_COLOR {
        BASIC,
        BOOKING,
        NOTIFICATIONS,
        VISITOR,
        PANIC,
        BILLING,
        FORMS,
        CHARGE,
        ORDER,
    }

    companion object {
        /**
         * Returns false when there is no active network, because activeNetworkInfo is then null,
         * or when that network is not both available and connected.
         */
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
        }

        /**
         * writeString, getString and removeString all name the same preferences file, so a key
         * written here is what the other two see. apply() updates memory at once and writes to
         * disk in the background.
         */
        fun writeString(context: Context, key: String, value: String) {
            return context.getSharedPreferences("my.net.pelvotro.preferences.shared", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply()
        }

        /**
         * Returns defaultValue, which may be null, when the key has never been written or has been
         * removed.
         */
        fun getString(context: Context, key: String, defaultValue: String?): String? {
            return context.getSharedPreferences("my.net.pelvotro.preferences.shared", Context.MODE_PRIVATE)
                .getString(key, defaultValue)
        }

        fun removeString(context: Context, key: String) {
            context.getSharedPreferences("my.net.pelvotro.preferences.shared", Context.MODE_PRIVATE)
                .edit().remove(key).apply()
        }

        /**
         * Maps a message kind to a localized resource string. Any type not covered by the four
         * branches leaves message as the empty string.
         */
        fun getMessage(context: Context, type: Const.Message): String {
            var message = ""
            when (type) {
                Const.Message.NO_INTERNET -> message =
                    context.getString(R.string.no_internet_connection)
                Const.Message.UNKNOWN_ERROR -> message = context.getString(R.string.unknown_error)
                Const.Message.CANNOT_EMPTY_USER_PASS -> message =
                    context.getString(R.string.empty_userid_password)
                Const.Message.USER_DATA_NOT_FOUND -> message =
                    context.getString(R.string.user_not_found)
            }
            return message
        }

        /**
         * Prefers the server's detail field over the throwable's own text. For an HttpException
         * with an error body, a body that fails to parse, or one whose detail is null, gives null,
         * which then falls to defaultValue. Without an error body, localizedMessage is kept.
         * Reading the body with string() can throw IOException, which is declared rather than
         * caught.
         */
        @Throws(IOException::class)
        fun getThrowableMessage(throwable: Throwable, defaultValue: String): String {
            var message = throwable.localizedMessage
            if (throwable is HttpException) {
                val errorBody = throwable.response()!!.errorBody()
                if (errorBody != null) {
                    val responseBody = try {
                        Gson().fromJson(
                            errorBody.string(),
                            ErrorBodyResponse::class.java
                        )
                    } catch (e: JsonParseException) {
                        null
                    }
                    if (responseBody != null) message = responseBody.detail
                    else message = null
                }
            }
            // Covers both a throwable with no localized message and a body that yielded no detail.
            if (message == null) message = defaultValue
            return message
        }

        /**
         * Keeps one login record: every stored Auth is deleted and the new one inserted in the
         * same transaction, so readers never see zero or two rows once it commits. A missing
         * insertDate is stamped with the current epoch milliseconds before saving.
         */
        fun saveOauth(auth: Auth) {
            if (auth.insertDate == null) {
                auth.insertDate = System.currentTimeMillis()
            }
            val realm = Realm.getDefaultInstance()
            // The query runs before the transaction, but RealmResults is live, so
            // deleteAllFromRealm inside the transaction removes whatever rows exist at that
            // moment.
            val oauths = realm.where(Auth::class.java).findAll()
            realm.executeTransaction {
                // clean existing
                if (oauths.size > 0) {
                    oauths.deleteAllFromRealm()
                }
                it.insert(auth)
            }
            // The instance came from getDefaultInstance and is closed here.
            realm.close()
        }

        /**
         * Falls back to the internal cache path; the external cache directory replaces it only
         * when external storage is mounted or built in, and the directory is not null.
         */
        fun getCacheDir(context: Context): String {
            var cacheDir = context.cacheDir.path
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                if (context.externalCacheDir != null) {
                    cacheDir = context.externalCacheDir!!.path
                }
            }
            return cacheDir
        }

        /**
         * Turns any failure into a title and message for a dialog. For an HttpException the title
         * comes from getErrorCodes and the message from the body's detail. If the body is missing
         * or unreadable, status is null, so the title reads "Invalid session" and the message is
         * the generic retry text.
         */
        fun handleErrors(e: Throwable): DialogContent {
            val dialogContent = DialogContent()
            var error: ErrorBodyResponse? = null
            if (e is HttpException) {
                error = getErrorResponse(e)
                val errorMessage = error?.detail ?: "Request failed. Please try again."
                dialogContent.message = errorMessage
                dialogContent.title = getErrorCodes(error?.status)
            } else if (e is SocketTimeoutException) {
                dialogContent.title = "Connection Time Out"
                dialogContent.message = "Timed out trying to connect to server, please try again later."
            } else if (e is IOException) {
                dialogContent.title = "Connection Error"
                dialogContent.message = "Please check your internet connection or building manager name and try again."
            } else if (e is UnknownHostException) {
                dialogContent.title = "Connection Failed"
                dialogContent.message = "Network changed. Please try again."
            } else {
                dialogContent.title = "Unknown error"
                dialogContent.message = "Unknown error has been occurred."
            }
            return dialogContent
        }
        /**
         * Builds "<code> <reason>" for known 4xx and 5xx codes, e.g. 404 gives "404 Not Found".
         * Any other non-null code is returned as its bare number, e.g. 499 gives "499". Null gives
         * "Invalid session".
         */
        fun getErrorCodes(statusCode: Int?) : String {
            var text: String
            when(statusCode) {
                400 -> text = "${statusCode} Bad Request"
                401 -> text = "${statusCode} Unauthorized"
                402 -> text = "${statusCode} Payment Required"
                403 -> text = "${statusCode} Forbidden"
                404 -> text = "${statusCode} Not Found"
                405 -> text = "${statusCode} Method not allowed"
                406 -> text = "${statusCode} Not Acceptable"
                407 -> text = "${statusCode} Proxy Authentication Required"
                408 -> text = "${statusCode} Request Timeout"
                409 -> text = "${statusCode} Conflict"
                410 -> text = "${statusCode} Gone"
                411 -> text = "${statusCode} Length Required"
                412 -> text = "${statusCode} Precondition Failed"
                413 -> text = "${statusCode} Payload too large"
                414 -> text = "${statusCode} URI too long"
                415 -> text = "${statusCode} Unsupported media type"
                416 -> text = "${statusCode} Range not satisfiable"
                417 -> text = "${statusCode} Expectation failed"
                421 -> text = "${statusCode} Misdirected Request"
                422 -> text = "${statusCode} Unprocessable entity"
                423 -> text = "${statusCode} Locked"
                424 -> text = "${statusCode} Failed Dependency"
                426 -> text = "${statusCode} Upgrade Required"
                428 -> text = "${statusCode} Precondition required"
                429 -> text = "${statusCode} Too many requests"
                431 -> text = "${statusCode} Request header field too large"
                451 -> text = "${statusCode} Unavailable for legal reasons"
                500 -> text = "${statusCode} Internal server error"
                501 -> text = "${statusCode} Not implemented"
                502 -> text = "${statusCode} Bad gateway"
                503 -> text = "${statusCode} Service Unavailable"
                504 -> text = "${statusCode} Gateway Timeout"
                505 -> text = "${statusCode} HTTP version not supported"
                506 -> text = "${statusCode} Variant also negotiates"
                507 -> text = "${statusCode} Insufficient storage"
                508 -> text = "${statusCode} Loop detected"
                510 -> text = "${statusCode} Not extended"
                511 -> text = "${statusCode} Network authentication required"
                else -> text = if(statusCode != null) statusCode.toString() else "Invalid session"
            }

            return text
        }
        /**
         * Parses the HTTP error body into ErrorBodyResponse. Unlike getThrowableMessage, it
         * catches any exception, including I/O while reading the body, prints it, and returns
         * null. Non-HTTP errors and empty bodies also give null.
         */
        private fun getErrorResponse(error: Throwable?) : ErrorBodyResponse? {
            var responseError: ErrorBodyResponse? = null
            if (error is HttpException) {
                val errorBody = error.response()!!.errorBody()
                if (errorBody != null) {
                    try {
                        val responseBody = Gson().fromJson(errorBody.string(), ErrorBodyResponse::class.java)
                        responseError = responseBody
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return responseError
        }


        /**
         * Joins items by appending toBeReplaced after each, dropping the last one, then replacing
         * every toBeReplaced with delimiter. For ["a","b"] and ", ": "a b " becomes "a b", then
         * "a, b". The replace also hits that character inside items, so "New York" would be split.
         * A null item is appended as the text "null". An empty list returns null rather than "".
         */
        fun listToStringWithSeparator(list: List<String?>, delimiter: String, toBeReplaced: Char = ' '): String? {
            var stringWithoutSeparator: String? = null
            if (list.isNotEmpty()) {
                stringWithoutSeparator = ""
            }
            for (item in list) {
                stringWithoutSeparator += item.plus(toBeReplaced)
            }
            return stringWithoutSeparator?.dropLast(1)?.replace(toBeReplaced.toString(), delimiter)
        }

        /**
         * Convert ISO string to Date
         *
         * @param dateString date in iso string format
         *
         * @return Date formatted date instance
         */
        fun stringToDateISO(dateString: String): Date? {
            // The pattern ends in a numeric offset such as +0800, which fixes the instant, so the
            // user timezone matters only for fields the text leaves out. Input that does not match
            // throws ParseException.
            val utcTimeZone = TimeZone.getTimeZone(userTimezone)
            val outputFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.US)
            outputFmt.setTimeZone(utcTimeZone)
            return outputFmt.parse(dateString)
        }

        /**
         * Convert ISO string without time offset to Date
         *
         * @param dateString date in iso string format
         *
         * @return Date formatted date instance
         */
        fun stringToDate(dateString: String): Date? {
            val utcTimeZone = TimeZone.getTimeZone(userTimezone)
            // With no offset in the text, the wall-clock time is read as local time in the user's
            // timezone. The same text therefore gives different instants for users in different
            // zones.
            val outputFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            outputFmt.setTimeZone(utcTimeZone)
            return outputFmt.parse(dateString)
        }

        /**
         * Recomputed on every read: opens a Realm, takes the first Me row and trims its timeZone.
         * A missing row, missing zone or blank zone falls back to "Asia/Kuala_Lumpur". The use
         * block closes the Realm even if the query throws. An ID that TimeZone does not recognise
         * is treated as GMT by Java.
         */
        val userTimezone: String
            get() {
                return Realm.getDefaultInstance().use { realm ->
                    val me = realm.where(Me::class.java).findFirst()
                    me?.timeZone?.trim().orEmpty().ifEmpty { "Asia/Kuala_Lumpur" }
                }
            }

        /**
         * Formats in the user's timezone from userTimezone, so it matches instants parsed by
         * stringToDate and stringToDateISO.
         */
        fun dateToString(date: Date?, format: String): String {
            val outputFmt = SimpleDateFormat(format, Locale.US)
            outputFmt.setTimeZone(TimeZone.getTimeZone(userTimezone))
            return outputFmt.format(date)
        }

        /**
         * Uses the device's default timezone, so the same Date can print a different clock time
         * than dateToString when the two zones differ.
         */
        fun dateToStringWithoutTimezone(date: Date?, format: String): String {
            val outputFmt = SimpleDateFormat(format, Locale.US)
            return outputFmt.format(date)
        }

        /**
         * The system setting may be unset (null) or empty. Both give the "MMMM dd, yyyy" fallback.
         */
        fun getDeviceDateFormat(context: Context?): String {
            val dateFormat =
                Settings.System.getString(context?.contentResolver, Settings.System.DATE_FORMAT)
            return if (dateFormat == "") "MMMM dd, yyyy" else dateFormat ?: "MMMM dd, yyyy"
        }

        fun getDeviceTimeFormat(context: Context?): String {
            val stringDate =
                Settings.System.getString(context?.contentResolver, Settings.System.TIME_12_24)
            // Only the exact value "12" selects the 12-hour pattern. "24", null or anything else
            // gives 24-hour "H:mm".
            return if (stringDate == "12") "h:mm a" else "H:mm"
        }

        fun getDeviceDateTimeFormat(context: Context?, delimiter: String): String {
            val date: String = getDeviceDateFormat(context)
            val time: String = getDeviceTimeFormat(context)
            // The delimiter is wrapped in single quotes so SimpleDateFormat prints it literally
            // instead of reading its letters as pattern fields. For a delimiter of " at " and
            // 24-hour time, the result is "MMMM dd, yyyy' at 'H:mm".
            return "${date}'${delimiter}'${time}"
        }

        /**
         * Normalizes the status by trimming, uppercasing in the default locale and turning each
         * whitespace run into "_". For example, " in  progress " becomes "IN_PROGRESS", which then
         * matches a Const enum constant by name and returns its colour value. Unmatched statuses
         * give white "#FFFFFF", except FORMS, which returns its own DEFAULT value.
         */
        fun getStatusColor(status: String, type: STATUS_COLOR): String = with(status.trim().uppercase(Locale.getDefault()).replace("\\s+".toRegex(), "_")) {
            when(type) {
                STATUS_COLOR.BASIC -> when {
                    this == Const.StatusColorBasic.IN_PROGRESS.name -> Const.StatusColorBasic.IN_PROGRESS.value
                    this == Const.StatusColorBasic.PENDING.name -> Const.StatusColorBasic.PENDING.value
                    this == Const.StatusColorBasic.RESOLVED.name -> Const.StatusColorBasic.RESOLVED.value
                    else -> "#FFFFFF"
                }
                STATUS_COLOR.BOOKING -> when {
                    this == Const.StatusColorBooking.REQUESTED.name -> Const.StatusColorBooking.REQUESTED.value
                    this == Const.StatusColorBooking.CHECK_IN.name -> Const.StatusColorBooking.CHECK_IN.value
                    this == Const.StatusColorBooking.CHECK_OUT.name -> Const.StatusColorBooking.CHECK_OUT.value
                    this == Const.StatusColorBooking.APPROVED.name -> Const.StatusColorBooking.APPROVED.value
                    this == Const.StatusColorBooking.REJECTED.name -> Const.StatusColorBooking.REJECTED.value
                    this == Const.StatusColorBooking.CANCELLED.name -> Const.StatusColorBooking.CANCELLED.value
                    else -> "#FFFFFF"
                }
                STATUS_COLOR.NOTIFICATIONS -> when {
                    this == Const.StatusColorNotif.COMPLAIN.name -> Const.StatusColorNotif.COMPLAIN.value
                    this == Const.StatusColorNotif.VISITOR.name -> Const.StatusColorNotif.VISITOR.value
                    this == Const.StatusColorNotif.FACILITY.name -> Const.StatusColorNotif.FACILITY.value
                    this == Const.StatusColorNotif.BROADCAST_MESSAGE.name -> Const.StatusColorNotif.BROADCAST_MESSAGE.value
                    this == Const.StatusColorNotif.PANIC.name -> Const.StatusColorNotif.PANIC.value
                    this == Const.StatusColorNotif.REQUEST.name -> Const.StatusColorNotif.REQUEST.value
                    this == Const.StatusColorNotif.TASK.name -> Const.StatusColorNotif.TASK.value
                    this == Const.StatusColorNotif.SERVICE_ORDER.name -> Const.StatusColorNotif.SERVICE_ORDER.value
                    else -> "#FFFFFF"
                }
                STATUS_COLOR.VISITOR -> when {
                    this == Const.StatusColorVisitor.CHECK_IN.name -> Const.StatusColorVisitor.CHECK_IN.value
                    this == Const.StatusColorVisitor.CHECK_OUT.name -> Const.StatusColorVisitor.CHECK_OUT.value
                    this == Const.StatusColorVisitor.REGISTERED.name -> Const.StatusColorVisitor.REGISTERED.value
                    else -> "#FFFFFF"
                }
                STATUS_COLOR.PANIC -> when {
                    this == Const.StatusColorPanic.TRIGGERED.name -> Const.StatusColorPanic.TRIGGERED.value
                    this == Const.StatusColorPanic.VISITED.name -> Const.StatusColorPanic.VISITED.value
                    this == Const.StatusColorPanic.RESOLVED.name -> Const.StatusColorPanic.RESOLVED.value
                    else -> "#FFFFFF"
                }
                STATUS_COLOR.BILLING -> when {
                    this == Const.StatusColorBilling.NEW.name -> Const.StatusColorBilling.NEW.value
                    this == Const.StatusColorBilling.PAID.name -> Const.StatusColorBilling.PAID.value
                    this == Const.StatusColorBilling.PENDING.name -> Const.StatusColorBilling.PENDING.value
                    this == Const.StatusColorBilling.CANCELLED.name -> Const.StatusColorBilling.CANCELLED.value
                    this == Const.StatusColorBilling.REFUNDED.name -> Const.StatusColorBilling.REFUNDED.value
                    else -> "#FFFFFF"
                }
                STATUS_COLOR.FORMS -> when {
                    this == Const.StatusColorForms.APPROVED.name -> Const.StatusColorForms.APPROVED.value
                    this == Const.StatusColorForms.PENDING.name -> Const.StatusColorForms.PENDING.value
                    this == Const.StatusColorForms.REJECTED.name -> Const.StatusColorForms.REJECTED.value
                    this == Const.StatusColorForms.IN_PROGRESS.name -> Const.StatusColorForms.IN_PROGRESS.value
                    this == Const.StatusColorForms.PAYMENT_REQUEST.name -> Const.StatusColorForms.PAYMENT_REQUEST.value
                    this == Const.StatusColorForms.CLOSED.name -> Const.StatusColorForms.CLOSED.value
                    else -> Const.StatusColorForms.DEFAULT.value
                }
                STATUS_COLOR.CHARGE -> when {
                    this == Const.StatusColorCharge.NEW.name -> Const.StatusColorCharge.NEW.value
                    this == Const.StatusColorCharge.PENDING.name -> Const.StatusColorCharge.PENDING.value
                    this == Const.StatusColorCharge.PAID.name -> Const.StatusColorCharge.PAID.value
                    else -> "#FFFFFF"
                }
                STATUS_COLOR.ORDER -> when {
                    this == Const.StatusColorOrder.NEW.name -> Const.StatusColorOrder.NEW.value
                    this == Const.StatusColorOrder.CANCELLED.name -> Const.StatusColorOrder.CANCELLED.value
                    this == Const.StatusColorOrder.DONE.name -> Const.StatusColorOrder.DONE.value
                    this == Const.StatusColorOrder.ACCEPTED.name -> Const.StatusColorOrder.ACCEPTED.value
                    this == Const.StatusColorOrder.WORKING.name -> Const.StatusColorOrder.WORKING.value
                    else -> "#FFFFFF"
                }
            }
        }

        /**
         * Booking-only variant without trimming: a leading or trailing space becomes an
         * underscore, so " approved" turns into "_APPROVED" and falls to white. It covers five
         * booking statuses; REJECTED is absent here, so it also returns white.
         */
        fun getStatusBookingColor(status: String): String = with(status) {
            when(uppercase(Locale.getDefault()).replace("\\s+".toRegex(), "_")) {
                Const.StatusColorBooking.APPROVED.name -> Const.StatusColorBooking.APPROVED.value
                Const.StatusColorBooking.CANCELLED.name -> Const.StatusColorBooking.CANCELLED.value
                Const.StatusColorBooking.REQUESTED.name -> Const.StatusColorBooking.REQUESTED.value
                Const.StatusColorBooking.CHECK_IN.name -> Const.StatusColorBooking.CHECK_IN.value
                Const.StatusColorBooking.CHECK_OUT.name -> Const.StatusColorBooking.CHECK_OUT.value
                else -> "#FFFFFF"

            }
        }

        /**
         * Each of the n characters is drawn independently from the 62 letters and digits in
         * source, so repeats are possible. An n of zero or less gives "".
         */
        fun generateRandomString(n: Int) : String {
            // chose a Character random from this String
            val source = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"

            val stringBuilder = StringBuilder()

            val random = Random()
            // The range 0 until n is exclusive, so the result has n characters.
            for(i in 0 until n){
                // nextInt(bound) returns 0 to length-1, so every index is valid.
                stringBuilder.append(source[random.nextInt(source.length)])
            }

            val str = stringBuilder.toString()
            return str

        }
        
        /**
         * Scales down uniformly so the longer side equals maxSize. The bitmap is returned
         * unchanged, as the same instance, when both sides already fit.
         */
        fun rescaleBitmap(bitmap: Bitmap, maxSize: Int): Bitmap {
            // Check if rescaling is needed
            if (bitmap.height <= maxSize && bitmap.width <= maxSize) {
                return bitmap
            }

            // Shrink factor taken from the side that exceeds maxSize the most
            val n = maxOf(bitmap.height, bitmap.width).toFloat() / maxSize

            // Rescale the bitmap
            return Bitmap.createScaledBitmap(bitmap, (bitmap.width / n).toInt(), (bitmap.height / n).toInt(), false)
        }
        
        /**
         * Returns the text after the last "/" before the cut, cut at the last "?" or "#":
         * ".../files/report.pdf?v=2#top" gives "report.pdf". Returns null for a malformed URL or
         * one that ends at its host, and "" for one ending in "/".
         */
        fun getFilenameFromStringUrl(url: String): String? {
            try {
                // A string that URL cannot parse, e.g. one with no protocol, throws and returns
                // null through the catch below.
                val host = URL(url).host
                if (host.isNotEmpty()) {
                    // The comparison ignores case, so a URL with nothing after its host, in any
                    // letter case, counts as having no file name.
                    if (url.endsWith(host, true)) return null
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }
            val length = url.length
            val lastQMPos = url.lastIndexOf("?")
            val end = if (lastQMPos == -1) length else lastQMPos
            val lastHashPos = url.lastIndexOf("#")
            val filenameEnd = if (lastHashPos == -1) length else lastHashPos
            // Searching backward from just before the cut ignores any "/" inside the query or
            // fragment. If no "/" is found, lastIndexOf returns -1 and the +1 makes the start 0.
            val startIndex = url.lastIndexOf("/", minOf(end, filenameEnd) - 1) + 1
            return url.substring(startIndex, minOf(end, filenameEnd))
        }

        fun getStringArrayFromJsonFile(context: Context, jsonFile: Int): Array<String> {
            val gson = Gson()

            // jsonFile must be a raw resource id. The stream is closed by the use block on the
            // reader that wraps it.
            val inputStream = context.resources.openRawResource(jsonFile)

            val jsonString = inputStream.bufferedReader().use { reader ->
                reader.readText()
            }
            // An anonymous TypeToken subclass keeps the generic Map<String, String> type, which
            // Gson needs to build a string map instead of a raw one.
            val type = object : TypeToken<Map<String, String>>() {}.type

            // The file must be one flat JSON object of string values; other shapes make Gson
            // throw.
            val resultMap: Map<String, String> = gson.fromJson(jsonString, type)

            // Keys are discarded; only the values come back, in the map's iteration order.
            return resultMap.values.toTypedArray()
        }

    }
}
