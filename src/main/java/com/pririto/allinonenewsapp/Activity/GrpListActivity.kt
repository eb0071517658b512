/*
 * Shows a paged, encrypted list of groups that can be walked down level by level, and walked back
 * up with back or up navigation. onCreate builds the API service, cipher and encryptor from intent
 * extras, fills the shared request JSON, and loads the first page starting at 0. loadGroupList
 * encrypts that JSON, sends it, and decrypts the reply. A first page replaces the adapter, and a
 * later page goes through appendGroups. The scroll listener asks for a further page at the list's
 * bottom and stays detached until appendGroups or endFailedPage reattaches it. Back navigation
 * pops a level stack kept in encrypted preferences and reloads from start 0.
 */
package com.pririto.allinonenewsapp.Activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import android.widget.Toast
import com.pririto.allinonenewsapp.Model.CommonResponse
import com.pririto.allinonenewsapp.Model.GroupList
import com.pririto.allinonenewsapp.Model.GroupListResponse
import com.pririto.allinonenewsapp.Model.Loadapp
import com.pririto.allinonenewsapp.Model.SaveUserResponse
import com.pririto.allinonenewsapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.twotoasters.jazzylistview.JazzyListView
import app.ViewIds
import app.listeners.BaseActivity
import app.listeners.GroupListItemClickListener
import app.listeners.GroupListPageLoader
import app.adapter.GroupListAdapter
import app.ads.AppUtils
import app.ads.Utils
import app.crypto.AesCipher
import app.crypto.AesEncryptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

/**
 * Keeps the request JSON, the response holding the rows and the paging flags as fields, because
 * the network callbacks, scroll listener and back handling all read and change them.
 */
class GrpListActivity : BaseActivity() {
    /**
     * Size of a first-page request only; onCreate and onBackPressed reset to it, and later pages
     * are requested through GroupListPageLoader.
     */
    @JvmField var pageSize: Int = 11
    lateinit var groupListResponse: GroupListResponse
    lateinit var groupAdapter: GroupListAdapter
    lateinit var prefsHelper: AppUtils
    lateinit var utils: Utils
    lateinit var gson: Gson
    lateinit var groupRequestJson: JSONObject
    lateinit var refCode: String
    /**
     * True while the next successful reply must replace the list and build a new adapter; false
     * means a reply is appended.
     */
    @JvmField var isInitialLoad: Boolean = false
    lateinit var saveUserResponse: SaveUserResponse
    /**
     * Only used to build the title, as in "Level 3".
     */
    @JvmField var groupLevel: Int = 1
    /**
     * Cleared when a bottom-of-list load starts, so repeated onScroll calls at the same position
     * do not queue more loads; set again once the user scrolls.
     */
    @JvmField var canLoadMore = true
    /**
     * The server's total row count from the latest good reply, compared with the shown row count
     * to decide whether more pages exist.
     */
    @JvmField var totalRecords: Int = 0 // Track total records


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefsHelper = AppUtils()
        gson = Gson()
        utils = Utils()
        groupRequestJson = JSONObject()
        groupListResponse = GroupListResponse()

        // The extras must be read before anything else, because parseUserResponse below needs
        // decryptor and every request needs apiService and encryptor.
        val extraB = intent.getStringExtra("com_data_a")
        apiService = prefsHelper.createApiInterface(this, extraB)
        decryptor =
            AesCipher(intent.getStringExtra("com_data_b"), intent.getStringExtra("com_data_c"))
        encryptor = AesEncryptor(
            intent.getStringExtra("com_data_d"),
            intent.getStringExtra("com_data_e")
        )
        loadapp = gson.fromJson(intent.getStringExtra("adset"), Loadapp::class.java)

        // The user id, ref_code and the two pref values are written once here and stay in
        // groupRequestJson for every later request; loadGroupList only overwrites the paging and
        // ref_code keys.
        saveUserResponse = utils.parseUserResponse(this, decryptor!!)!!
        groupRequestJson.put("user_id", saveUserResponse.user_id)
        refCode = saveUserResponse.ref_code!!
        groupRequestJson.put("key_a", prefsHelper.getDecryptedPref(this, "duid"))
        groupRequestJson.put("token", FirebaseInstanceId.getInstance().token)

