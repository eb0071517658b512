/*
 * Acts as a splash screen that loads the ad configuration on a background thread and requires
 * network plus the phone-state, fine-location and coarse-location permissions before running
 * SplashRunnable. launchMainActivity passes MainActivity the API data from ui_ads, four values
 * from the native methods decrypted with AES-GCM, and the ad settings string, then closes the
 * splash. strk is the app signature hash computed in onCreate. lyt and ui_ads are not assigned
 * here, so they must be set before launchMainActivity runs. isVisible records whether the screen
 * is currently started.
 */
package com.pririto.allinonenewsapp.Activity

import android.Manifest.permission
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ads.AdsConfigLoader
import app.ads.AppUtils
import app.crypto.AesCipher
import app.crypto.AesEncryptor
import app.listeners.SplashRunnable
import app.security.SignatureHasher
import com.pririto.allinonenewsapp.ConnectionApi.ApiInterface
import com.pririto.allinonenewsapp.Model.Ui_ads
import com.pririto.allinonenewsapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import org.json.JSONObject
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SplashActivity : Activity() {
    lateinit var common: AppUtils
    lateinit var apiInterface : ApiInterface
    lateinit var gson: Gson
    var jsonParams = JSONObject()
    lateinit var encryptor: AesEncryptor
    lateinit var decryptor: AesCipher
    // Values used as AES key and IV when decrypting the native strings
    lateinit var lyt: String
    lateinit var strk: String
    lateinit var ui_ads: Ui_ads
    var splashDelay = 1000
    private val splash_layout: android.widget.LinearLayout get() = findViewById(R.id.splash_layout)

    companion object {
        init {
            // The library loads once, when the class is first used and before any external method
            // can be called; if the library is absent, loading throws UnsatisfiedLinkError.
            System.loadLibrary("android_ads")
        }
    }

    @JvmField var isVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        common = AppUtils()
        gson = Gson()
        // strk must exist before any decryption, because nativeValue uses it as either the key or
        // the IV.
        strk = SignatureHasher().getSignatureHash(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The loader runs on AsyncTask's background executor, so the permission check below
        // proceeds at the same time rather than after the load.
        AsyncTask.execute(AdsConfigLoader(common, this))
        checkPermissionsAndProceed()
    }

    fun checkPermissionsAndProceed() {
        if (common.isNetworkConnected(applicationContext)) {
            // All three permissions must be granted; otherwise every one is requested together
            // under request code 1.
            if(ContextCompat.checkSelfPermission(this, permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Every caller runs on the main thread, so runOnUiThread executes the runnable at
                // once.
                runOnUiThread(SplashRunnable(this))
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION
                        ,permission.READ_PHONE_STATE), 1)
            }
        } else {
            val snackbar = Snackbar
                .make(splash_layout, R.string.internet_error, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", object : View.OnClickListener {
                    override fun onClick(view: View) {
                        checkPermissionsAndProceed()
                    }
                })
            snackbar.setActionTextColor(Color.RED)
            val snackbarView = snackbar.view
            val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
            textView.setTextColor(Color.YELLOW)
            snackbar.show()
        }
    }

    /**
     * jk, il, rl and io feed nativeValue, so each must return Base64 text of AES-GCM ciphertext.
     */
    external fun i(): String

    external fun il(): String

    external fun io(): String

    external fun j(): String

    external fun jk(): String

    external fun l(): String

    external fun r(): String

    external fun rl(): String

    fun launchMainActivity(adset: String) {
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        val options = ActivityOptions.makeCustomAnimation(applicationContext, R.anim.fade_in, R.anim.fade_out)
        // This value is passed as is, without decryption; the receiving screen builds its API
        // client from it.
        intent.putExtra("com_data_a", ui_ads.data)

        // Extras b and c use lyt as the key and strk as the IV, while d and e swap the two roles.
        intent.putExtra("com_data_b", nativeValue(jk(), true))
        intent.putExtra("com_data_c", nativeValue(il(), true))
        intent.putExtra("com_data_d", nativeValue(rl(), false))
        intent.putExtra("com_data_e", nativeValue(io(), false))

        intent.putExtra("adset", adset)
        startActivity(intent, options.toBundle())
        // Finishing keeps Back in MainActivity from returning to the splash.
        finish()
    }

    /** Decrypts a native value with key lyt and IV strk, or with the roles swapped. */
    fun nativeValue(value: String, lytKey: Boolean): String {
        // The UTF-8 byte length of the key string must be 16, 24 or 32, or init throws; for
        // example, a 32-character ASCII lyt gives AES-256.
        var keySpec = SecretKeySpec((if (lytKey) lyt else strk).toByteArray(Charsets.UTF_8), "AES")
        var iv = IvParameterSpec((if (lytKey) strk else lyt).toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
        // doFinal checks the GCM tag, so a wrong key, a wrong IV or altered data throws instead of
        // returning text.
        var plainText = cipher.doFinal(Base64.decode(value, Base64.DEFAULT))
        return String(plainText, charset = Charsets.UTF_8)
    }

    override fun onStart() {
        super.onStart()
        isVisible = true
    }

    override fun onStop() {
        super.onStop()
        isVisible = false
    }

    /**
     * Every request code is handled the same way; only code 1 is issued here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The check reruns, so denied permissions are requested again, unless one was denied for
        // good ("don't ask again"), which would be refused at once, again and again.
        if (grantResults.indices.all { grantResults[it] == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[it]) })
            checkPermissionsAndProceed()
    }

}
