// Stand-in for React Native's DevSupportManager (React Native's runtime can't run here): a JS
// reload makes the React context and its modules anew.
package com.facebook.react.devsupport;

import com.facebook.react.ReactInstanceManager;

public class DevSupportManager {

    private final ReactInstanceManager reactInstanceManager;

    public DevSupportManager(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
    }

    public void handleReloadJS() {
        reactInstanceManager.recreateReactContext();
    }
}
