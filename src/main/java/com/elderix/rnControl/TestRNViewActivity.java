/*
 * React Native activity that renders the JavaScript component registered as "introduction".
 */
package com.elderix.rnControl;

import com.facebook.react.ReactActivity;

public class TestRNViewActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "introduction";
    }
}
