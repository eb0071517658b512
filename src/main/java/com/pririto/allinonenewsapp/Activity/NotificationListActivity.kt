/*
 * Shows the user's notification list. onCreate rebuilds the API client, the reply cipher and the
 * request encryptor from the intent's com_data extras, and fills a request JSON with the user id,
 * the stored "duid" value and the Firebase token. It may then show a telegram dialog and a
 * bonus-offer dialog, and it fills the list either from the cached "notify_list" preference or
 * through fetchNotifications. fetchNotifications sends the encrypted JSON, decrypts the reply into
 * a NotificationCountListResponse and keeps the still-encrypted data under "is_old_notify". Menu
 * and back navigation pass the five com_data extras and "adset" on, so each next screen can
 * rebuild its own crypto and API client.
 */
package com.pririto.allinonenewsapp.Activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.ads.AppUtils
import app.ads.Utils
import app.adapter.NotificationListAdapter
import app.crypto.AesCipher
import app.crypto.AesEncryptor
import app.listeners.BaseActivity
import app.listeners.NotificationDetailsListener
import app.listeners.TelegramLinkListener
import com.bumptech.glide.Glide
import com.pririto.allinonenewsapp.Model.CommonResponse
import com.pririto.allinonenewsapp.Model.Loadapp
import com.pririto.allinonenewsapp.Model.NotificationCountListResponse
import com.pririto.allinonenewsapp.Model.NotificationListResponse
import com.pririto.allinonenewsapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * loadapp, apiService, decryptor, encryptor and started come from BaseActivity; fetchNotifications
 * dereferences apiService and encryptor with !!, so onCreate must set them before any fetch runs.
 */
class NotificationListActivity: BaseActivity() {

    lateinit var gson: Gson
    lateinit var utils: Utils


    lateinit var notificationAdapter: NotificationListAdapter
    /**
     * This is the request body for every fetchNotifications call. It is built once in onCreate, so
     * a RETRY from the snackbar sends the same user id, key and token again.
     */
    lateinit var jsonObjectNotify: JSONObject

    //common
    lateinit var common: AppUtils
    /**
     * These getters call findViewById on every access, so they return the views only after
     * setContentView has run.
     */
    private val rl_act_notification_list: android.widget.RelativeLayout get() = findViewById(R.id.rl_act_notification_list)
    private val lv_notification_list: android.widget.ListView get() = findViewById(R.id.lv_notification_list)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        common=AppUtils()
        gson= Gson()
        utils= Utils()
        jsonObjectNotify= JSONObject()
        // The "adset" extra is JSON for Loadapp. Its telegram link, bonus-offer flags, title and
        // image decide which dialogs and menu items appear.
        loadapp = gson.fromJson(intent.getStringExtra("adset"), Loadapp::class.java)
        val com_data_a = intent.getStringExtra("com_data_a")
        apiService = common.createApiInterface(this@NotificationListActivity, com_data_a)
        val com_data_b = intent.getStringExtra("com_data_b")
        val com_data_c = intent.getStringExtra("com_data_c")
        // decryptor, built from extras b and c, reads server replies and cached preferences;
        // encryptor, built from d and e, encodes outgoing requests.
        decryptor = AesCipher(com_data_b, com_data_c)
        val com_data_d = intent.getStringExtra("com_data_d")
        val com_data_e = intent.getStringExtra("com_data_e")
        encryptor = AesEncryptor(com_data_d, com_data_e)
        //json object default fields setting
        //user id
        val user = utils.parseUserResponse(this@NotificationListActivity, decryptor!!)!!
        jsonObjectNotify.put("user_id", user.user_id)
        jsonObjectNotify.put("key_a", common.getDecryptedPref(this@NotificationListActivity, "duid"))
        //firebase token
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        jsonObjectNotify.put("token", firebaseInstanceId.token)

        // The layout is set only after the request JSON is built. The view getters and
        // hideLoadingAndNoData below depend on it.
        setContentView(R.layout.activity_notification_list)

        setTitle(getString(R.string.text_notify))

        hideLoadingAndNoData()

