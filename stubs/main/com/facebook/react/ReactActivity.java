// Stand-in for React Native's ReactActivity (React Native's runtime can't run here): an activity
// showing a JS component in a root view; it starts the React context, has the JS side run the
// component that getMainComponentName names, and tells the ReactInstanceManager when it comes to
// the front and when it goes.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.modules.appregistry.AppRegistry;

public abstract class ReactActivity extends Activity {

    /** The JS component this activity shows. */
    protected String getMainComponentName() {
        return null;
    }

    private ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        getReactInstanceManager().createReactContext();
        // as the root view does once the context is there; no initial props
        getReactInstanceManager().getCurrentReactContext().getJSModule(AppRegistry.class).runApplication(getMainComponentName(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReactInstanceManager().onHostDestroy(this);
    }
}
