/*
 * Checks under Robolectric that launching MainActivity shows the first entry of the menus array as
 * the action bar title and loads the calendar's index page from the app's assets into the WebView.
 */
package com.lormerio.orthcalapplite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFirstMenuAndTheCalendarPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the pending fragment commit from onCreate, so the fragment's WebView exists before
        // it is looked up.
        ShadowLooper.idleMainLooper();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(activity.getResources().getStringArray(R.array.menus)[0],
                activity.getActionBar().getTitle());
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
    }
}
