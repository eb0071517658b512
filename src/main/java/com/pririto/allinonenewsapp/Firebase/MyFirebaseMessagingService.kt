/*
 * Turns incoming FCM data messages into local notifications that reopen SplashActivity.
 * onMessageReceived reads title, message, an optional image_url and an optional status from the
 * data map. A status of 2 also clears the cached task_detail_response pref, and a status of 3
 * shows nothing. Without an image, showNotification runs at once; with one, BitmapDownloadTask
 * fetches the picture on a background thread and its onPostExecute calls showNotification, which
 * builds the notification on channel noti01, posts it and vibrates for 500 ms. The status value
 * reaches SplashActivity as the notification_type extra.
 */
package com.pririto.allinonenewsapp.Firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.core.app.NotificationCompat

import com.pririto.allinonenewsapp.Activity.SplashActivity
import com.pririto.allinonenewsapp.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import app.ads.AppUtils

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Used here only to remove the cached task_detail_response pref.
     */
    val common: AppUtils = AppUtils()

    /**
     * A null bitmap gives a plain text notification, and any other bitmap gives a big-picture one.
     * A tap opens SplashActivity with type as notification_type, and CLEAR_TOP drops any
     * activities above an existing SplashActivity.
     */
    fun showNotification(title: String, messageBody: String, bitmap: Bitmap?, type: Int) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtra("notification_type", type)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // nextInt(101) gives a number from 0 to 100, used both as the request code and as the
        // notification ID.
        val id = Random().nextInt(101)
        // FLAG_ONE_SHOT means the tap intent works once. Each notification uses its own ID as the
        // request code, so each has its own tap intent.
        val pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT)

        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = "noti01"

        // setChannelId only takes effect on Android 8.0 and higher; older versions ignore it.
        val notificationBuilder = NotificationCompat.Builder(this)
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(messageBody)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setChannelId(channelId)
        notificationBuilder.setSound(defaultUri)
        notificationBuilder.setContentIntent(pendingIntent)


        if (bitmap != null) {
            val style = NotificationCompat.BigPictureStyle()
            style.bigPicture(bitmap)
            notificationBuilder.setStyle(style)
        }

        // Create channel if necessary for  8.0 and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists changes at most its name, so repeating
            // this for each notification leaves the first channel's importance in place.
            val notificationChannel = NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            manager.createNotificationChannel(notificationChannel)
        }

        manager.notify(id /* ID of notification */, notificationBuilder.build())

        // Vibration is triggered directly, separately from whatever the channel's own settings do.
        val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If the app is running in API level 26 (Oreo) or higher,
            // create a one-shot vibration effect.
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            //deprecated in API 26
            v.vibrate(500)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        try {
            val data = remoteMessage!!.data

            // The data map is wrapped as JSON, so a missing title or message makes getString throw
            // JSONException, which ends handling without a notification.
            val payload = JSONObject(data)

            val title = payload.getString("title")
            var message = payload.getString("message")
            var imgUrl = ""
            // isNull is true both for an absent key and for a JSON null, and either one leaves
            // imgUrl empty.
            if (!payload.isNull("image_url")) {
                imgUrl = payload.getString("image_url")
            }
            var type = 1
            if (!payload.isNull("status")) {
                // status arrives as text and is parsed to Int; without it the type stays 1.
                type = payload.getString("status").toInt()
            }
            if (type == 2) {
                common.removePref(this, "task_detail_response")

            }
            // Only the %20 sequence is turned back into spaces; other percent escapes stay as they
            // are.
            message = message.replace("%20", " ")
            // Type 3 messages keep only the side effects above and show no notification.
            if (type != 3) {

                val handler = Handler(Looper.getMainLooper())
                if (imgUrl != "") {
                    // The picture downloads off the main thread; the task then shows the
                    // notification.
                    handler.post {
                        // AsyncTask.execute is called from the main looper, which also lets
                        // onPostExecute post the notification there.
                        BitmapDownloadTask(title, message, imgUrl, type).execute()
                    }
                } else {
                    showNotification(title, message, null, type)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Downloads the notification image from imgUrl, then shows the notification with it.
     */
    internal inner class BitmapDownloadTask(val title: String, val message: String, var imgUrl: String, val type: Int) : AsyncTask<String, Void, Bitmap?>() {

        /**
         * Runs on the main thread; a null bitmap from a failed download still shows the
         * notification, just without a picture.
         */
        override fun onPostExecute(bitmap: Bitmap?) = showNotification(title, message, bitmap, type)

        /**
         * The address comes from the task's imgUrl field rather than from the execute arguments.
         */
        override fun doInBackground(vararg params: String): Bitmap? {
            val url: URL?
            var bmp: Bitmap? = null
            try {
                url = URL(imgUrl)
                val conn = url.openConnection()
                val httpConn = conn as HttpURLConnection
                httpConn.doInput = true
                httpConn.connect()
                // Closing the stream hands the connection back.
                bmp = httpConn.inputStream.use { BitmapFactory.decodeStream(it) }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Null when a malformed URL or I/O error occurred, or when decodeStream could not read
            // the data as an image.
            return bmp
        }
    }
}
