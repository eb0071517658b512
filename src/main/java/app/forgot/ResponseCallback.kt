/*
 * Handles the reply to the forgot-password request for ForgotPasswordFragment. Both callbacks act
 * only while the fragment is attached to an activity, and in that case they first hide the
 * BaseActivity loading view. A reply is decrypted with the activity's decryptor and parsed into
 * ComResponse with the fragment's Gson, and its message is shown in a snackbar.
 */
package app.forgot

import android.widget.Toast
import app.ViewIds
import app.listeners.BaseActivity
import com.pririto.allinonenewsapp.Activity.LoginActivity
import com.pririto.allinonenewsapp.Model.ComResponse
import com.pririto.allinonenewsapp.Model.CommonResponse
import com.pririto.allinonenewsapp.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseCallback(val owner: ForgotPasswordFragment ): Callback<CommonResponse> {
    override fun onFailure(call: Call<CommonResponse>, t: Throwable) { t.printStackTrace()
        // If the fragment has been detached by the time the callback runs, activity is null and
        // nothing is done.
        if(owner.activity!=null){
        (owner.activity as BaseActivity).hideLoadingAndNoData()
        Toast.makeText(
            owner.activity!!,
            owner.getString(R.string.failure_error),
            Toast.LENGTH_LONG
        ).show()
    } }

    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
        if(owner.activity!=null){
            (owner.activity!! as BaseActivity).hideLoadingAndNoData()
        try {
            // For an error status or an empty body, body() is null, so this throws and the outer
            // catch shows the failure toast.
            val data = response.body()!!.data

            var details = ""
            // If decryption fails, details stays empty and is still passed to fromJson.
            try {
                details = (owner.activity!! as BaseActivity).decryptor!!.decrypt(data).toString(Charsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Gson returns null for empty input, so an empty details string ends in the outer
            // catch when result.flag is read.
            val result = owner.gson.fromJson(details, ComResponse::class.java)

            // On success the snackbar uses kind 3 and the host, assumed to be LoginActivity,
            // switches to fragment 0; a null flag or msg throws into the outer catch.
            if (result.flag!!) {
                owner.validator.showSnackbar(
                    owner.activity!!,
                    owner.requireView().findViewById(ViewIds.rl_forgot),
                    result.msg!!,
                    3
                )
                (owner.activity!! as LoginActivity).showFragment(0)
            } else {
                // On failure the snackbar uses kind 2 and the forgot-password screen stays open.
                owner.validator.showSnackbar(
                    owner.activity!!,
                    owner.requireView().findViewById(ViewIds.rl_forgot),
                    result.msg!!,
                    2
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                owner.activity!!,
                owner.getString(R.string.failure_error),
                Toast.LENGTH_LONG
            ).show()

        } } }
}
