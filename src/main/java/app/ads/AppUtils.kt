/*
 * Groups helpers for stored preferences, networking and device checks. Preferences live in the
 * private "UserInfo" file. putEncryptedPref and getDecryptedPref form a pair, both keying AES-GCM
 * with the bytes of the signature hash. updateCount and recordSuspectedUser build on that pair as
 * read-then-write steps. createApiInterface sets the shared base URL and builds a Retrofit client
 * with ApiInterceptor and two-minute timeouts, while md5, isNetworkConnected and
 * isPackageInstalled keep no state.
 */
package app.ads

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.util.Base64

import com.pririto.allinonenewsapp.ConnectionApi.ApiInterface
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.security.ApiInterceptor
import app.security.RetrofitProvider
import app.security.SignatureHasher

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import converter.gson.GsonConverterFactory

import java.net.NetworkInterface
import java.net.SocketException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONArray

class AppUtils {
    fun removePref(context: Context, key: String) {
        val droidPrefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
        // Uses the same "UserInfo" file as the encrypted helpers; commit writes synchronously, and
        // removing an absent key changes nothing.
        droidPrefs.edit().remove(key).commit()
    }

    fun createApiInterface(context: Context, value: String): ApiInterface {
        // The base URL is stored in the shared holder before the builder below reads it from
        // there.
        BaseUrlHolder.baseUrl = value
        val retrofitProvider = RetrofitProvider(context)
        val apiInterceptor =
            ApiInterceptor(retrofitProvider)
        val httpClient = OkHttpClient.Builder()
        httpClient.interceptors().add(apiInterceptor)
        httpClient.connectTimeout(120, TimeUnit.SECONDS)
        httpClient.readTimeout(120, TimeUnit.SECONDS)
        val client: OkHttpClient = httpClient.build()
        val builder: GsonBuilder = GsonBuilder()
        // With serializeNulls, null fields are written as JSON nulls in request bodies instead of
        // being left out.
        builder.serializeNulls()
        val gson: Gson = builder.create()
        // A new Retrofit is built only when the provider holds none. If it already has one, the
        // client, Gson and base URL prepared above are not applied to it.
        if (retrofitProvider.retrofit == null) {
            retrofitProvider.retrofit = Retrofit.Builder()
                .baseUrl(BaseUrlHolder.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
        }
        return retrofitProvider.retrofit!!.create(
            ApiInterface::class.java
        )
    }

    fun getDecryptedPref(context: Context, key: String): Any? {
        val pref = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
        val allPref = pref.all
        // The key comes from the signature hash, so a value decrypts only with the same derivation
        // used in putEncryptedPref; otherwise doFinal fails the GCM tag check and throws. A value
        // stored before each one got its own nonce is read with the hash as its IV.
        val iv = SignatureHasher().getSignatureHash(context)
        val secret = SignatureHasher().getSignatureHash(context)
        // Scans every entry for an equal key and returns null when none matches. The value's
        // toString text is taken as Base64, whatever type was stored.
        for (entry in allPref.entries) {
            if (entry.key == key) {
                val base64 = entry.value.toString()
                // The key bytes come from the hash text, so both helpers must derive the same hash
                // for a stored value to be readable.
                val secretKey: SecretKey = SecretKeySpec(
                    secret.toByteArray(),
                    "AES"
                )
                val ivParameterSpec = IvParameterSpec(iv.toByteArray())
                val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                // Both sides convert with Kotlin's default UTF-8, so the decrypted bytes turn back
                // into the original toString text.
                return String(
                    try {
                        val nonceCipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
                        // In the current layout, the first 12 bytes are the nonce and the rest is
                        // ciphertext plus a 128-bit tag. For example, a 5-byte text is stored as
                        // 12 + 5 + 16 = 33 bytes.
                        nonceCipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, bytes, 0, 12))
                        nonceCipher.doFinal(bytes, 12, bytes.size - 12)
                    } catch (e: GeneralSecurityException) {
                        // This fallback is tried only after the nonce path throws; if it also
                        // fails, its exception reaches the caller.
                        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
                        cipher.doFinal(bytes)
                    }
                )
            }
        }
        return null
    }

    fun md5(data: String): String {
        var digest: MessageDigest
        try {
            digest = MessageDigest.getInstance("MD5")
            digest.update(data.toByteArray())
            val messageDigest: ByteArray = digest.digest()
            val hexString = StringBuffer()
            for (digestByte in messageDigest) {
                // Masking with 0xFF turns a negative byte such as -1 into "ff". The padding keeps
                // each byte at two characters, so the result is 32 hex characters.
                var h = Integer.toHexString(0xFF and digestByte.toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

    fun isNetworkConnected(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which yields false.
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * The value is stored as its toString text, encrypted under a random 12-byte nonce, then the
     * nonce and the ciphertext are Base64 encoded together; commit writes synchronously.
     */
    fun putEncryptedPref(context: Context, key: String, value: Any) {
        val pref = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
        // A fresh nonce on each write means storing the same value twice gives different Base64
        // text.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val secret = SignatureHasher().getSignatureHash(context)
        val edit = pref.edit()
        val plainText = value.toString()
        val secretKey: SecretKey = SecretKeySpec(
            secret.toByteArray(),
            "AES"
        )
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
        // The nonce is prepended so getDecryptedPref can read it back from the first 12 bytes.
        val encrypted: ByteArray = iv + cipher.doFinal(plainText.toByteArray())
        edit.putString(key, Base64.encodeToString(encrypted, Base64.DEFAULT))
        edit.commit()
    }

    /** Adds one to the encrypted count stored under key; an absent count becomes 1. */
    fun updateCount(context: Context, key: String) {
        val count = getDecryptedPref(context, key)
        // The stored text is parsed as an Int, so "4" becomes 5. A non-numeric entry makes
        // parseInt throw.
        putEncryptedPref(context, key, if (count == null) 1 else Integer.parseInt(count.toString()) + 1)
    }

    /**
     * Returns true when no interface check matched. Returns false after recording a match or when
     * listing interfaces throws a SocketException.
     */
    fun recordSuspectedUser(context: Context): Boolean {
        try {
            val date = Date()
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val strDateTime: String = sdf.format(date)
            var iface = ""
            // getNetworkInterfaces can throw SocketException, which the catch below turns into
            // false.
            for (intf in Collections.list<NetworkInterface>(NetworkInterface.getNetworkInterfaces())) {
                // iface keeps the name of the last interface seen up, so a down interface is
                // checked under the previous name. The package check runs on every pass.
                if (intf.isUp) iface = intf.name
                // A tunnel interface or an installed package marks the user as suspected
                if (iface.startsWith("tun") || iface.startsWith("ppp") || iface.startsWith("pptp") || iface.startsWith(
                        "tun0"
                    ) || iface.startsWith("ppp0") || iface.startsWith("pptp0") || isPackageInstalled(
                        "com.example.appdm.pro",
                        context.packageManager
                    )
                ) {
                    // Starts at "1" and drops to "0" when the package is absent, meaning the match
                    // came from the interface name alone.
                    var packageOption = "1"
                    // The first match creates both arrays and later matches append to them. The
                    // two keys therefore grow by one entry each per recorded match; for example, a
                    // second match gives ["t1","t2"] and ["0","0"].
                    if (getDecryptedPref(
                            context,
                            "suspected_user"
                        ) == null
                    ) {
                        val jsonUsers = JSONArray()
                        jsonUsers.put(strDateTime)
                        val jsonUser = jsonUsers.toString()
                        putEncryptedPref(
                            context,
                            "suspected_user",
                            jsonUser
                        )
                        var check = isPackageInstalled(
                            "com.example.appdm.pro",
                            context.packageManager
                        )
                        if (!check) {
                            packageOption = "0"
                        }
                        val jsonOpts = JSONArray()
                        jsonOpts.put(packageOption)
                        val jsonOpt = jsonOpts.toString()
                        putEncryptedPref(
                            context,
                            "suspected_opt",
                            jsonOpt
                        )
                    } else {
                        val prevUsers =
                            getDecryptedPref(
                                context,
                                "suspected_user"
                            ).toString()
                        // If the stored text is not a JSON array, the JSONException is not caught
                        // here and reaches the caller.
                        val jsonUsers = JSONArray(prevUsers)
                        jsonUsers.put(strDateTime)
                        val jsonUser = jsonUsers.toString()
                        putEncryptedPref(
                            context,
                            "suspected_user",
                            jsonUser
                        )
                        var check = isPackageInstalled(
                            "com.example.appdm.pro",
                            context.packageManager
                        )
                        if (!check) {
                            packageOption = "0"
                        }
                        val prevOpts =
                            getDecryptedPref(
                                context,
                                "suspected_opt"
                            ).toString()
                        val jsonOpts = JSONArray(prevOpts)
                        jsonOpts.put(packageOption)
                        val jsonOpt = jsonOpts.toString()
                        putEncryptedPref(
                            context,
                            "suspected_opt",
                            jsonOpt
                        )
                    }
                    // The method returns on the first match, so at most one timestamp is appended
                    // per call.
                    return false
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
            return false
        }
        return true
    }

    fun isPackageInstalled(packageName: String?, packageManager: PackageManager): Boolean {
        return try {
            // Flags 0 asks for no extra package details; a NameNotFoundException means the package
            // is not installed.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
