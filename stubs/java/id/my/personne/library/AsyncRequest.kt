// Stand-in for id.my.personne.library.AsyncRequest, not served: only generateRandomString is called.
package id.my.personne.library

import java.security.SecureRandom

object AsyncRequest {
    private const val CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    /** A random alphanumeric string of exactly [length] characters. */
    fun generateRandomString(length: Int): String = String(CharArray(length) { CHARS[random.nextInt(CHARS.length)] })
}
