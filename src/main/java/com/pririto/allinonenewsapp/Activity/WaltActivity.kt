/*
 * Shows the user's points balance and sends recharge requests for a chosen amount, with an
 * optional native ad on the same screen. onCreate reads the extras to build the API service,
 * decryptor and encryptor, then builds one JSON payload that both loadBalance and requestRecharge
 * encrypt and send. Each server reply is decrypted, parsed with Gson and shown as the balance text
 * and spinner, or as a snackbar or toast. A successful recharge calls loadBalance again, and the
 * retry snackbars call back in through the companion object. Callbacks only touch the UI while the
 * inherited started flag is true.
 */
package com.pririto.allinonenewsapp.Activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.ViewIds
import app.ads.AppUtils
import app.ads.Utils
import app.ads.NativeAdHolder
import app.ads.NativeAdViewListener
import app.crypto.AesCipher
import app.crypto.AesEncryptor
import app.listeners.BaseActivity
import app.listeners.WaltRequestClickListener
import com.facebook.ads.NativeAd
import com.pririto.allinonenewsapp.Model.AmountResponse
import com.pririto.allinonenewsapp.Model.ComResponse
import com.pririto.allinonenewsapp.Model.CommonResponse
import com.pririto.allinonenewsapp.Model.Loadapp
import com.pririto.allinonenewsapp.Model.SaveUserResponse
import com.pririto.allinonenewsapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WaltActivity : BaseActivity() {

    private lateinit var common: AppUtils
    lateinit var utils: Utils
    /**
     * Public fields hold the last successful balance reply. Only loadBalance sets them:
     * totalBalance, amountList and rechargeAmount stay null until a reply with a true flag
     * arrives, and balanceRequestFix stays 1 until then.
     */
    @JvmField var balanceRequestFix = 1
    @JvmField var totalBalance: Float? = null
    @JvmField var amountList: ArrayList<String>? = null
    @JvmField var rechargeAmount: String? = null
    private lateinit var saveUser: SaveUserResponse
    private lateinit var gson: Gson
    /**
     * Shared request payload. requestRecharge adds amount and recharge_type to this same object,
     * so any loadBalance call after a recharge also sends those keys.
     */
    private lateinit var jsonObjectAmnt: JSONObject

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        common = AppUtils()
        gson = Gson()
        utils = Utils()
        jsonObjectAmnt = JSONObject()

        // These must run before parseUserResponse below, which needs decryptor. The API service
        // gets the com_data_a extra, AesCipher gets b and c, and AesEncryptor gets d and e.
        apiService = common.createApiInterface(this, intent.getStringExtra("com_data_a"))
        decryptor = AesCipher(intent.getStringExtra("com_data_b"), intent.getStringExtra("com_data_c"))
        encryptor = AesEncryptor(intent.getStringExtra("com_data_d"), intent.getStringExtra("com_data_e"))

        // The !! throws during onCreate if no user response can be parsed.
        saveUser = utils.parseUserResponse(this, decryptor!!)!!
        loadapp = gson.fromJson(intent.getStringExtra("adset"), Loadapp::class.java)

        jsonObjectAmnt.put("user_gen_id", loadapp.user_gen_id)
        jsonObjectAmnt.put("user_id", utils.parseUserResponse(this, decryptor!!)!!.user_id)
        // The mobile number goes through common.md5 and is never sent as is. In org.json a null
        // value for put removes the key, so a null Firebase token leaves token out of the payload.
        jsonObjectAmnt.put("mobile_no", common.md5(saveUser.mobile_no!!))
        jsonObjectAmnt.put("key_a", common.getDecryptedPref(this, "duid"))
        jsonObjectAmnt.put("token", FirebaseInstanceId.getInstance().token)

        // The layout has to be set before any findViewById below and before loadBalance touches
        // the views.
        setContentView(R.layout.activity_walt)
        title = getString(R.string.text_walt)
        hideLoadingAndNoData()

        // The !! throws if the theme gives this activity no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        loadBalance()


        // An account qualifies only when status and native_live are both 1, account_type is "2",
        // the network is up and recordSuspectedUser returns true. Accounts that fail these checks
        // are skipped.
        loadapp.ads_account_data?.let {
            if (it.isNotEmpty()) {
                for (accountData in it) {
                    if (accountData.status == 1) {
                        if (accountData.native_live == 1) {
                            when {
                                accountData.account_type.equals("2") -> {
                                    // Only the first usable native ad account is loaded
                                    if (common.isNetworkConnected(applicationContext) && common.recordSuspectedUser(this)) {
                                        val nativeAdLayout = findViewById<CardView>(ViewIds.framenative)
                                        // The ad is kept in the shared NativeAdHolder.nativeAd,
                                        // which replaces any earlier ad stored there.
                                        NativeAdHolder .nativeAd = NativeAd(this, accountData.native_link)
                                        val nativeAdListener = NativeAdViewListener(this, nativeAdLayout)
                                        NativeAdHolder .nativeAd!!.setAdListener(nativeAdListener)
                                        NativeAdHolder .nativeAd!!.loadAd()
                                        nativeAdLayout.visibility
                                        // Leaves the let block, so the loop stops after the first
                                        // ad it loads.
                                        return@let
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // The click listener is given this activity, and the retry helpers below call back into
        // the same instance.
        findViewById<Button>(ViewIds.btn_request).setOnClickListener(WaltRequestClickListener(this))
    }

    companion object {
        /**
         * Called by the RETRY action of the offline snackbar. retryRecharge sends the amount that
         * was first selected again.
         */
        internal fun retryLoadBalance(waltActivity: WaltActivity) {
            waltActivity.loadBalance()
        }

        internal fun retryRecharge(waltActivity: WaltActivity, amount: String) {
            waltActivity.requestRecharge(amount)
        }
    }

    /**
     * When the network is up but recordSuspectedUser returns false, nothing happens: no loading
     * indicator and no message.
     */
    fun loadBalance() {
        if (common.isNetworkConnected(applicationContext)) {
            if (common.recordSuspectedUser(applicationContext)) {
                showLoading()

                val encAmntJson = try {
                    // If encryption throws, the catch returns an empty string and that empty
                    // string is still sent as the request body.
                    AesEncryptor.encode(encryptor!!.encrypt(jsonObjectAmnt.toString())!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // Retrofit delivers these callbacks on the main thread, so the views can be
                // updated directly. The started check drops replies that arrive when the screen is
                // not started.
                apiService!!.getAmnts(encAmntJson).enqueue(object : Callback<CommonResponse>{
                    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                        t.printStackTrace()
                        if (started) {
                            hideLoadingAndNoData()
                            Toast.makeText(this@WaltActivity, getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                        if (started) {
                            try {
                                hideLoadingAndNoData()
                                // A non-success HTTP reply has a null body, so the !! throws and
                                // the outer catch shows the failure toast.
                                val encryptedData = response.body()!!.data
                                var decryptedJson = ""
                                // If decryption fails, decryptedJson stays empty and Gson returns
                                // null for it, so reading flag throws and the outer catch shows the
                                // generic failure toast.
                                try { decryptedJson = String(decryptor!!.decrypt(encryptedData), Charsets.UTF_8) } catch (e: Exception) { e.printStackTrace() }
                                val amountResponse = gson.fromJson(decryptedJson, AmountResponse::class.java)
                                // A null flag throws here and also ends in the failure toast.
                                if (amountResponse.flag!!) {
                                    amountList = ArrayList()
                                    balanceRequestFix = amountResponse.balance_request_fix!!
                                    // Both balances arrive as strings and are added as floats. For
                                    // example, "12.5" and "0.25" give 12.75, and %.3f shows
                                    // "12.750" using the default locale's decimal separator.
                                    totalBalance = amountResponse.wallet_balance!!.toFloat() + amountResponse.referral_balance!!.toFloat()
                                    findViewById<TextView>(ViewIds.et_walt_bl).text = "You have ${String.format("%.3f", totalBalance)} points available"
                                    rechargeAmount = amountResponse.recharge_amount!!
                                    // Each reply builds a new list, so the spinner shows only the
                                    // latest amounts, in the server's order.
                                    for (amnt in amountResponse.data!!) {
                                        amountList!!.add(amnt.amount!!)
                                    }
                                    val adapter = ArrayAdapter(this@WaltActivity, R.layout.sp_layout, amountList!!)
                                    findViewById<Spinner>(ViewIds.sp_points).adapter = adapter
                                } else {
                                    utils.showSnackbar(this@WaltActivity, findViewById<ScrollView>(ViewIds.ll_walt), amountResponse.msg!!, 2)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(this@WaltActivity, getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                })
            }
        } else {
            // With no network, this snackbar stays until the user taps RETRY, which runs the whole
            // check again. The snackbar's own text view gets yellow text and the action is red.
            Snackbar.make(findViewById<ScrollView>(ViewIds.ll_walt), getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE).setAction("RETRY") { retryLoadBalance(this) }.setActionTextColor(Color.RED).also {
                it.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.YELLOW)
            }.show()
        }
    }

    fun requestRecharge(pointSelected: String) {
        if (common.isNetworkConnected(applicationContext)) {
            if (common.recordSuspectedUser(applicationContext)) {
                showLoading()

                val amntJson = try {
                    // These keys stay in the shared payload after this call, and the next call
                    // overwrites them.
                    jsonObjectAmnt.put("amount", pointSelected)
                    jsonObjectAmnt.put("recharge_type", "1")

                    AesEncryptor.encode(encryptor!!.encrypt(jsonObjectAmnt.toString())!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                apiService!!.sendRequest(amntJson).enqueue(object : Callback<CommonResponse> {
                    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                        t.printStackTrace()
                        if (started) {
                            hideLoadingAndNoData()
                            Toast.makeText(this@WaltActivity, getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                        if (started) {
                            try {
                                hideLoadingAndNoData()
                                val encryptedData = response.body()!!.data
                                var decryptedJson = ""
                                try { decryptedJson = String(decryptor!!.decrypt(encryptedData), Charsets.UTF_8) } catch (e: Exception) { e.printStackTrace() }
                                val rechargeResponse = gson.fromJson(decryptedJson, ComResponse::class.java)
                                // Success and failure messages are passed to showSnackbar with
                                // different codes, 3 and 2. After a successful recharge the
                                // balance is fetched again, so the text and spinner refresh.
                                if (rechargeResponse.flag!!) {
                                    utils.showSnackbar(this@WaltActivity, findViewById<ScrollView>(ViewIds.ll_walt), rechargeResponse.msg!!, 3)
                                    loadBalance()
                                } else {
                                    utils.showSnackbar(this@WaltActivity, findViewById<ScrollView>(ViewIds.ll_walt), rechargeResponse.msg!!, 2)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(this@WaltActivity, getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                })
            }
        } else {
            Snackbar.make(findViewById<ScrollView>(ViewIds.ll_walt), getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE).setAction("RETRY") { retryRecharge(this, pointSelected) }.setActionTextColor(Color.RED).also {
                it.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.YELLOW)
            }.show()
        }
    }

    /**
     * The toolbar's up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        ActivityLauncher.prepare()
        // Hand the session extras back to the settings screen
        startActivity(Intent(this, SettingsActivity::class.java).putExtra("com_data_a", intent.getStringExtra("com_data_a"))
            .putExtra("com_data_b", intent.getStringExtra("com_data_b"))
            .putExtra("com_data_c", intent.getStringExtra("com_data_c"))
            .putExtra("com_data_d", intent.getStringExtra("com_data_d"))
            .putExtra("com_data_e", intent.getStringExtra("com_data_e"))
            .putExtra("adset", intent.getStringExtra("adset")))
        // Finishing this activity removes it from the back stack, so going back from the settings
        // screen does not return here.
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Hides any loading indicator when the screen is paused. A reply that arrives afterwards
        // is handled only if started is still true.
        hideLoadingAndNoData()
    }
}
