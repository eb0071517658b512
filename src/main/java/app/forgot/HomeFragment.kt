/*
 * Fetches an encrypted content list from a remote service and shows it in a one-column grid inside
 * a fragment. onViewCreated creates the helpers and the RecyclerView, then calls loadContents.
 * loadContents checks the network, encrypts the host activity's JSON request and sends it
 * asynchronously. The reply is decrypted and parsed into the adapter. The host activity must be a
 * BaseActivity, which supplies the API service, encryptor, decryptor, request JSON and loading
 * indicator. viewCache holds views found during loads until onDestroyView empties it.
 */
package app.forgot

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.adapter.ContentAdapter
import app.ads.AppUtils
import app.crypto.AesEncryptor
import app.listeners.BaseActivity
import com.pririto.allinonenewsapp.Model.CommonResponse
import com.pririto.allinonenewsapp.Model.Content_list
import com.pririto.allinonenewsapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment() {

    lateinit var common: AppUtils
    lateinit var contentList: Content_list
    lateinit var gson: Gson
    lateinit var rvCategoryList: RecyclerView
    var viewCache: HashMap<Int, View?>? = null

    fun loadContents() {
        // When offline, no request is sent; an indefinite snackbar's RETRY action calls
        // loadContents again, so the check repeats on each tap.
        if (!common.isNetworkConnected(activity!!)) {
            // Look up the category layout through the view cache
            val llCategoryId = ViewIds.ll_category
            if (viewCache == null) {
                viewCache = HashMap()
            }
            // A view found once by id is stored under that id, so later offline retries skip
            // findViewById.
            var llCategory = viewCache!![llCategoryId]
            if (llCategory == null) {
                val root = view
                if (root != null) {
                    llCategory = root.findViewById<View>(llCategoryId)
                    viewCache!![llCategoryId] = llCategory
                }
            }
            Snackbar.make(llCategory as LinearLayout, getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE).setAction("RETRY") {
                loadContents()
            }.apply {
                setActionTextColor(Color.RED)
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.YELLOW)
                show()
            }
            return
        }

        // A false result here ends the load before the loading indicator is shown or any request
        // is made.
        if (!common.recordSuspectedUser(activity!!)) {
            return
        }

        (activity!! as BaseActivity).showLoading()

        // If encryption throws, content stays empty and the request is still sent with that empty
        // string.
        var content = ""
        try {
            content = AesEncryptor.encode(
                (activity!! as BaseActivity).encryptor!!.encrypt(
                    (activity!! as BaseActivity).jsonObject.toString()
                )!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val apiInterface = (activity!! as BaseActivity).apiService!!
        // The callbacks run later on completion, by which time the fragment may have detached, so
        // each one reads activity through a null-safe let.
        apiInterface.getContents(content).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                try {
                    activity?.let {
                        (it as BaseActivity).hideLoadingAndNoData()
                        // A missing body throws here, and the outer catch turns that into the
                        // failure toast.
                        val data = response.body()!!.data
                        var details = ""
                        try {
                            // If decryption throws, details stays empty and the parse below works
                            // on that empty string.
                            details = String(it.decryptor!!.decrypt(data))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        contentList = gson.fromJson(
                            details,
                            Content_list::class.java
                        )
                        // The parsed flag chooses between binding a new adapter and showing the
                        // server's msg as a toast.
                        if (contentList.flag!!) {
                            rvCategoryList.adapter = ContentAdapter(contentList, it)
                        } else {
                            Toast.makeText(it, contentList.msg, Toast.LENGTH_LONG).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity?.let {
                        Toast.makeText(it, getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                    }
                }
            }

            // Network or conversion failures still hide the loading indicator, so it does not stay
            // on screen.
            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                t.printStackTrace()
                activity?.let {
                    (it as BaseActivity).hideLoadingAndNoData()
                    Toast.makeText(it, getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps views of the destroyed hierarchy from being reused once the view is
        // recreated.
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        common = AppUtils()
        gson = Gson()

        // This must be set before loadContents, because its callback assigns the adapter to this
        // RecyclerView.
        rvCategoryList = this.view!!.findViewById(R.id.rv_category_list)
        // A span count of 1 lays the items out in a single vertical column.
        val layoutManager = GridLayoutManager(activity!!, 1, GridLayoutManager.VERTICAL, false)
        rvCategoryList.setLayoutManager(layoutManager)

        loadContents()
    }
}
