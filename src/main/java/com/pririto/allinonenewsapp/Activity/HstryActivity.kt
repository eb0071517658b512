/*
 * Shows the user's history list, fetched from a remote service as an encrypted request and
 * decrypted reply. onCreate builds the API client and an AES encryptor/decryptor pair from intent
 * extras, fills a JSON request with the user id, a stored preference value and the Firebase token,
 * sets the layout, and only then calls loadHistory. loadHistory sends the request asynchronously
 * and decrypts the reply into a HistoryListResponse, then either binds it to the list or shows the
 * no-data state. Back and Up both restart SettingsActivity with the same extras this activity
 * received.
 */
package com.pririto.allinonenewsapp.Activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.pririto.allinonenewsapp.Model.CommonResponse
import com.pririto.allinonenewsapp.Model.HistoryListResponse
import com.pririto.allinonenewsapp.Model.Loadapp
import com.pririto.allinonenewsapp.Model.SaveUserResponse
import com.pririto.allinonenewsapp.R
import app.ViewIds
import app.ads.AppUtils
import app.ads.Utils
import app.adapter.HistoryListAdapter
import app.crypto.AesCipher
import app.crypto.AesEncryptor
import app.listeners.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * apiService, decryptor, encryptor, loadapp and started are inherited from BaseActivity; this
 * class assigns the first four and reads started in the network callbacks.
 */
class HstryActivity : BaseActivity() {
    lateinit var gson : Gson
    lateinit var utils : Utils
    lateinit var common: AppUtils
    lateinit var historyAdapter : HistoryListAdapter
    /**
     * Filled once in onCreate and reused by every retry, so each retry sends identical user_id,
     * key_a and token values.
     */
    lateinit var historyJson : JSONObject
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        common = AppUtils()
        // create gson class for parsing
        gson =  Gson()
        // create utility object
        utils =  Utils()
        // init json object
        historyJson =  JSONObject()
        // The "com_data_b"/"com_data_c" pair keys the decryptor used for replies and the stored
        // user, and "com_data_d"/"com_data_e" key the encryptor used for requests.
        apiService = common.createApiInterface(this, intent.getStringExtra("com_data_a"))
        decryptor = AesCipher(
            intent.getStringExtra("com_data_b"),
            intent.getStringExtra("com_data_c")
        )
        encryptor = AesEncryptor(
            intent.getStringExtra("com_data_d"),
            intent.getStringExtra("com_data_e"))
        loadapp = gson.fromJson(intent.getStringExtra("adset"), Loadapp::class.java)
        // Must run after decryptor is assigned because it is passed in; the trailing !! makes
        // onCreate throw if no saved user can be parsed.
        val user: SaveUserResponse = utils.parseUserResponse(this, decryptor!!)!!
        historyJson.put("user_id", user.user_id)
        historyJson.put("key_a", common.getDecryptedPref(this, "duid"))
        // The token can be null before Firebase has produced one, and org.json's put with a null
        // value leaves the key out of the request.
        historyJson.put("token", FirebaseInstanceId.getInstance().token)
        loadapp = gson.fromJson(intent.getStringExtra("adset"), Loadapp::class.java)
        // Layout must be set before hideLoadingAndNoData and loadHistory, which look up views in
        // it.
        setContentView(R.layout.activity_hstry_list)
        this.title = getString(R.string.text_hstry)
        hideLoadingAndNoData()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        loadHistory()
    }
    /**
     * Rather than returning to an existing screen, this starts a fresh SettingsActivity with the
     * same six extras and finishes, so the new screen can build its own client and ciphers.
     */
    override fun onBackPressed() {
        ActivityLauncher.prepare()
        val intent = Intent(this, SettingsActivity::class.java)
        intent.putExtra("com_data_a", getIntent().getStringExtra("com_data_a"))
        intent.putExtra("com_data_b", getIntent().getStringExtra("com_data_b"))
        intent.putExtra("com_data_c", getIntent().getStringExtra("com_data_c"))
        intent.putExtra("com_data_d", getIntent().getStringExtra("com_data_d"))
        intent.putExtra("com_data_e", getIntent().getStringExtra("com_data_e"))
        intent.putExtra("adset", getIntent().getStringExtra("adset"))
        startActivity(intent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * A request still in flight keeps running after pause; its callbacks touch the UI only while
     * started is true.
     */
    override fun onPause() {
        super.onPause()
        hideLoadingAndNoData()
    }

    /**
     * If recordSuspectedUser returns false, nothing is sent and no loading indicator appears; when
     * offline, only the snackbar is shown.
     */
    private fun loadHistory(){
        if(common.isNetworkConnected(applicationContext)){
            // check suspected user
            if(common.recordSuspectedUser(applicationContext)){
                showLoading()
                var encryptedRequest = ""
                try {
                    // If encryption throws, the request is still sent, with encryptedRequest as an
                    // empty string.
                    encryptedRequest = AesEncryptor.encode(
                        encryptor!!.encrypt(historyJson.toString())!!
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The callbacks run on the main thread, so they may update views directly.
                apiService!!.getHistory(encryptedRequest).enqueue(object : Callback<CommonResponse> {
                    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                        t.printStackTrace()
                        if(started){
                            hideLoadingAndNoData()
                            Toast.makeText(this@HstryActivity, getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                        }
                    }
                    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                        if(started){
                            try {
                                hideLoadingAndNoData()
                                // body() is null for non-success HTTP codes, so !! throws here and
                                // the outer catch shows failure_error; loading was already hidden.
                                val historyData = response.body()!!.data
                                var responseData = ""
                                try {
                                    // If decryption fails, responseData stays empty, Gson returns
                                    // null for empty input, and reading flag throws into the outer
                                    // catch.
                                    responseData = String(decryptor!!.decrypt(historyData), Charsets.UTF_8)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val historyResponse =  gson.fromJson(responseData, HistoryListResponse::class.java)
                                // A null flag also throws through !! and ends in the generic
                                // failure toast.
                                if(historyResponse.flag!!){
                                    if(historyResponse.data!=null){
                                        historyAdapter =  HistoryListAdapter(historyResponse, this@HstryActivity)
                                        val listView: ListView = findViewById(ViewIds.lv_hstry_list)
                                        listView.adapter = historyAdapter
                                        return
                                    }else{
                                        // Flag true but no data is treated like a failed flag: the
                                        // list is hidden and the server's msg is shown.
                                        showNoData()
                                        val listView: ListView = findViewById(ViewIds.lv_hstry_list)
                                        listView.visibility = View.INVISIBLE
                                        Toast.makeText(this@HstryActivity, historyResponse.msg, Toast.LENGTH_LONG).show()
                                        return
                                    }
                                }else{
                                    showNoData()
                                    val listView: ListView = findViewById(ViewIds.lv_hstry_list)
                                    listView.visibility = View.INVISIBLE
                                    Toast.makeText(this@HstryActivity, historyResponse.msg, Toast.LENGTH_LONG).show()
                                    return
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(this@HstryActivity, getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                })
            }
        }else{
            val snackbarMsg: Snackbar = Snackbar.make(findViewById<RelativeLayout>(ViewIds.rl_act_history_list),
                getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE)
            // Retry re-runs the whole check, so a still-offline device just gets a new snackbar.
            snackbarMsg.setAction("RETRY") { loadHistory() }
            snackbarMsg.setActionTextColor(Color.RED)
            // snackbar_text is the Material Snackbar's own message view, found by id to recolour
            // its text.
            val textview = snackbarMsg.view.findViewById<TextView>(R.id.snackbar_text)
            textview.setTextColor(Color.YELLOW)
            snackbarMsg.show()
        }
    }
}
