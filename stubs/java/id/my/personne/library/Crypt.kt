// Stand-in for id.my.personne.library.Crypt, not served: AES-256/GCM with the key derived from the
// key string by SHA-256 and a random 12-byte IV stored in front, so data reads back only with its key.
package id.my.personne.library

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object Crypt {
    private const val IV_SIZE = 12

    private fun cipher(mode: Int, key: String, iv: ByteArray) = Cipher.getInstance("AES/GCM/NoPadding").apply {
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)), "AES")
        init(mode, secret, GCMParameterSpec(128, iv))
    }

    fun encryptByteArray(key: String, bytes: ByteArray): ByteArray {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        return iv + cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(bytes)
    }

    /** Throws a GeneralSecurityException when the key is wrong or the data was altered. */
    fun decryptByteArray(key: String, bytes: ByteArray): ByteArray {
        require(bytes.size > IV_SIZE) { "Not encrypted data" }
        return cipher(Cipher.DECRYPT_MODE, key, bytes.copyOfRange(0, IV_SIZE)).doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE)
    }
}
