/*
 * Validates a registration form and sends it, encrypted, to the server; it needs a host activity
 * that is both a BaseActivity and a LoginActivity. onViewCreated starts a JSON payload with the
 * id, token and key_a taken from the activity, and wires the sign-up button to attemptRegister.
 * attemptRegister checks the fields in a fixed order and adds them to that payload. It then
 * encrypts the payload with the activity's encryptor and queues the request through the activity's
 * apiService. RegisterCallback decrypts the reply and shows a dialog, and every failure path
 * offers a RETRY snackbar that runs attemptRegister again.
 */
package app.forgot

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.AppUtils
import app.ads.Utils
import app.crypto.AesEncryptor
import app.listeners.BaseActivity
import com.pririto.allinonenewsapp.Activity.LoginActivity
import com.pririto.allinonenewsapp.Model.CommonResponse
import com.pririto.allinonenewsapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class RegisterFragment : Fragment () {
    lateinit var common: AppUtils
    lateinit var utils: Utils
    lateinit var userName: String
    lateinit var password: String
    lateinit var mobileNumber: String
    lateinit var refCode: String
    lateinit var helper: Gson
    /**
     * Built once per view and reused on every attempt, so each retry overwrites the four form keys
     * while the three seeded keys stay the same.
     */
    lateinit var registerJson: JSONObject

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater?.inflate(R.layout.fragment_register, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        common = AppUtils()
        utils = Utils()
        helper = Gson()

        registerJson = JSONObject()
        // The activity's jsonObject must be non-null and hold all three keys, because getString
        // throws a JSONException for a missing key during view setup.
        registerJson.put("user_gen_id", (activity!! as BaseActivity).jsonObject!!.getString("user_gen_id"))
        registerJson.put("token", (activity!! as BaseActivity).jsonObject!!.getString("token"))
        registerJson.put("key_a", (activity!! as BaseActivity).jsonObject!!.getString("key_a"))

        (activity!! as LoginActivity).setTitle(getString(R.string.text_register))

        // showFragment(0) is also where a successful registration leads.
        view.findViewById<TextView>(R.id.tv_login).setOnClickListener {
            (activity as LoginActivity).showFragment(0)
        }
        view.findViewById<Button>(R.id.btn_sign_up).setOnClickListener { this.attemptRegister() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun attemptRegister() {
        var bar: Snackbar
        var contextView = requireView()

        // The fields are read again on every call, so a retry from the snackbar sends whatever is
        // in the form at that moment.
        userName = contextView.findViewById<EditText>(R.id.et_user_name)!!.text.toString()
        mobileNumber = contextView.findViewById<EditText>(R.id.et_mobile_number)!!.text.toString()
        refCode = contextView.findViewById<EditText>(R.id.et_ref_code)!!.text.toString()
        password = contextView.findViewById<EditText>(R.id.et_password)!!.text.toString()

        fun showMessage(text: String) = utils.showSnackbar(
                context = activity!!,
                view = contextView.findViewById<RelativeLayout>(R.id.rl_register),
                msg = text, type = 1)

        // Only the first empty field is reported, in the order name, number, password; for
        // example, an empty name and an empty password produce only the name message.
        if (userName.isEmpty() or mobileNumber.isEmpty() or password.isEmpty()) {
            if (userName.isEmpty()) { showMessage("Please enter your name"); return }
            if (mobileNumber.isEmpty()) { showMessage("Please enter paytm number"); return }
            if (password.isEmpty()) { showMessage("Please enter password"); return }
        }
        // Whitespace is stripped before matching, so "Ann Lee" passes while "Ann1" or "Zoë" are
        // rejected.
        if (!userName.replace("\\s".toRegex(), "").matches("^[a-zA-Z]*$".toRegex())) {
            showMessage("Please enter alphabets only in username.")
            return
        }
        if (utils.isInvalidPhone(mobileNumber)) { showMessage("Please enter valid paytm number"); return }
        // Six characters is the shortest accepted password; "abc12" (5) is refused.
        if (password.length < 6) { showMessage("Password is too short"); return }

        // The terms box is checked last, so the user sees it only once every field is valid.
        var checkBox = contextView.findViewById<CheckBox>(R.id.terms_conditions) as CheckBox
        if (!checkBox.isChecked) { showMessage("Please check terms and conditions"); return }

        // If the device is online but recordSuspectedUser returns false, the method shows nothing,
        // starts no loader and sends no request.
        if (common.isNetworkConnected(activity!!)) {
            if (common.recordSuspectedUser(activity!!)) {
                (activity!! as BaseActivity).showLoading()
                var enc_ = ""
                try {
                    registerJson.put("user_name", userName)
                    registerJson.put("mobile_no", mobileNumber)
                    registerJson.put("parent_ref_code", refCode)
                    registerJson.put("password", password)

                    // The payload goes through two steps, the activity's encryptor and then
                    // AesEncryptor.encode, and the server receives the encoded string.
                    var es = (activity!! as BaseActivity).encryptor!!.encrypt(registerJson.toString())
                    enc_ = AesEncryptor.encode(es!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The request is sent even if building the payload failed, then with an empty payload.
                (activity!! as BaseActivity).apiService!!.saveUser(enc_).enqueue(
                        RegisterCallback(this))
            }
        } else {
            // An offline attempt never starts the loader; the indefinite snackbar stays up until
            // the user presses RETRY, which re-reads and re-validates the form.
            bar = Snackbar.make(contextView.findViewById<RelativeLayout>(R.id.rl_register), getString(R.string.internet_error),
                    Snackbar.LENGTH_INDEFINITE)

            val retryListener = RetryListener(this)
            bar.setAction("RETRY", retryListener)
            bar.setActionTextColor(Color.RED)

            bar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.YELLOW)
            bar.show()
        }
    }

    /**
     * Holds the fragment so that a retry repeats the whole validate-and-send path rather than
     * resending the old payload.
     */
    private class RetryListener(private val mCaller: RegisterFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            mCaller.attemptRegister()
        }
    }

    /**
     * The response's data is an encrypted, encoded string whose JSON holds "status" and "message";
     * the loader is hidden before either dialog is shown. A reply with an error status or no body
     * ends as a failure, and a reply after the fragment has left its activity is dropped.
     */
    private class RegisterCallback(private val mCaller: RegisterFragment) : Callback<CommonResponse> {
        override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
            if (mCaller.activity == null) return
            var dec = (mCaller.activity as BaseActivity).decryptor!!
            // A reply without a body is passed to onFailure wrapped in an HttpException, which
            // hides the loader and offers a retry. Otherwise the decrypted bytes of data are read
            // as a UTF-8 string holding the reply's JSON.
            val decryptedString = String(dec.decrypt((response.body() ?: return onFailure(call, HttpException(response))).data))
            var json = JSONObject(decryptedString)
            var status = json.getString("status")
            var message = json.getString("message")

            (mCaller.activity as BaseActivity).hideLoadingAndNoData()

            // The comparison ignores case, so "SUCCESS" or "Success" also count as success.
            if (status.equals("success", true)) {
                mCaller.utils.alertDialog(mCaller.activity as Activity, message,
                        object : DialogListener {
                            override fun onSelect() {
                                (mCaller.activity as LoginActivity).showFragment(0)
                            }
                        }, false)
                // Returning here keeps the failure dialog below from also appearing after a
                // success.
                return
            }

            // Any status other than success shows the server's message, and choosing the dialog's
            // option only dismisses it, leaving the form as it was.
            mCaller.utils.alertDialog(mCaller.activity as Activity, message,
                    object : DialogListener {
                        override
                        fun onSelect() = mCaller.utils.dismiss()
                    }, true)
        }

        /**
         * The method exits quietly if the fragment has no activity or its view is gone, so no
         * snackbar appears after the user has left the screen.
         */
        override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
            (mCaller.activity as BaseActivity? ?: return).hideLoadingAndNoData()

            val bar = Snackbar.make(mCaller.view?.findViewById<RelativeLayout>(R.id.rl_register) ?: return,
                    R.string.api_error, Snackbar.LENGTH_INDEFINITE)

            val retryListener = RetryListener(mCaller)
            bar.setAction("RETRY", retryListener)
            bar.setActionTextColor(Color.RED)

            // The safe call means a missing text view leaves the default colour rather than
            // throwing, which the same line at 126 does not allow for.
            bar.view.findViewById<TextView>(R.id.snackbar_text)?.setTextColor(Color.YELLOW)
            bar.show()
        }
    }
}
