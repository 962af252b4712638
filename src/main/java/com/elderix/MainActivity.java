/*
 * Hosts the React component named by ElderixConstants.COMPONENT_ELDERIX and asks UpdateApp for its
 * daily update check each time it is created. It also keeps a static flag that is set in onResume
 * and cleared in onPause.
 */
package com.elderix;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.elderix.update.UpdateApp;
import com.elderix.utils.ElderixConstants;

public class MainActivity extends ReactActivity {

    /**
     * Static, so other code can read it without holding an activity instance.
     */
    private static boolean isActivityForeground = false;

    @Override
    protected String getMainComponentName() {
        return ElderixConstants.COMPONENT_ELDERIX;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UpdateApp(this).checkUpdateDaily();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityForeground = false;
    }

    public static boolean isActivityForeground() {
        return isActivityForeground;
    }
}
