/*
 * Shows a privacy page inside a WebView, with banner and interstitial ads around it. The page
 * address comes from the ad settings passed in the launching intent. onCreate rebuilds the API
 * client, the cipher and the encryptor from the "com_data_*" extras and parses "adset" into
 * loadapp before the ad manager and the page load read them, so that order must hold.
 * loadPolicyPage checks the network and then either loads the link or shows the no-data view,
 * offering a retry snackbar when offline. PolicyWebViewClient clears the loading state when the
 * page ends or fails, and back or up navigation relaunches SettingsActivity with the same extras.
 */
package com.pririto.allinonenewsapp.Activity

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import app.ads.AdManager
import app.ads.AppUtils
import app.crypto.AesCipher
import app.crypto.AesEncryptor
import app.listeners.BaseActivity
import com.pririto.allinonenewsapp.Model.Loadapp
import com.pririto.allinonenewsapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson

class PrivacyPolicyActivity : BaseActivity(){

    lateinit var common: AppUtils
    lateinit var gson: Gson
    /**
     * These getters call findViewById on every access, so they may only be read after
     * setContentView in onCreate.
     */
    private val adView_top: android.widget.RelativeLayout get() = findViewById(R.id.adView_top)
    private val adView_bottom: android.widget.RelativeLayout get() = findViewById(R.id.adView_bottom)
    private val btn_ad_top: android.widget.Button get() = findViewById(R.id.btn_ad_top)
    private val btn_ad_bottom: android.widget.Button get() = findViewById(R.id.btn_ad_bottom)
    private val fl_top_ad: android.widget.LinearLayout get() = findViewById(R.id.fl_top_ad)
    private val fl_bottom_ad: android.widget.LinearLayout get() = findViewById(R.id.fl_bottom_ad)
    private val wv_privacy: WebView get() = findViewById(R.id.wv_privacy)
    private val rl_act_privacy: android.widget.RelativeLayout get() = findViewById(R.id.rl_act_privacy)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        common = AppUtils()
        gson = Gson()
        // Back navigation forwards these extras unchanged, so whatever launched this screen must
        // have supplied all five plus "adset".
        apiService = common.createApiInterface(this, intent.getStringExtra("com_data_a"))
        decryptor = AesCipher(intent.getStringExtra("com_data_b"), intent.getStringExtra("com_data_c"))
        encryptor = AesEncryptor(intent.getStringExtra("com_data_d"), intent.getStringExtra("com_data_e"))
        loadapp = gson.fromJson(intent.getStringExtra("adset"), Loadapp::class.java)
        // jsonObject carries the user id, the decrypted "duid" preference and the Firebase token
        // into the ad calls below.
        jsonObject.put("user_gen_id", loadapp.user_gen_id)
        jsonObject.put("key_a", common.getDecryptedPref(this, "duid"))
        val instanceId = FirebaseInstanceId.getInstance()
        jsonObject.put("token", instanceId.token)
        loadapp = gson.fromJson(intent.getStringExtra("adset"), Loadapp::class.java)
        setContentView(R.layout.activity_privacy_policy)
        title = getString(R.string.text_privacy)
        // The !! unwraps rely on the assignments at the top of onCreate having already run.
        AdManager().initBanners(this, adView_top, adView_bottom, btn_ad_top, btn_ad_bottom, fl_top_ad, fl_bottom_ad, loadapp, decryptor!!, encryptor!!,
            apiService!!, jsonObject)
        val adManager = AdManager()
        adManager.initInterstitial(this, null, loadapp
            , decryptor!!, encryptor!!, apiService!!, jsonObject)
        // This throws if the theme provides no action bar; the up arrow is routed through
        // onSupportNavigateUp.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        loadPolicyPage()
    }

    private fun loadPolicyPage() {
        // Both indicators are cleared first, so a retry starts from a blank state.
        hideLoadingAndNoData()
        if(common.isNetworkConnected(this)) {
            // When this check returns false, the method stops with nothing loaded and both
            // indicators hidden.
            if (!common.recordSuspectedUser(this)) {
                return
            }
            showLoading()
            wv_privacy.settings.javaScriptEnabled = true
            wv_privacy.settings.loadsImagesAutomatically = true
            // The client is attached before loadUrl, so its callbacks already cover the first
            // load.
            wv_privacy.webViewClient = PolicyWebViewClient()
            // A null or empty link shows the no-data view and loads nothing.
            if(loadapp.privacy_link == null || loadapp.privacy_link.equals("")) {
                showNoData()
            } else {
                wv_privacy.loadUrl(loadapp.privacy_link)
                wv_privacy.requestFocus()
            }
        } else {
            // The indefinite snackbar stays until RETRY is pressed, and RETRY reruns the whole
            // method, including a fresh network test.
            val snackbar = Snackbar
                .make(rl_act_privacy, getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", object : View.OnClickListener {
                    override fun onClick(view: View) {
                        loadPolicyPage()
                    }
                })
            snackbar.setActionTextColor(Color.RED)
            val snackbarView = snackbar.view
            val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
            textView.setTextColor(Color.YELLOW)
            snackbar.show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Rather than popping back, this starts SettingsActivity with the six extras copied through
     * and finishes this screen.
     */
    override fun onBackPressed() {
        ActivityLauncher.prepare()
        val intent = Intent(this, SettingsActivity::class.java)
        intent.putExtra("com_data_a", this.intent.getStringExtra("com_data_a"))
        intent.putExtra("com_data_b", this.intent.getStringExtra("com_data_b"))
        intent.putExtra("com_data_c", this.intent.getStringExtra("com_data_c"))
        intent.putExtra("com_data_d", this.intent.getStringExtra("com_data_d"))
        intent.putExtra("com_data_e", this.intent.getStringExtra("com_data_e"))
        intent.putExtra("adset", this.intent.getStringExtra("adset"))
        startActivity(intent)
        finish()
    }

    override fun onPause() {
        super.onPause()
    }

    inner class PolicyWebViewClient : WebViewClient() {

        /**
         * Loading the URL into the same view and returning true keeps followed links inside this
         * WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        /**
         * This override is not chained by super in the request-based overload below, so from API
         * 23 that overload replaces it and the toast with the description appears only on older
         * versions.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            Toast.makeText(this@PrivacyPolicyActivity, description, Toast.LENGTH_SHORT).show()
            hideLoadingAndNoData()
            showNoData()
        }

        /**
         * On API 23+ this is also called for subresource failures; only the page itself failing
         * switches to the no-data view.
         */
        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (!request.isForMainFrame) return
            hideLoadingAndNoData()
            showNoData()
        }

        /**
         * This clears the loading indicator once the WebView reports that the page has finished.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoadingAndNoData()
        }
    }
}
