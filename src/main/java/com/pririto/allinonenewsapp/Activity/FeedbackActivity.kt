/*
 * Shows a feedback message thread and sends new messages to a backend using encrypted requests.
 * onCreate builds the API interface and a decrypt/encrypt pair from the launch extras, then fills
 * one shared JSON object with the user id, a stored device value and the Firebase token.
 * loadMessages and sendMessage both encrypt that shared object, show loading and enqueue a
 * Retrofit call; only loadMessages decrypts its reply into a QueryListResponse and fills the list.
 * sendMessage writes message and subject into the same object, so later loads also carry those
 * keys. Without a network, an indefinite snackbar offers a retry, and back or up navigation
 * reopens SettingsActivity with the original extras.
 */
package com.pririto.allinonenewsapp.Activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.pririto.allinonenewsapp.R
import com.pririto.allinonenewsapp.Model.CommonResponse
import com.pririto.allinonenewsapp.Model.QueryListResponse
import app.ViewIds
import app.adapter.QueryListAdapter
import app.ads.AppUtils
import app.ads.Utils
import app.crypto.AesCipher
import app.crypto.AesEncryptor
import app.listeners.BaseActivity
import app.listeners.FeedbackCallback
import app.listeners.FeedbackClickListener
import app.listeners.FeedbackViewListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackActivity : BaseActivity() {
    /**
     * Request body shared by loadMessages and sendMessage; it is created in onCreate and never
     * reset, so keys added by one call remain for the next.
     */
    lateinit var feedbackJson: JSONObject
    lateinit var common: AppUtils
    lateinit var utils: Utils
    lateinit var gson: Gson
    /**
     * Holds the text read from the input field on each sendMessage call.
     */
    lateinit var messageText: String
    /**
     * Replaced by a new adapter on every successful load rather than updated in place.
     */
    lateinit var listAdapter: QueryListAdapter

    override fun onBackPressed() {
        ActivityLauncher.prepare()
        // Hand the session extras back to the settings screen
        val settingsIntent = Intent(this, SettingsActivity::class.java)
        // Each extra is copied unchanged; if it is absent, getStringExtra gives null and null is
        // what gets stored.
        settingsIntent.putExtra("com_data_a", intent.getStringExtra("com_data_a"))
        settingsIntent.putExtra("com_data_b", intent.getStringExtra("com_data_b"))
        settingsIntent.putExtra("com_data_c", intent.getStringExtra("com_data_c"))
        settingsIntent.putExtra("com_data_d", intent.getStringExtra("com_data_d"))
        settingsIntent.putExtra("com_data_e", intent.getStringExtra("com_data_e"))
        settingsIntent.putExtra("adset", intent.getStringExtra("adset"))
        startActivity(settingsIntent)
        finish()
    }

    /**
     * The order matters: the API interface and both ciphers must exist before parseUserResponse
     * uses the decryptor and before loadMessages sends anything.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        common = AppUtils()
        gson = Gson()
        utils = Utils()
        feedbackJson = JSONObject()
        // Extra a configures the API interface, b and c build the decryptor, and d and e build the
        // encryptor.
        val prokl = intent.getStringExtra("com_data_a")
        apiService = common.createApiInterface(this, prokl)
        decryptor = AesCipher(intent.getStringExtra("com_data_b"), intent.getStringExtra("com_data_c"))
        encryptor = AesEncryptor(intent.getStringExtra("com_data_d"), intent.getStringExtra("com_data_e"))

        // The double bang makes onCreate throw if no user response can be parsed.
        val userResponse = utils.parseUserResponse(this, decryptor!!)!!
        feedbackJson.put("user_id", userResponse.user_id)
        feedbackJson.put("key_a", common.getDecryptedPref(this, "duid"))
        val instanceId = FirebaseInstanceId.getInstance()
        val token = instanceId.token
        feedbackJson.put("token", token)
        // The layout is set before loadMessages and the findViewById call below, since both look
        // up views in it.
        setContentView(R.layout.activity_feedback)
        title = getString(R.string.text_qry)
        hideLoadingAndNoData()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        loadMessages()
        findViewById<ImageView>(ViewIds.btn_submit_msg).setOnClickListener(
                FeedbackClickListener(this))
    }

    /**
     * Reuses the back-press path and returns true to mark the up action as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * A request is sent only when a network is connected and recordSuspectedUser returns true; if
     * it returns false, nothing is shown or sent.
     */
    fun loadMessages() {
        if (common.isNetworkConnected(applicationContext)) {
            if (common.recordSuspectedUser(applicationContext)) {
                var encryptedJson = ""
                showLoading()
                try {
                    // The JSON is encrypted first and the result is then passed through the static
                    // AesEncryptor.encode before sending.
                    var plainText = encryptor!!.encrypt(feedbackJson.toString())!!
                    encryptedJson = AesEncryptor.encode(plainText)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

                apiService!!.getMessageList(encryptedJson).enqueue(
                        object : Callback<CommonResponse> {
                            override fun onResponse(call: Call<CommonResponse>,
                                                    response: Response<CommonResponse>) {
                                try {
                                    // The reply is applied to the UI only while started is true,
                                    // so replies arriving after that flag clears are ignored.
                                    if (started) {
                                        hideLoadingAndNoData()
                                        // For a response with no body this throws, and the outer
                                        // catch shows the failure toast.
                                        val feedbackResponse = response.body()!!
                                        var decryptedData = ""
                                        try {
                                            // The decrypted bytes are turned into the JSON text as
                                            // UTF-8 before Gson parses it.
                                            decryptedData = decryptor!!.decrypt(
                                                    feedbackResponse.data).toString(Charsets.UTF_8)
                                        } catch (e1: Exception) {
                                            e1.printStackTrace()
                                        }
                                        val listResponse = gson.fromJson(decryptedData, QueryListResponse::class.java)
                                        // Both a true flag and non-null data are needed to show
                                        // the list; every other case falls through to showNoData.
                                        if (listResponse.flag!!) {
                                            if (listResponse.data != null) {
                                                listAdapter = QueryListAdapter(listResponse, this@FeedbackActivity)
                                                val listView = findViewById<ListView>(
                                                        ViewIds.lv_feedback)
                                                listView.adapter = listAdapter
                                                listView.visibility = View.VISIBLE
                                                // Selects the last row, for example position 4 when
                                                // the adapter holds 5 entries.
                                                listView.setSelection(listAdapter.count - 1)
                                                // Returning here keeps the list visible, skipping
                                                // the hide step reached by the no-data paths.
                                                return
                                            }
                                            showNoData()
                                        } else {
                                            showNoData()
                                        }
                                        // Reached only when the flag is false or data is null.
                                        findViewById<ListView>(ViewIds.lv_feedback).visibility = View.INVISIBLE
                                    }
                                } catch (e1: Exception) {
                                    e1.printStackTrace()
                                    Toast.makeText(this@FeedbackActivity,
                                            getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                                }

                            }

                            // Network or conversion failures end up here; the toast appears only
                            // while started is true.
                            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                                t.printStackTrace()
                                if (started) {
                                    hideLoadingAndNoData()
                                    Toast.makeText(this@FeedbackActivity,
                                            getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                                }
                            }
                        })
            }
        } else {
            // An indefinite snackbar stays until acted on; its RETRY action calls loadMessages
            // again, which checks connectivity again.
            val snack = Snackbar.make(
                    findViewById(ViewIds.rl_act_feedback_list),
                    getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE)
            snack.setAction("RETRY", object : View.OnClickListener {
                override fun onClick(view: View) {
                    loadMessages()
                }
            })
            snack.setActionTextColor(Color.RED)
            // snackbar_text is the Material snackbar's own message view, recoloured to yellow.
            val textView = snack.view.findViewById(R.id.snackbar_text) as TextView
            textView.setTextColor(Color.YELLOW)
            snack.show()
        }
    }


    /**
     * Loading and no-data views are cleared whenever the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        hideLoadingAndNoData()
    }

    companion object {

        /**
         * Static so that listener classes can call it with the activity, whose fields it reads and
         * writes directly.
         */
        @JvmStatic
        fun sendMessage(activity: FeedbackActivity) {
            activity.messageText = activity.findViewById<EditText>(ViewIds.et_msg).text.toString()

            // Empty input sends nothing and shows the "Please enter message" snackbar instead.
            if (activity.messageText.isNotEmpty()) {

                if (activity.common.isNetworkConnected(activity)) {

                    // As in loadMessages, a false result from recordSuspectedUser skips the send
                    // silently.
                    if (activity.common.recordSuspectedUser(activity)) {

                        var encryptedJson = ""
                        activity.showLoading()
                        try {
                            activity.feedbackJson.put("message", activity.messageText)
                            // The subject is always the fixed text Problem, whatever the message
                            // says.
                            activity.feedbackJson.put("subject", "Problem")
                            val plainText = activity.encryptor!!.encrypt(
                                    activity.feedbackJson.toString())!!
                            encryptedJson = AesEncryptor.encode(plainText)
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }

                        // Handling of the reply is left to FeedbackCallback, which receives this
                        // activity.
                        activity.apiService!!.sendMsg(encryptedJson).enqueue(FeedbackCallback(activity))
                    }
                } else {
                    var snack = Snackbar.make(activity.findViewById(ViewIds.rl_act_feedback_list),
                            activity.getString(R.string.internet_error),
                            Snackbar.LENGTH_INDEFINITE)
                    // Unlike loadMessages, the retry action here is a separate listener class
                    // built with the activity.
                    snack.setAction("RETRY", FeedbackViewListener(activity))
                    snack.setActionTextColor(Color.RED)
                    val textView = snack.view.findViewById(
                            R.id.snackbar_text) as TextView
                    textView.setTextColor(Color.YELLOW)
                    snack.show()
                }
            } else {
                activity.utils.showSnackbar(activity,
                        activity.findViewById(ViewIds.rl_act_feedback_list), "Please enter message",
                        1)
            }
        }
    }
}
