package com.lormerio.orthcalapplite;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

// Fragment class
@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends Fragment {

    WebView webView;
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Retrieve data
        int position = getArguments().getInt("position");
        // The "position" argument must be a valid index into this array, because it is used
        // directly to pick the title.
        String[] menuItems = getResources().getStringArray(R.array.menus);

        // Inflate the layout
        View v = inflater.inflate(R.layout.fragment_layout, container, false);

        // Change ActionBar Title
        getActivity().getActionBar().setTitle(menuItems[position]);

        // Get WebView
        webView = v.findViewById(R.id.webView);

        // Enable WebView Settings
        webView.getSettings().setJavaScriptEnabled(true);

        // Add database support
        webView.getSettings().setDatabaseEnabled(true);

        // Remove scrollbar on bottom of page
        webView.setHorizontalScrollBarEnabled(false);

        // Set WebChromeClient
        webView.setWebChromeClient(new WebChromeClient());

        // Add Interface to get Header title from JavaScript
        webView.addJavascriptInterface(new JavaScriptInterface(), "AndroidFunction");

        // Add Interface to get JSON
        webView.addJavascriptInterface(new JavaScriptInterfaceJSON(), "GetData");

        // Add Interface to write to storage
        webView.addJavascriptInterface(new JavaScriptInterfaceWrite(), "WriteData");

        // Add Interface to read from storage
        webView.addJavascriptInterface(new JavaScriptInterfaceRead(), "ReadData");

        // Add Interface to load a page from JavaScript
        webView.addJavascriptInterface(new JavaScriptInterfaceLoadPage(), "LoadPage");

        // Add Interface to load Google play
        webView.addJavascriptInterface(new JavaScriptInterfaceLaunchPlay(), "LaunchPlay");

        // Add toast
        webView.addJavascriptInterface(new JavaScriptInterfaceLoadToast(), "LoadToast");
        webView.addJavascriptInterface(new JavaScriptInterfaceLoadShare(), "LoadShare");

        // Set scrollbar style
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Fade scrollbars when not scrolling
        webView.setScrollbarFadingEnabled(true);

        // Disable copy text
        webView.setLongClickable(false);

        // Use software rendering
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Enable DOM storage
        webView.getSettings().setDomStorageEnabled(true);

        // Allow read file access
        webView.getSettings().setAllowFileAccess(true);

        // Set app cache
        webView.getSettings().setAppCacheEnabled(true);

        // Prefer cached content
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Set up the client and load the start page once the view is ready
        webView.post(new Runnable() {
            // Runs later on the UI thread, after this method has returned the view. The client is
            // installed there, so the first load of index.html already goes through it.
            public void run() {
                // Set WebViewClient and WebPage address
                webView.setWebViewClient(new WebViewClient() {

                    // Display progress dialog when first started
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // A dialog is created only when none is open, so redirects and repeated
                        // starts share one dialog until onPageFinished clears the field.
                        if (pd == null) {
                            pd = new ProgressDialog(getActivity());
                            pd.setMessage("Orthodox Calendar Loading...");
                            pd.show();
                        }
                    }

                    // Show progress dialog and load app pages inside the WebView;
                    // other links are handed to the system
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Only file URLs under /android_asset/ stay in the WebView. Any other link
                        // goes to the system, and returning true keeps the WebView from loading it
                        // itself.
                        if (!isAssetUrl(url)) {
                            openExternally(url);
                            return true;
                        }
                        if (pd == null) {
                            pd = new ProgressDialog(getActivity());
                            pd.setMessage("Orthodox Calendar Loading...");
                            pd.show();
                        }
                        // Load the URL
                        webView.loadUrl(url);
                        return true;
                    }

                    // Dismiss progress dialog when the page has finished loading
                    public void onPageFinished(WebView view, String url) {
                        // If pd is already null here, the NullPointerException is caught and
                        // printed.
                        try {
                            if (pd.isShowing()) {
                                pd.dismiss();
                                // Clearing the field lets the next onPageStarted show a fresh
                                // dialog.
                                pd = null;
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        System.out.println(description);
                    }
                });
                    // The start page is always index.html. The menu position only chooses the
                    // ActionBar title.
                    webView.loadUrl("file:///android_asset/index.html");
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;

                // Back moves through WebView history first, once per press (on key down). With no
                // history, false is returned so the activity handles the key.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && webView.canGoBack()) {
                    webView.goBack();

                    handled = true;
                }

                return handled;
            }
        });
        // Return the View
        return v;
    }

    // Whether the URL points to a page bundled in the app's assets
    private boolean isAssetUrl(String url) {
        // A null URL counts as non-asset, and openExternally then ignores it.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return "file".equals(uri.getScheme()) && path != null
                && path.startsWith("/android_asset/") && !path.contains("..");
    }

    // Open a link outside the WebView
    private void openExternally(String url) {
        if (url == null) {
            return;
        }
        // When no app handles the URL, the link is logged and nothing opens.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    // Javascript interface class
    // This will allow the JavaScript to access the ActionBar and change the title
    public class JavaScriptInterface {

        @android.webkit.JavascriptInterface
        public void setDrawerTitle(String month) {
            // JavaScript interface methods are called off the UI thread, so the ActionBar is only
            // touched inside runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    getActivity().getActionBar().setTitle(month);

                }

            });

        }

    }

    // Get JSON
    // This will allow the JavaScript to read a raw JSON resource
    public class JavaScriptInterfaceJSON {

        @android.webkit.JavascriptInterface
        public String getJSON(String name) {
            // JavaScript receives null when reading fails with an IOException.
            String text = null;
            // The name is looked up as "raw/<name>", so name = "troparia_short" gives
            // "raw/troparia_short".
            name = "raw/" + name;
            try {
                String packageName = getActivity().getPackageName();
                InputStream is =
                        getResources().openRawResource(getResources()
                                .getIdentifier(name, "raw", packageName));
                int size = is.available();
                byte[] buffer = new byte[size];
                new DataInputStream(is).readFully(buffer);
                is.close();
                text = new String(buffer, "UTF-8");

            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return text;
        }
    }

    // Write to storage
    public class JavaScriptInterfaceWrite {

        @android.webkit.JavascriptInterface
        public void writeToStorage(String key, String data) {
            // Writes and reads share the private "myProperties" file. The keys are whatever the
            // page script passes.
            SharedPreferences settings = getActivity()
                    .getSharedPreferences("myProperties", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, data);
            // commit writes before returning, so a readStorage call right after sees the value.
            editor.commit();
        }

    }

    // Read from storage
    public class JavaScriptInterfaceRead {

        @android.webkit.JavascriptInterface
        public String readStorage(String key) {
            SharedPreferences settings = getActivity()
                    .getSharedPreferences("myProperties", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // A missing key reads as the empty string, never null.
            String outValue = settings.getString(key, "");
            editor.commit();
            return outValue;
        }

    }

    // Share class
    public class JavaScriptInterfaceLoadShare {

        @android.webkit.JavascriptInterface
        public void showShare(String share) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, share);
            startActivity(Intent.createChooser(intent, "Share Orthodox Calendar"));
        }

    }

    // Toast messages
    public class JavaScriptInterfaceLoadToast {

        @android.webkit.JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
        }

    }

    // This is to show Google Play Store app
    public class JavaScriptInterfaceLaunchPlay {

        @android.webkit.JavascriptInterface
        public void showPlay() {
            // The store app's scheme is tried first. If nothing handles it, the same listing opens
            // as a web page.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.orthcalapp")));
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.example.orthcalapp")));
            }
        }

    }

    // This interface will allow JavaScript to load all list links
    public class JavaScriptInterfaceLoadPage {

        @android.webkit.JavascriptInterface
        public void pageURL(String page) {
            // Pages whose name contains "month" replace the WebViewClient for the rest of this
            // WebView's life. After that, asset links load without the fragment's progress dialog.
            if (page.contains("month")) {
                final ProgressDialog pd = new ProgressDialog(getActivity());
                pd.setMessage("Loading...");
                pd.show();
                // WebView calls must run on the UI thread, and this method is called from a
                // JavaScript thread.
                webView.post(new Runnable() {
                    public void run() {
                        // Set WebViewClient and WebPage address
                        webView.setWebViewClient(new WebViewClient() {
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            }

                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (isAssetUrl(url)) {
                                    // Returning false lets the WebView load asset URLs itself.
                                    return false;
                                }
                                openExternally(url);
                                return true;
                            }

                            public void onPageFinished(WebView view, String url) {
                                // This dismisses the local dialog created for this page, not the
                                // fragment's pd field.
                                pd.dismiss();
                            }
                        });
                        webView.loadUrl("file:///android_asset/" + page);
                    }
                });
            } else {
                // Load new page
                webView.post(new Runnable() {
                    public void run() {
                        // Other pages load through whichever WebViewClient is currently installed.
                        webView.loadUrl("file:///android_asset/" + page);
                    }
                });
            }
        }

    }

}
