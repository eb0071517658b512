package app.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The reply cipher: AES/GCM/NoPadding keyed with the UTF-8 bytes of key and iv. decrypt throws when
 * the Base64 text does not decrypt; encrypt returns null instead.
 */
class AesCipher(key: String, iv: String) {
    private val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
    // The JVM's own provider takes the GCM IV only as a GCMParameterSpec; Android's accepts it too.
    private val ivSpec = GCMParameterSpec(128, iv.toByteArray(Charsets.UTF_8))

    private fun cipher(mode: Int) = Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, keySpec, ivSpec) }

    fun decrypt(base64: String): ByteArray = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(base64, Base64.DEFAULT))

    fun encrypt(text: String): ByteArray? = try {
        cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray(Charsets.UTF_8))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    companion object {
        @JvmStatic
        fun encodeToString(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.DEFAULT)
    }
}
