/*
 * Finishes the splash handshake that AdsCallback starts. When the setAds reply arrives, the
 * suspected-user prefs sent in that request are cleared, and the data is decrypted with the
 * activity's decryptor and parsed as Loadapp. A true flag with app_version of at most 8 passes the
 * decrypted JSON text to launchMainActivity. A higher app_version shows an indefinite snackbar
 * whose UPDATE action clears the task cache and opens the store page. A false flag shows the
 * server msg, and any exception shows the failure toast while the splash is visible.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.pririto.allinonenewsapp.Activity.SplashActivity
import com.pririto.allinonenewsapp.Model.CommonResponse
import com.pririto.allinonenewsapp.Model.Loadapp
import com.pririto.allinonenewsapp.R
import com.google.android.material.snackbar.Snackbar

import app.ViewIds

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the setAds response. It decrypts Loadapp with decryptor and either opens the main screen
 * or asks for an update.
 */
class LoadAppCallback constructor(val activity: SplashActivity) : Callback<CommonResponse> {

    /**
     * A failed call only logs and shows the generic toast; the suspected-user prefs are not
     * removed on this path.
     */
    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
        t.printStackTrace()
        if (activity.isVisible) {
            Toast.makeText(activity, activity.getString(R.string.failure_error), Toast.LENGTH_LONG).show()
        }
    }

    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
        try {
            if (activity.isVisible) {

                // These prefs are cleared before the body is read, so they go even when the reply
                // later proves empty or cannot be decrypted.
                if (activity.common.getDecryptedPref(activity, "suspected_user") != null) {
                    activity.common.removePref(activity, "suspected_user")
                    activity.common.removePref(activity, "suspected_opt")
                }

                val data = response.body()!!.data

                var msgBody = ""
                try {
                    // A decryption error leaves msgBody empty; Gson then yields null and the flag
                    // check below throws into the outer catch.
                    msgBody = String(activity.decryptor!!.decrypt(data))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val loadApp = activity.gson!!.fromJson(msgBody, Loadapp::class.java)

                // A null flag also throws through !! and ends in the failure toast.
                if (loadApp.flag!!) {

                    // 8 is the version code of this build
                    if (8 >= loadApp.app_version) {
                        // launchMainActivity receives the raw decrypted text, not the parsed
                        // Loadapp. For example, app_version 8 launches here, while 9 takes the
                        // update branch.
                        activity.launchMainActivity(msgBody)
                    } else {
                        //Update App
                        val snackbar = Snackbar.make(activity.findViewById<View>(ViewIds.splash_layout), R.string.update_app, Snackbar.LENGTH_INDEFINITE)
                        snackbar.setAction("UPDATE") {
                            //Remove task response cache
                            activity.common.removePref(activity, "task_detail_response")
                            val appPackageName = activity.applicationContext.packageName

                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                            // NO_HISTORY keeps the store screen out of the back stack, and
                            // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                            try {
                                activity.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // The fallback intent carries none of the flags set on the first
                                // one.
                                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.applicationContext.packageName)))
                            }
                        }
                        snackbar.setActionTextColor(Color.RED)
                        val snackView = snackbar.view
                        val textView = snackView.findViewById<TextView>(R.id.snackbar_text)
                        textView.setTextColor(Color.YELLOW)
                        snackbar.show()
                    }
                } else {
                    Toast.makeText(activity, loadApp.msg, Toast.LENGTH_LONG).show()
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
