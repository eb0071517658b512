/*
 * Checks a mobile number and a new password, then sends them encrypted to the host activity's API
 * service for password recovery. onViewCreated sets up the helpers and puts three values from the
 * host activity into a shared JSON object. submitForm adds the number and password to that object
 * before encrypting it. The host must be a BaseActivity, and also a LoginActivity, or the casts
 * throw.
 */
package app.forgot

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.ads.AppUtils
import app.ads.Utils
import app.crypto.AesEncryptor
import app.listeners.BaseActivity
import com.pririto.allinonenewsapp.Activity.LoginActivity
import com.pririto.allinonenewsapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import app.listeners.LoginOptionClickListener

import org.json.JSONObject

import app.ViewIds

class ForgotPasswordFragment : Fragment() {
    lateinit var mobileNumber: String
    lateinit var password: String
    lateinit var confirmPassword: String
    lateinit var validator: Utils
    lateinit var commonUtils: AppUtils
    lateinit var gson: Gson
    /**
     * Reused across submissions; JSONObject.put replaces existing keys, so each submit overwrites
     * the previous number and password.
     */
    lateinit var requestJson: JSONObject

    /**
     * Needs onViewCreated to have run first, since it reads the lateinit helpers and requestJson.
     * Each failed check shows one snackbar and returns, so only the first problem is reported.
     */
    fun submitForm() {
        mobileNumber = requireView().findViewById<EditText>(ViewIds.et_mobile_number).text.toString()
        password = requireView().findViewById<EditText>(ViewIds.et_password).text.toString()
        confirmPassword = requireView().findViewById<EditText>(ViewIds.et_con_password).text.toString()

        // Input is not trimmed, so a field holding only spaces counts as filled.
        if (!(mobileNumber.isEmpty() || password.isEmpty() || confirmPassword.isEmpty())) {
            if (validator.isInvalidPhone(mobileNumber)) {
                validator.showSnackbar(requireActivity(), requireView().findViewById<RelativeLayout>(ViewIds.rl_forgot),
                        "Please enter valid paytm number", 1)
                return
            }
            // A six-character password passes; "abc12", length 5, is rejected.
            if (password.length < 6) {
                validator.showSnackbar(requireActivity(), requireView().findViewById<RelativeLayout>(ViewIds.rl_forgot),
                        "Password is too short", 1)
                return
            }
            // Checked after the length check, so a short, mismatched pair reports the length
            // error.
            if (password != confirmPassword) {
                validator.showSnackbar(requireActivity(), requireView().findViewById<RelativeLayout>(ViewIds.rl_forgot),
                        "Password does not match", 1)
                return
            }
            // Offline, the snackbar stays until dismissed; its RETRY action gets a listener built
            // with the same arguments as the submit button's.
            if (!commonUtils.isNetworkConnected(requireActivity())) {
                val snackbar = Snackbar.make(requireView().findViewById<RelativeLayout>(ViewIds.rl_forgot),
                        getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE)
                snackbar.setAction("RETRY", LoginOptionClickListener(1, this))
                snackbar.setActionTextColor(Color.RED)
                val snackBarView = snackbar.view
                val textView = snackBarView.findViewById<TextView>(R.id.snackbar_text)
                textView.setTextColor(Color.YELLOW)
                snackbar.show()
                return
            }
            // When this returns false, nothing is shown here and no request is sent.
            if (!commonUtils.recordSuspectedUser(requireActivity())) {
                return
            }

            (requireActivity() as BaseActivity).showLoading()

            // The request body is encrypted before it is sent
            var encryptedParam = ""
            try {
                // The number is sent as its md5 value and the password as entered.
                requestJson.put("mobile_no", commonUtils.md5(mobileNumber))
                requestJson.put("new_password", password)
                // The double-bang operators throw if the activity has no encryptor or encryption
                // returns null; the catch below prints that exception.
                encryptedParam = AesEncryptor.encode((requireActivity() as BaseActivity).encryptor!!.encrypt(requestJson.toString())!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            (requireActivity() as BaseActivity).apiService!!
                    .recoverFp(encryptedParam)
                    .enqueue(ResponseCallback(this))
        } else {
            // With several fields empty, only the first one in field order is reported.
            if (mobileNumber.isEmpty()) {
                validator.showSnackbar(requireActivity(), requireView().findViewById<RelativeLayout>(ViewIds.rl_forgot),
                        "Please enter paytm number", 1)
            } else if (password.isEmpty()) {
                validator.showSnackbar(requireActivity(), requireView().findViewById<RelativeLayout>(ViewIds.rl_forgot),
                        "Please enter password", 1)
            } else if (confirmPassword.isEmpty()) {
                validator.showSnackbar(requireActivity(), requireView().findViewById<RelativeLayout>(ViewIds.rl_forgot),
                        "Please enter confirm password", 1)
            }
        }
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot, container, false)
    }

    /**
     * getString throws if the activity's jsonObject lacks any of the three keys.
     */
    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        commonUtils = AppUtils()
        validator = Utils()
        gson = Gson()
        requestJson = JSONObject()
        requestJson.put("user_gen_id", (requireActivity() as BaseActivity).jsonObject.getString("user_gen_id"))
        requestJson.put("token", (requireActivity() as BaseActivity).jsonObject.getString("token"))
        requestJson.put("key_a", (requireActivity() as BaseActivity).jsonObject.getString("key_a"))

        (requireActivity() as LoginActivity).setTitle(getString(R.string.text_forgot))

        // Both controls use the same listener class, distinguished by the first argument, 0 or 1.
        requireView().findViewById<TextView>(ViewIds.tv_login)
                .setOnClickListener(LoginOptionClickListener(0, this))
        requireView().findViewById<Button>(ViewIds.btn_forgot)
                .setOnClickListener(LoginOptionClickListener(1, this))
    }
}
