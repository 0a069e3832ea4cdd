/*
 * Drives the JavaScript bridges and the WebViewClient that WebViewFragment gives its WebView,
 * calling them directly as the loaded pages would. Each test starts from a freshly launched
 * MainActivity whose first fragment commit has been run. It then fetches a bridge by its
 * registered JavaScript name, or the current client, from the WebView's Robolectric shadow.
 * Effects are read back through shadows: the last loaded URL, the next started activity, the
 * latest toast or dialog, and the action bar title.
 */
package com.lormerio.orthcalapplite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

// The bridges and the client that WebViewFragment gives its WebView, called as its pages call them
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Recreated by start() before every test, so no state carries from one test to the next.
     */
    private MainActivity activity;
    private WebView webView;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Without idling, the fragment transaction from onCreate has not run yet and findViewById
        // would return null.
        ShadowLooper.idleMainLooper();
        webView = activity.findViewById(R.id.webView);
    }

    /**
     * The cast is unchecked, so asking for the wrong bridge type fails only at the caller's
     * assignment, with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T> T bridge(String name) {
        return (T) shadowOf(webView).getJavascriptInterface(name);
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void titleBridgeSetsTheActionBarTitle() {
        this.<WebViewFragment.JavaScriptInterface>bridge("AndroidFunction").setDrawerTitle("March");
        assertEquals("March", activity.getActionBar().getTitle());
    }

    @Test
    public void getJsonReturnsEachRawFileAsJson() throws Exception {
        WebViewFragment.JavaScriptInterfaceJSON data = bridge("GetData");
        // saintsshort12 is one raw resource checked for known text. The loop then parses every raw
        // resource by its field name, so any raw file that is not valid JSON makes JSONObject
        // throw and fails the test.
        assertTrue(data.getJSON("saintsshort12").contains("Nativity of Christ"));
        for (Field raw : R.raw.class.getFields()) {
            new JSONObject(data.getJSON(raw.getName()));
        }
    }

    @Test
    public void storageReadsBackWhatWasWrittenAndEmptyForANewKey() {
        this.<WebViewFragment.JavaScriptInterfaceWrite>bridge("WriteData").writeToStorage("theme", "dark");
        WebViewFragment.JavaScriptInterfaceRead read = bridge("ReadData");
        assertEquals("dark", read.readStorage("theme"));
        // A key that was never written reads back as the empty string, not null.
        assertEquals("", read.readStorage("never written"));
    }

    @Test
    public void pageUrlLoadsMonthAndOtherPagesFromAssets() {
        WebViewFragment.JavaScriptInterfaceLoadPage page = bridge("LoadPage");
        page.pageURL("month.html#3");
        // The page load is run on the main looper, so the looper is idled before the loaded URL is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("file:///android_asset/month.html#3", shadowOf(webView).getLastLoadedUrl());
        // The month page's client lets the WebView load asset links itself
        assertFalse(client().shouldOverrideUrlLoading(webView, "file:///android_asset/index.html"));

        // A page other than month goes through the same bridge and still loads from the asset
        // root.
        page.pageURL("index.html");
        ShadowLooper.idleMainLooper();
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void showPlayOpensTheStoreOrElseTheWebListing() {
        WebViewFragment.JavaScriptInterfaceLaunchPlay play = bridge("LaunchPlay");
        // With checkActivities on, startActivity throws when nothing resolves the intent, so only
        // the intents given ResolveInfo here can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = view("http://play.google.com/store/apps/details?id=com.example.orthcalapp");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // Only the web listing resolves at this point, so showPlay ends up starting the http URL.
        play.showPlay();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        Intent market = view("market://details?id=com.example.orthcalapp");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        // Once the market URI also resolves, showPlay starts that one instead of the web listing.
        play.showPlay();
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void showToastShowsItsText() {
        this.<WebViewFragment.JavaScriptInterfaceLoadToast>bridge("LoadToast").showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsAChooserWithTheText() {
        this.<WebViewFragment.JavaScriptInterfaceLoadShare>bridge("LoadShare").showShare("December 25");
        // The shared text is not on the chooser itself but on the intent it carries in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("December 25", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webLinksGoToTheSystemAndAssetLinksStay() {
        // A web link returns true and is handed to an outside activity, while the WebView stays on
        // index.html.
        assertTrue(client().shouldOverrideUrlLoading(webView, "https://example.org/"));
        assertEquals("https://example.org/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());

        // An asset link also returns true here but is loaded into the same WebView and starts no
        // activity, unlike the month page's client, which returns false.
        assertTrue(client().shouldOverrideUrlLoading(webView, "file:///android_asset/month.html#1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("file:///android_asset/month.html#1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInTheWebViewHistory() {
        // The fragment's key listener has no public getter, so it is read from View's private
        // ListenerInfo by reflection; this depends on those internal field names.
        View.OnKeyListener back = ReflectionHelpers.getField(
                ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With no history the listener returns false, leaving Back to the activity.
        assertFalse(back.onKey(webView, KeyEvent.KEYCODE_BACK, event));

        shadowOf(webView).pushEntryToHistory("file:///android_asset/index.html");
        shadowOf(webView).pushEntryToHistory("file:///android_asset/month.html#1");
        shadowOf(webView).pushEntryToHistory("file:///android_asset/month.html#2");
        // With three entries Back is consumed, and after the down and up events the WebView has
        // gone back one entry, from month.html#2 to month.html#1.
        assertTrue(back.onKey(webView, KeyEvent.KEYCODE_BACK, event));
        back.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("file:///android_asset/month.html#1", webView.getUrl());
    }

    @Test
    public void loadingDialogShowsWhenAPageStartsAndGoesWhenItFinishes() {
        // The favicon argument is null; starting a page shows a dialog and finishing it hides that
        // latest dialog again.
        client().onPageStarted(webView, "file:///android_asset/index.html", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client().onPageFinished(webView, "file:///android_asset/index.html");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
