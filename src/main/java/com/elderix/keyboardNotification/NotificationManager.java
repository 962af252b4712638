/*
 * Reports the on-screen keyboard height to JavaScript through a callback. The content view's
 * height minus the window's visible display height is taken as the keyboard height, and the
 * callback fires only when that exceeds a third of the content height.
 */
package com.elderix.keyboardNotification;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class NotificationManager extends ReactContextBaseJavaModule {

  public NotificationManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void getKeyboardHeigthWithCallback(Callback callback){
    Activity activity = getCurrentActivity();
    // With no current activity, the callback is never invoked.
    if (activity != null) {
      FrameLayout parentLayout = activity.getWindow().findViewById(android.R.id.content);
      int parentHeight = parentLayout.getHeight();
      Rect r = new Rect();
      activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
      int keyboardHeight = parentHeight - (r.bottom - r.top);
      // For example, a content height of 1800 and a visible frame 1000 tall give 800, which
      // exceeds 600, so 800 is sent; a small gap such as a status bar stays under the threshold.
      boolean isShown = keyboardHeight > (parentHeight /3);
      if (isShown) {
        callback.invoke(keyboardHeight);
      }
    }
  }

  @Override
  public String getName() {
    return NotificationManager.class.getSimpleName();
  }
}
