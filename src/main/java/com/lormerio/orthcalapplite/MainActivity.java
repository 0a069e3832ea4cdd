/*
 * Starts the app by setting the activity layout and, on a fresh launch only, putting a
 * WebViewFragment for menu position 0 into the content frame.
 */
package com.lormerio.orthcalapplite;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

// The app's start: shows the first menu's WebViewFragment
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On a restart the fragment manager restores the fragment itself
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("position", 0);
            Fragment fragment = new WebViewFragment();
            fragment.setArguments(args);
            // replace drops anything already in content_frame; commit runs later on the main
            // looper, not at once.
            getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }
}
