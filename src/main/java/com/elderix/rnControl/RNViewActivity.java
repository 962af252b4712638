/*
 * React Native activity that renders the JavaScript component registered as "elderix".
 */
package com.elderix.rnControl;

import com.facebook.react.ReactActivity;

public class RNViewActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "elderix";
    }
}
