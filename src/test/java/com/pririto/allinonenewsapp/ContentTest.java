/*
 * Tests the main list of items served by the backend, the details screen an item opens, a recycled
 * row's rebinding and the offline retry. openItem waits for a title, clicks the title's parent row
 * and waits for the details screen. waitForText polls the current screen's texts. TITLE is the
 * second item in the list.
 */
package com.pririto.allinonenewsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContentAdapter;

import com.pririto.allinonenewsapp.Activity.ContentDetailsActivity;
import com.pririto.allinonenewsapp.Activity.MainActivity;
import com.pririto.allinonenewsapp.Activity.SettingsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentTest extends AppTestBase {
    static final String TITLE = "Monsoon expected to arrive early";

    @Test
    public void listOpensDetailsBackReturnsAndSettingsOpens() {
        start();
        waitForText("City council opens three new libraries");
        waitForText(TITLE);
        // The list must hold all five items the backend serves.
        assertEquals("all the stand-in's items", 5, ((RecyclerView) host.current().findViewById(R.id.rv_category_list)).getAdapter().getItemCount());
        ContentDetailsActivity details = openItem(TITLE);
        assertTrue(texts().contains(TITLE));
        assertTrue(texts().toString(), texts().contains("Forecasters expect the monsoon to reach the coast about a week ahead of the usual date, bringing relief from the heat."));
        ImageView image = details.findViewById(R.id.iv_content);
        // The image loads asynchronously, so this polls up to 200 × 50 ms for a drawable.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) host.run(50);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull("image loaded from the stand-in", image.getDrawable());
        details.onBackPressed();
        waitFor(MainActivity.class);
        waitForText(TITLE);
        // Back on the main screen must keep it open instead of finishing it.
        host.current().onBackPressed();
        host.run(300);
        assertTrue("back stays on the main screen", host.current() instanceof MainActivity && !host.current().isFinishing());
        click(R.id.tv_settings);
        waitFor(SettingsActivity.class);
    }

    @Test
    public void rowReboundToAnEntryWithoutImageShowsNone() {
        start();
        waitForText(TITLE);
        RecyclerView list = host.current().findViewById(R.id.rv_category_list);
        ContentAdapter adapter = (ContentAdapter) list.getAdapter();
        ContentAdapter.ContentViewHolder row = (ContentAdapter.ContentViewHolder) list.findViewHolderForAdapterPosition(0);
        for (int i = 0; i < 200 && row.getImageView().getDrawable() == null; i++) host.run(50);
        assertNotNull(row.getImageView().getDrawable());
        // Blanks entry 1's image in the adapter's data, then binds row 0's holder to entry 1, as
        // recycling would. The row must drop the picture it showed before.
        adapter.getContentList().getData().get(1).content_image = "";
        adapter.onBindViewHolder(row, 1);
        host.run(300);
        assertEquals(TITLE, row.getTitleView().getText().toString());
        assertNull("no image left from the entry bound before", row.getImageView().getDrawable());
    }

    @Test
    public void offlineListOffersRetry() {
        start();
        ContentDetailsActivity details = openItem(TITLE);
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Going offline before returning makes the main screen's reload fail with a snackbar and
        // no list items.
        shadowOf(cm).setActiveNetworkInfo(null);
        details.onBackPressed();
        waitFor(MainActivity.class);
        host.run(500);
        assertEquals("No internet connection", snackbar());
        assertTrue(!texts().contains(TITLE));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Once back online, the snackbar's action reloads the list.
        host.current().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitForText(TITLE);
    }

    ContentDetailsActivity openItem(String title) {
        waitForText(title);
        ((View) findText(host.current().getWindow().getDecorView(), title).getParent()).performClick();
        return waitFor(ContentDetailsActivity.class);
    }

    void waitForText(String t) {
        // Up to 300 × 50 ms. On timeout, the assertion prints the screen's texts.
        for (int i = 0; i < 300 && !texts().contains(t); i++) host.run(50);
        assertTrue(texts().toString(), texts().contains(t));
    }
}
