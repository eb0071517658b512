/*
 * Runs the first network step of the splash screen. The server's encrypted reply is decrypted and
 * parsed into Ui_ads on the shared SplashActivity. When its flag is true, a new API interface is
 * built from its data, and after the activity's splash delay the activity's jsonParams, with
 * key_a, token and any suspected-user values added, are encrypted and sent through setAds, with
 * LoadAppCallback taking the reply. All state passes through fields of the activity, such as
 * jsonParams, ui_ads and apiInterface, so this callback and LoadAppCallback read and write the
 * same objects. A false flag shows the server's msg, and exceptions show the failure_error toast
 * while the splash is visible.
 */
package app.listeners

import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.pririto.allinonenewsapp.Activity.SplashActivity
import com.pririto.allinonenewsapp.Model.CommonResponse
import com.pririto.allinonenewsapp.Model.Ui_ads
import com.pririto.allinonenewsapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId

import app.ViewIds
import app.crypto.AesCipher
import app.crypto.AesEncryptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the first splash response. It decrypts the payload with decryptor and reads Ui_ads.
 * If flag is set, it waits splashDelay and then sends the encrypted device parameters to setAds,
 * which continues in LoadAppCallback.
 */
class AdsCallback constructor(val activity: SplashActivity, val decryptor: AesCipher?) : Callback<CommonResponse> {
    /**
     * Transport or conversion failures are logged and, if the splash is still shown, reported with
     * the generic failure toast; no retry is started from here.
     */
    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
        t.printStackTrace()
        if (activity.isVisible) {
            Toast.makeText(activity, activity.getString(R.string.failure_error), Toast.LENGTH_LONG).show()
        }
    }

    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
        try {
            // Once the splash is no longer visible, the reply is dropped without parsing, because
            // the steps below touch its views and fields.
            if (activity.isVisible) {

                // A missing body makes the !! throw, and the outer catch turns that into the
                // failure toast.
                val data = response.body()!!.data

                var msgBody = ""
                try {
                    // Decryption errors are only logged and leave msgBody empty. Gson yields null
                    // for empty text, so a step below then throws into the outer catch.
                    msgBody = String(decryptor!!.decrypt(data))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The stored duid goes into the request as key_a only when present;
                // getDecryptedPref is called once for the check and again for the value.
                if (activity.common.getDecryptedPref(activity, "duid") != null) {
                    activity.jsonParams.put("key_a", activity.common.getDecryptedPref(activity, "duid"))
                }

                activity.ui_ads = activity.gson!!.fromJson(msgBody, Ui_ads::class.java)


                if (activity.ui_ads.flag!!) {
                    // The interface is rebuilt from ui_ads.data before the delay, and setAds below
                    // goes through this new instance.
                    activity.apiInterface = activity.common.createApiInterface(activity, activity.ui_ads.data)
                    /*
                     * Splash continues after the activity's delay
                     */
                    Handler().postDelayed({

                        // runOnUiThread keeps the snackbar and request setup on the UI thread,
                        // whichever looper the Handler was bound to.
                        activity.runOnUiThread {

                            // A splash closed during the delay goes no further.
                            if (activity.isFinishing) return@runOnUiThread
                            // With no connection no request is sent; instead the indefinite
                            // snackbar's RETRY action hands control to SplashRetryListener.
                            if (activity.common!!.isNetworkConnected(activity.applicationContext)) {

                                // When recordSuspectedUser returns false, the chain stops here
                                // with no request and no message.
                                if (activity.common!!.recordSuspectedUser(activity.applicationContext)) {
                                    var sendJsonBody = ""
                                    try {
                                        activity.jsonParams.put("token", FirebaseInstanceId.getInstance().token)

                                        // suspected_user and suspected_opt are forwarded together,
                                        // gated only on suspected_user; LoadAppCallback removes
                                        // both once the server replies.
                                        if (activity.common!!.getDecryptedPref(activity, "suspected_user") != null) {
                                            activity.jsonParams.put("suspected_user", activity.common!!.getDecryptedPref(activity, "suspected_user").toString())
                                            activity.jsonParams.put("suspected_opt", activity.common!!.getDecryptedPref(activity, "suspected_opt").toString())
                                        }

                                        // The whole jsonParams object, including the keys added
                                        // above, is encrypted with the activity's encryptor and
                                        // encoded by AesEncryptor.encode into the string that
                                        // setAds takes.
                                        sendJsonBody = AesEncryptor.encode(activity.encryptor!!.encrypt(activity.jsonParams.toString())!!)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    activity.apiInterface!!.setAds(sendJsonBody)
                                            .enqueue(LoadAppCallback(activity))
                                }
                            } else {
                                val snackbar = Snackbar.make(activity.findViewById<View>(ViewIds.splash_layout), R.string.internet_error, Snackbar.LENGTH_INDEFINITE)
                                snackbar.setAction("RETRY", SplashRetryListener(activity))
                                snackbar.setActionTextColor(Color.RED)
                                val snackView = snackbar.view
                                val textView = snackView.findViewById<TextView>(R.id.snackbar_text)
                                textView.setTextColor(Color.YELLOW)
                                snackbar.show()
                            }
                        }

                    }, activity.splashDelay.toLong())

                } else {
                    // With flag false only the server's msg is shown, and the splash goes no
                    // further.
                    Toast.makeText(activity, activity.ui_ads.msg, Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (activity.isVisible) {
                Toast.makeText(activity, activity.getString(R.string.failure_error), Toast.LENGTH_LONG).show()
            }
        }
    }
}
