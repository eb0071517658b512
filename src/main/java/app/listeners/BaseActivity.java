/*
 * Base activity that tracks whether the screen is between onStart and onStop in started, keeps the
 * screen on, and caches view lookups by id. The loading and no-data helpers switch those two
 * panels through that cache. On every resume, if activity, decryptor, encryptor, apiService and
 * jsonObject are all non-null, a value left pending in encrypted preferences is passed to an
 * AdManager when the device is online, and its keys are then cleared.
 */
package app.listeners;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.ViewIds;
import app.ads.AdManager;
import app.ads.AppUtils;
import app.crypto.AesCipher;
import app.crypto.AesEncryptor;
import com.pririto.allinonenewsapp.ConnectionApi.ApiInterface;
import com.pririto.allinonenewsapp.Model.Loadapp;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created on first lookup and maps a boxed view id to its View. A null result is stored too,
     * but get still returns null for it, so later calls retry findViewById.
     */
    public HashMap viewCache;
    public Activity activity;
    public ApiInterface apiService;
    /**
     * True only between onStart and onStop; callbacks check it before touching the UI.
     */
    public boolean started;
    public Loadapp loadapp;
    /**
     * Starts as an empty object, so it passes the onResume null check unless it is replaced with
     * null.
     */
    public JSONObject jsonObject = new JSONObject();
    public AesCipher decryptor;
    public AesEncryptor encryptor;

    @Override
    public void onBackPressed() {
        // The default back behaviour is not invoked; handling is delegated instead
        BackPressHandler.handle();
    }

    @Override
    public void onClick(View v) {
        // No click handling in the base class
    }

    /**
     * Returns the field as it is, which is null until something assigns it.
     */
    public final Loadapp getLoadapp() {
        return this.loadapp;
    }

    /**
     * Both panels are looked up through findCachedView and null-checked, so a layout that lacks
     * either id is skipped, but a view of another type under that id fails the LinearLayout cast.
     */
    public final void hideLoadingAndNoData() {
        if ((LinearLayout) findCachedView(ViewIds.loadingView) != null) {
            ((LinearLayout) findCachedView(ViewIds.loadingView)).setVisibility(View.GONE);
        }
        if ((LinearLayout) findCachedView(ViewIds.noDataView) != null) {
            ((LinearLayout) findCachedView(ViewIds.noDataView)).setVisibility(View.GONE);
        }
    }

    /**
     * Same lookups as hideLoadingAndNoData, but the no-data panel is made visible.
     */
    public final void showNoData() {
        if ((LinearLayout) findCachedView(ViewIds.loadingView) != null) {
            ((LinearLayout) findCachedView(ViewIds.loadingView)).setVisibility(View.GONE);
        }
        if ((LinearLayout) findCachedView(ViewIds.noDataView) != null) {
            ((LinearLayout) findCachedView(ViewIds.noDataView)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inverse of showNoData: loading is visible and no-data is hidden.
     */
    public final void showLoading() {
        if ((LinearLayout) findCachedView(ViewIds.loadingView) != null) {
            ((LinearLayout) findCachedView(ViewIds.loadingView)).setVisibility(View.VISIBLE);
        }
        if ((LinearLayout) findCachedView(ViewIds.noDataView) != null) {
            ((LinearLayout) findCachedView(ViewIds.noDataView)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If any of the five is null, nothing is sent on this resume and the pending keys stay
        // stored.
        if (this.activity != null && this.decryptor != null && this.encryptor != null && this.apiService != null && this.jsonObject != null) {
            AdManager adManager = new AdManager();
            Activity activity = this.activity;
            adManager.activity = activity;
            // The same AppUtils instance is stored in adManager and used here to read and remove
            // the preferences.
            AppUtils common = adManager.common = new AppUtils();
            adManager.encryptor = this.encryptor;
            adManager.apiService = this.apiService;
            adManager.jsonObject = this.jsonObject;
            // A value stored earlier is passed on while online, then cleared; offline it is kept
            // for a later resume.
            if (common.getDecryptedPref(activity, adManager.pendingKey) != null) {
                if (common.isNetworkConnected(activity)) {
                    String value = String.valueOf(adManager.common.getDecryptedPref(activity, adManager.valueKey));
                    // The count preference must parse as an int; if it does not, parseInt throws
                    // before the removals, so all three keys stay stored.
                    adManager.sendRequest(value, Integer.parseInt(String.valueOf(adManager.common.getDecryptedPref(activity, adManager.countKey))), 0, 0, 1);
                    // Value, count and the pending key are removed together once sent.
                    adManager.common.removePref(activity, adManager.valueKey);
                    adManager.common.removePref(activity, adManager.countKey);
                    adManager.common.removePref(activity, adManager.pendingKey);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigning activity here lets the onResume guard pass its first check once creation has
        // run.
        this.activity = this;
        getApplicationContext();
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.started = false;
    }

    /**
     * A first call for an id runs findViewById and stores the result, and a second call returns
     * the same instance. This class never removes an entry, so a replaced layout still yields the
     * views cached before.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);

            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
