package app.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The request cipher: AES/GCM/NoPadding keyed with the UTF-8 bytes of key and iv; encode gives the
 * Base64 text that is posted as "data".
 */
class AesEncryptor(key: String, iv: String) {
    private val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
    // The JVM's own provider takes the GCM IV only as a GCMParameterSpec; Android's accepts it too.
    private val ivSpec = GCMParameterSpec(128, iv.toByteArray(Charsets.UTF_8))

    fun encrypt(text: String): ByteArray? = try {
        Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, keySpec, ivSpec) }
            .doFinal(text.toByteArray(Charsets.UTF_8))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    companion object {
        @JvmStatic
        fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.DEFAULT)
    }
}