        // The layout must be set before hideLoadingAndNoData and any findCachedView call below.
        setContentView(R.layout.activity_grp_list)

        setTitle(getString(R.string.text_grp) + " - Level " + groupLevel)

        hideLoadingAndNoData()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        isInitialLoad = true
        val userResponse = utils.parseUserResponse(this, decryptor!!)!!
        // The first page always starts at the user's own ref_code, at index 0.
        loadGroupList(pageSize, 0, userResponse.ref_code)
        setupScrollListener()

        (findCachedView(ViewIds.lv_grp_list) as JazzyListView).setOnItemClickListener(
            GroupListItemClickListener(this)
        )
    }

    /**
     * group_level_count works as a stack depth, and group_level_N holds the ref_code shown at
     * depth N; no count means the user is at the top, so back leaves for settings.
     */
    override fun onBackPressed() {
        if (prefsHelper.getDecryptedPref(
                this,
                "group_level_count"
            ) == null
        ) {
            // If group_level_count is null, navigate back to Settings Activity
            ActivityLauncher.prepare()
            // All six extras are passed on, so SettingsActivity gets the same service and cipher
            // setup this screen received.
            val intent = Intent(this, SettingsActivity::class.java)
            intent.putExtra("com_data_a", getIntent().getStringExtra("com_data_a"))
            intent.putExtra("com_data_b", getIntent().getStringExtra("com_data_b"))
            intent.putExtra("com_data_c", getIntent().getStringExtra("com_data_c"))
            intent.putExtra("com_data_d", getIntent().getStringExtra("com_data_d"))
            intent.putExtra("com_data_e", getIntent().getStringExtra("com_data_e"))
            intent.putExtra("adset", getIntent().getStringExtra("adset"))
            startActivity(intent)
            finish()
        } else {
            // Retrieve the previous group level
            val gpLevelBack = Integer.parseInt(
                prefsHelper.getDecryptedPref(this, "group_level_count").toString()
            ) - 1

            // Set the reference code based on the back level
            if (gpLevelBack != 0) {
                // Example: with count 3, gpLevelBack is 2, so refCode becomes the value stored
                // under group_level_2.
                refCode = prefsHelper.getDecryptedPref(this, "group_level_$gpLevelBack").toString()
            } else {
                // With count 1, gpLevelBack is 0, so the list returns to the user's own ref_code.
                refCode = saveUserResponse.ref_code!!
                setTitle(getString(R.string.text_grp))
            }

            // The screen's level is the one gone back to, one above its stored count
            groupLevel = gpLevelBack + 1
            // Count 3 gives gpLevelBack 2 and level 3; count 1 gives level 1.
            setTitle(getString(R.string.text_grp) + " - Level " + groupLevel)

            // Remove the top-level preference and update the group level count
            prefsHelper.removePref(
                this,
                "group_level_" + Integer.parseInt(
                    prefsHelper.getDecryptedPref(this, "group_level_count").toString()
                )
            )
            // Popping the last level removes the count entirely, which the null checks here and in
            // onResponse treat as the top level.
            if (gpLevelBack <= 0) {
                prefsHelper.removePref(this, "group_level_count")
            } else {
                prefsHelper.putEncryptedPref(this, "group_level_count", gpLevelBack)
            }

            // Reload the first page of the group list
            isInitialLoad = true
            // Resets paging, so the parent level reloads from its first 11 rows and replaces the
            // current adapter.
            pageSize = 11
            loadGroupList(pageSize, 0, refCode)
        }
    }

    /**
     * Called again after each page finishes or fails, because the listener removes itself while a
     * load is in progress.
     */
    fun setupScrollListener() {
        (findCachedView(ViewIds.lv_grp_list) as JazzyListView).setOnScrollListener(object :
            AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (canLoadMore){
                    // Example: first visible 5 and 6 visible make 11, equal to 11 rows, so the
                    // last row is on screen.
                    if (firstVisibleItem + visibleItemCount == totalItemCount){
                        canLoadMore = false

                            // With 11 rows shown and totalRecords 30, a further page starting at
                            // index 11 is requested; at 30 of 30 nothing loads, and canLoadMore
                            // stays false until the next scroll.
                            if (totalItemCount < totalRecords){
                                findCachedView(ViewIds.lv_itemload).visibility = View.VISIBLE
                                // Remove the scroll listener while loading data
                                (findCachedView(ViewIds.lv_grp_list) as JazzyListView).setOnScrollListener(null)
                                // The listener stays detached during the 1000 ms delay and the
                                // load. The current row count is used as the next start index, and
                                // appendGroups, or endFailedPage for a failed page, reattaches it.
                                Handler().postDelayed(GroupListPageLoader(this@GrpListActivity, totalItemCount),1000)
                            }
                    }
                }
            }

            // onScroll also fires while the list is idle, such as right after the adapter changes,
            // so loading is unlocked only by a real touch or fling.
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    canLoadMore = true // Allow loading again once the user scrolls
                }
            }
        })
    }

    /**
     * Every request reuses groupRequestJson, setting no_of_rec, start and ref_code, and posts it
     * as an encrypted string.
     */
    fun loadGroupList(recordsPerPage: Int, startIndex: Int, refCode: String?) {
        // Offline, nothing is sent and a Snackbar offers a retry; if recordSuspectedUser returns
        // false, the call returns without any request or message.
        if (prefsHelper.isNetworkConnected(applicationContext)) {
            if (prefsHelper.recordSuspectedUser(applicationContext)) {
                showLoading()
                var encryptedData = ""

                try {
                    // Counts are sent as strings, as in "11" and "0".
                    groupRequestJson.put("no_of_rec", "" + recordsPerPage)
                    groupRequestJson.put("start", startIndex.toString() + "")
                    groupRequestJson.put("ref_code", refCode)

                    // The JSON text is encrypted and then encoded to a string with
                    // AesEncryptor.encode.
                    val encryptedBytes = this.encryptor!!.encrypt(this.groupRequestJson.toString())
                    encryptedData = AesEncryptor.encode(encryptedBytes!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                this.apiService!!.getGrpList(encryptedData).enqueue(object : Callback<CommonResponse> {
                    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                        t.printStackTrace()
                        // Replies that arrive while the activity is not started are dropped, so no
                        // views or toasts are touched.
                        if (this@GrpListActivity.started) {
                            hideLoadingAndNoData()
                            // On a later page this hides the footer and reattaches the scroll
                            // listener; on a first page it returns at once.
                            endFailedPage()
                            Toast.makeText(this@GrpListActivity, getString(R.string.failure_error), Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onResponse(
                        call: Call<CommonResponse>,
                        response: Response<CommonResponse>
                    ) {
                        if (this@GrpListActivity.started) {
                            try {
                                hideLoadingAndNoData()
                                // The reply carries an encrypted payload; a null body throws here
                                // and falls into the outer catch below.
                                val data = response.body()!!.data
                                var decryptedData = ""
                                try {
                                    // If decryption fails, decryptedData stays an empty string and
                                    // the parsing below decides what happens.
                                    decryptedData =
                                        String(decryptor!!.decrypt(data), Charsets.UTF_8)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val groupList =
                                    this@GrpListActivity.gson.fromJson(
                                        decryptedData,
                                        GroupListResponse::class.java
                                    )
                                // Both the flag and non-null data are needed to show rows;
                                // otherwise the list is hidden and the server's msg is shown.
                                if (groupList.flag!!) {
                                    if (groupList.data != null) {
                                        totalRecords = groupList.tot_records // Store total records
                                        if (this@GrpListActivity.isInitialLoad) {
                                            // The reply object itself becomes the list's backing
                                            // response, and appendGroups later adds to its data.
                                            this@GrpListActivity.groupListResponse = groupList
                                            // A level that listed nothing before hid the list.
                                            this@GrpListActivity.findCachedView(ViewIds.lv_grp_list).visibility = View.VISIBLE
                                            // No stored count means the top level, where the
                                            // adapter is built with true.
                                            if (prefsHelper.getDecryptedPref(this@GrpListActivity,"group_level_count") == null) {
                                                this@GrpListActivity.groupAdapter =
                                                    GroupListAdapter(
                                                        this@GrpListActivity.groupListResponse,
                                                        this@GrpListActivity,true
                                                    )
                                            } else {
                                                // Example: with group_level_limit 3 and a stored
                                                // count of 2, 2 + 1 equals 3, so the adapter gets
                                                // false; with count 1 it gets true.
                                                if (Integer.parseInt(prefsHelper.getDecryptedPref(
                                                        this@GrpListActivity,
                                                        "group_level_count"
                                                    ).toString()) + 1 == this@GrpListActivity.loadapp.group_level_limit
                                                ) {
                                                    this@GrpListActivity.groupAdapter =
                                                        GroupListAdapter(
                                                            this@GrpListActivity.groupListResponse,
                                                            this@GrpListActivity,false
                                                        )

                                                } else {
                                                    this@GrpListActivity.groupAdapter =
                                                        GroupListAdapter(
                                                            this@GrpListActivity.groupListResponse,
                                                            this@GrpListActivity,true
                                                        )
                                                }
                                            }
                                                (this@GrpListActivity.findCachedView(
                                                    ViewIds.lv_grp_list
                                                ) as JazzyListView).adapter = this@GrpListActivity.groupAdapter
                                            // Cleared only after a successful first page, so a
                                            // failed first page leaves the next reply to rebuild
                                            // the adapter too.
                                            this@GrpListActivity.isInitialLoad = false
                                        } else {
                                            // The scroll listener stays detached until
                                            // appendGroups reattaches it.
                                            this@GrpListActivity.appendGroups(groupList.data!!)
                                        }
                                    } else {
                                        // Must run while isInitialLoad still tells a first page
                                        // from a later one.
                                        endFailedPage()
                                        showNoData()
                                        this@GrpListActivity.findCachedView(ViewIds.lv_grp_list).visibility =
                                            View.INVISIBLE
                                        Toast.makeText(
                                            this@GrpListActivity,
                                            groupList.msg,
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                } else {
                                    endFailedPage()
                                    showNoData()
                                    this@GrpListActivity.findCachedView(ViewIds.lv_grp_list).visibility =
                                        View.INVISIBLE
                                    val msg = groupList.msg
                                    Toast.makeText(this@GrpListActivity, msg, Toast.LENGTH_LONG)
                                        .show()
                                }
                            } catch (e: java.lang.Exception) {
                                // Parse errors, a null body, a null flag and adapter faults all
                                // end here.
                                e.printStackTrace()
                                endFailedPage()
                                Toast.makeText(this@GrpListActivity, getString(R.string.failure_error), Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                    }

                })
            }
        } else {
            val snackbar = Snackbar.make(
                this.findCachedView(ViewIds.rl_act_grp_list),
                this.getString(R.string.internet_error),
                Snackbar.LENGTH_INDEFINITE
            )
            // Retry repeats the same page size, start index and ref_code, and checks the network
            // again first.
            snackbar.setAction("RETRY") { loadGroupList(recordsPerPage, startIndex, refCode) }
            snackbar.setActionTextColor(Color.RED)
            // Looks up the Snackbar's own text view by the material library's id to recolor the
            // message.
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.YELLOW)
            snackbar.show()
        }
    }

    /**
     * A later page that failed hides the footer and reattaches the scroll listener, which then
     * waits for the next scroll before it loads again; a first page has neither to undo.
     */
    fun endFailedPage() {
        // A first page never showed the footer or detached the listener, so there is nothing to
        // undo.
        if (isInitialLoad) return
        // Left false so that reattaching does not load again at once; the next scroll sets it
        // back.
        canLoadMore = false
        findCachedView(ViewIds.lv_itemload).visibility = View.GONE
        setupScrollListener()
    }

    /**
     * Appends a later page to the rows of the first page's response, which was passed to the
     * adapter at first load.
     */
    fun appendGroups(newGroups: ArrayList<GroupList>) {
        findCachedView(ViewIds.lv_itemload).visibility = View.GONE
        // Rows are added in server order after the existing ones, so the row count becomes the
        // start index for the next page.
        groupListResponse.data!!.addAll(newGroups)
        groupAdapter.notifyDataSetChanged()
        // Reattaching ends the load started in onScroll, which removed the listener.
        setupScrollListener()
    }


    /**
     * The action bar's up arrow runs the same level pop as the back button, and returning true
     * marks the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    /**
     * A load that was started while the screen was visible leaves its loading view hidden once the
     * activity pauses.
     */
    public override fun onPause() {
        super.onPause()
        hideLoadingAndNoData()
    }
}
