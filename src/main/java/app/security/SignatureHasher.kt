/*
 * Builds a short string from the MD5 digest of the app's signing signature.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest

class SignatureHasher{

    /**
     * A null context or any failure, including a string shorter than 16 characters, is caught and
     * yields an empty string.
     */
    fun getSignatureHash(context: Context?): String {
        try {
            // The hash of the last signature is used
            var signatureBase64 = ""
            for (signature in context!!.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
                .signatures) {
                // A 16-byte MD5 digest encodes to 24 Base64 characters plus a line break, so
                // trimming leaves 24 characters and the first 16 are returned.
                val md = MessageDigest.getInstance("MD5")
                md.update(signature.toByteArray())
                signatureBase64 =
                    String(Base64.encode(md.digest(), Base64.DEFAULT), Charsets.UTF_8)
            }
            return signatureBase64.trim { it <= ' ' }.substring(0, 16)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