        if (intent.getStringExtra("data") != null)
            utils.showSnackbar(this, rl_act_notification_list, intent.getStringExtra("data").toString(), 3)

        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        // Both dialogs are skipped when the screen is opened with a nonzero from_visit extra.
        if (intent.getIntExtra("from_visit",0) == 0) {
            //tel link
            val tel_link = common.getDecryptedPref(this@NotificationListActivity, "bo_tel")
            // The telegram dialog is shown only while the "bo_tel" preference is unset and the
            // settings carry a link.
            if (tel_link == null) {
                if (!loadapp.telegram_link.isNullOrEmpty()) {
                    val telInflater = LayoutInflater.from(this@NotificationListActivity)
                    val viewTel = telInflater.inflate(R.layout.dialog_tel, null)
                    alertDialogBuilder_tel = AlertDialog.Builder(this@NotificationListActivity)
                    alertDialogBuilder_tel.setView(viewTel)

                    //view
                    val btn_tel = viewTel.findViewById(R.id.btn_tel) as TextView

                    alert_tel = alertDialogBuilder_tel.create()
                    alert_tel.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alert_tel.show()

                    btn_tel.setOnClickListener(TelegramLinkListener(this@NotificationListActivity))
                }
            }
            //tel link

            if (loadapp.bonus_offer_active == 1 && loadapp.bonus_offer_dialog_live == 1 && intent.getIntExtra("from_off",0) == 0) {
                // This is always true here, because the enclosing check already required both
                // flags to be 1; from_off must also be 0 to reach it.
                if (loadapp.bonus_offer_active == 1 && loadapp.bonus_offer_dialog_live == 1) {
                    val offerInflater = LayoutInflater.from(this@NotificationListActivity)
                    val viewOffer = offerInflater.inflate(R.layout.dialog_off, null)
                    alertDialogBuilder_offer = AlertDialog.Builder(this@NotificationListActivity)
                    alertDialogBuilder_offer.setView(viewOffer)

                    //view
                    val btn_offer = viewOffer.findViewById(R.id.btn_more) as TextView
                    val offer_title = viewOffer.findViewById(R.id.tv_off_title) as TextView
                    val offer_image = viewOffer.findViewById(R.id.iv_off_image) as GifImageView

                    offer_title.text = loadapp.bonus_offer_title
                    // Glide shows the logo placeholder until bonus_offer_image has loaded into the
                    // GIF-capable view.
                    Glide.with(this).load(loadapp.bonus_offer_image).placeholder(R.drawable.logo).into(offer_image)

                    alert_offer = alertDialogBuilder_offer.create()
                    alert_offer.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alert_offer.show()

                    btn_offer.setOnClickListener(NotificationDetailsListener(this@NotificationListActivity))
                }
            }
            //bonus offer
        }
        //cached notification list, otherwise load it from the server
        if(common.getDecryptedPref(this@NotificationListActivity, "notify_list") !=null){
            // With a cached list no network call is made. The same JSON is parsed twice: once as
            // NotificationCountListResponse for the adapter, and once as NotificationListResponse,
            // which is re-serialized and stored, encrypted with decryptor, under "is_old_notify",
            // the same key onResponse writes.
            val responseFromCache = common.getDecryptedPref(this@NotificationListActivity, "notify_list").toString()
            val dataNotify = gson.fromJson(responseFromCache, NotificationCountListResponse::class.java)

            val data = gson.fromJson(responseFromCache, NotificationListResponse::class.java)

            notificationAdapter = NotificationListAdapter(dataNotify, this)
            lv_notification_list.setAdapter(notificationAdapter)
            common.putEncryptedPref(this@NotificationListActivity, "is_old_notify", AesCipher.encodeToString(decryptor!!.encrypt(gson.toJson(data)!!)!!))
        }else{
            fetchNotifications()
        }
    }

    /**
     * When offline, shows an indefinite snackbar whose RETRY calls this method again. When online,
     * it proceeds only if recordSuspectedUser returns true; otherwise nothing happens and no
     * loading indicator is shown.
     */
    fun fetchNotifications() {
        if (common.isNetworkConnected(applicationContext)) {
            if (common.recordSuspectedUser(applicationContext)) {
                showLoading()

                //encrypted request payload
                var encryptedJsonNotify: String?
                try {
                    // If encryption throws, the payload falls back to an empty string and the call
                    // is still made.
                    encryptedJsonNotify = AesEncryptor.encode(encryptor!!.encrypt(jsonObjectNotify.toString())!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    encryptedJsonNotify = ""
                }

                val call = apiService!!.getNotification(encryptedJsonNotify)
                // Both callbacks return at once when started is false, so no views or toasts are
                // touched once that flag is cleared.
                call.enqueue(object : Callback<CommonResponse> {
                    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                        t.printStackTrace()
                        if (!started)
                            return

                        hideLoadingAndNoData()

                        Toast.makeText(this@NotificationListActivity, getString(R.string.failure_error), Toast.LENGTH_LONG).show()

                    }

                    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                        if (!started)
                            return

                        try {
                            // Indicators are hidden before parsing, so they are cleared even when
                            // a later step throws into the catch below.
                            hideLoadingAndNoData()

                            // body()!! throws on an HTTP error or empty body, and that lands in
                            // the catch, which shows the generic failure toast.
                            val encryptedData = response.body()!!.data

                            val decryptedJson = String(decryptor!!.decrypt(encryptedData), Charsets.UTF_8)
                            val data = gson.fromJson(decryptedJson, NotificationCountListResponse::class.java)

                            // flag!! throws if the reply has no flag, and the catch handles it. On
                            // success the adapter is replaced and the raw encrypted data, not the
                            // decrypted JSON, is cached. Otherwise the no-data state is shown, the
                            // list is hidden and the server's msg is toasted.
                            if (data.flag!! && data.data != null) {
                                notificationAdapter = NotificationListAdapter(data, this@NotificationListActivity)
                                lv_notification_list.setAdapter(notificationAdapter)
                                common.putEncryptedPref(this@NotificationListActivity, "is_old_notify", encryptedData)
                            } else {
                                showNoData()
                                lv_notification_list.visibility = View.INVISIBLE

                                Toast.makeText(this@NotificationListActivity, data.msg, Toast.LENGTH_LONG).show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(this@NotificationListActivity, getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                        }

                    }
                })
            }
        } else {
            val sb = Snackbar.make(rl_act_notification_list, getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE).setAction("RETRY", object : View.OnClickListener {
                override fun onClick(v: View) {
                    fetchNotifications()
                }
            })
            // The action is red and the message text yellow, so RETRY stands out on the indefinite
            // bar.
            sb.setActionTextColor(Color.RED)
            val sbView = sb.view
            val ctv = sbView.findViewById(R.id.snackbar_text) as TextView
            ctv.setTextColor(Color.YELLOW)
            sb.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.notification, menu)

        // The offer item is made visible, and action_offer assigned, only when bonus_offer_active
        // is 1. In any other case that field stays uninitialized.
        if (loadapp.bonus_offer_active == 1) {
            action_offer = menu.findItem(R.id.action_off)
            action_offer.setVisible(true)
        }

        return true
    }

    /**
     * Returns true for every item, including unknown ones, so no selection is passed on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        } else if (id == R.id.action_forward) {
            // Leaving for the visit list passes the crypto extras, "adset" and redirect_notify on,
            // and finish removes this screen from the back stack.
            val intentVisit = Intent(this@NotificationListActivity, VisitListActivity::class.java)
            intentVisit.putExtra("com_data_a", intent.getStringExtra("com_data_a"))
            intentVisit.putExtra("com_data_b", intent.getStringExtra("com_data_b"))
            intentVisit.putExtra("com_data_c", intent.getStringExtra("com_data_c"))
            intentVisit.putExtra("com_data_d", intent.getStringExtra("com_data_d"))
            intentVisit.putExtra("com_data_e", intent.getStringExtra("com_data_e"))
            intentVisit.putExtra("adset", intent.getStringExtra("adset"))
            intentVisit.putExtra("redirect_notify",intent.getIntExtra("redirect_notify",0))
            startActivity(intentVisit)
            finish()

            return true
        } else if (id == R.id.action_off) {
            // Same hand-off as the visit branch, but to the offer details screen.
            val intentOffer = Intent(this@NotificationListActivity, OffDetailsActivity::class.java)
            intentOffer.putExtra("com_data_a", intent.getStringExtra("com_data_a"))
            intentOffer.putExtra("com_data_b", intent.getStringExtra("com_data_b"))
            intentOffer.putExtra("com_data_c", intent.getStringExtra("com_data_c"))
            intentOffer.putExtra("com_data_d", intent.getStringExtra("com_data_d"))
            intentOffer.putExtra("com_data_e", intent.getStringExtra("com_data_e"))
            intentOffer.putExtra("adset", intent.getStringExtra("adset"))
            intentOffer.putExtra("redirect_notify",intent.getIntExtra("redirect_notify",0))
            startActivity(intentOffer)
            finish()

            return true
        }

        return true
    }

    /**
     * The system back behavior is replaced, and super is not called. The screen always starts a
     * new activity and finishes itself.
     */
    override fun onBackPressed() {
        ActivityLauncher.prepare()
        var intentHome: Intent
        // redirect_notify equal to 1 returns to SettingsActivity; any other value, including the
        // default 0, returns to MainActivity.
        if (intent.getIntExtra("redirect_notify", 0) == 1) {
            intentHome = Intent(this@NotificationListActivity, SettingsActivity::class.java)
        } else {
            intentHome = Intent(this@NotificationListActivity, MainActivity::class.java)
        }

        // redirect_notify is not forwarded here, unlike the menu hand-offs, so the target gets
        // only the crypto extras and "adset".
        intentHome.putExtra("com_data_a", intent.getStringExtra("com_data_a"))
        intentHome.putExtra("com_data_b", intent.getStringExtra("com_data_b"))
        intentHome.putExtra("com_data_c", intent.getStringExtra("com_data_c"))
        intentHome.putExtra("com_data_d", intent.getStringExtra("com_data_d"))
        intentHome.putExtra("com_data_e", intent.getStringExtra("com_data_e"))
        intentHome.putExtra("adset", intent.getStringExtra("adset"))
        startActivity(intentHome)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Clears loading and no-data views when the screen loses focus, so none linger if a
        // callback is skipped while started is false.
        hideLoadingAndNoData()
    }

    /**
     * The dialog fields are assigned only when their dialog is built in onCreate; reading them in
     * any other case throws UninitializedPropertyAccessException.
     */
    lateinit var alertDialogBuilder_tel: AlertDialog.Builder
    lateinit var alert_tel: AlertDialog

    lateinit var action_offer: MenuItem
    lateinit var alertDialogBuilder_offer: AlertDialog.Builder
    lateinit var alert_offer: AlertDialog

}
