/*
 * A React Native module that carries push messages into JavaScript along two paths. While the app
 * is in the foreground, JPushReceiver sends a local "BROADCAST_NOTIFICATION" broadcast, and
 * mMessageReceiver turns it into an "androidNotification" event. Otherwise the message is saved in
 * shared preferences by JPushUtil, and JS pulls it later through getAndroidNotification, which
 * answers with an "androidNotifyDID" event. JS must call registerAndroidNotificationReceiver
 * before any live events arrive.
 */
package com.elderix.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.elderix.ElderixApplication;

import javax.annotation.Nullable;

public class AndroidNotification extends ReactContextBaseJavaModule {
  private static final String ANDROID_NOTIFICATION = "androidNotification";
  private static final String ANDROID_NOTIFYDID_EVENT = "androidNotifyDID";

  public AndroidNotification(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Copies the five extras that JPushReceiver.sendBroadcastMessage puts on the intent into a map
   * under the same keys, so JS sees one shape on both paths.
   */
  private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String messageType = intent.getStringExtra("messageType");
      String DID = intent.getStringExtra("DID");
      String docTitle = intent.getStringExtra("docTitle");
      String senderPhotoUrl = intent.getStringExtra("senderPhotoUrl");
      String messageContent = intent.getStringExtra("messageContent");
      WritableMap notification = Arguments.createMap();
      notification.putString("messageType", messageType);
      notification.putString("DID", DID);
      notification.putString("docTitle", docTitle);
      notification.putString("senderPhotoUrl", senderPhotoUrl);
      notification.putString("messageContent", messageContent);
      sendAppStateChangeEvent(ANDROID_NOTIFICATION, notification);
    }
  };

  private void registerBroadcastReceiver() {
    // registered once, however often JS asks
    unregisterBroadcastReceiver();
    LocalBroadcastManager.getInstance(getReactApplicationContext()).registerReceiver(mMessageReceiver, new IntentFilter("BROADCAST_NOTIFICATION"));
  }

  /**
   * Called by registerBroadcastReceiver to drop any earlier registration of the same receiver
   * before adding it again.
   */
  private void unregisterBroadcastReceiver() {
    LocalBroadcastManager.getInstance(getReactApplicationContext()).unregisterReceiver(mMessageReceiver);
  }

  /**
   * Reads the message that JPushReceiver saved while the app was in the background, and emits it
   * instead of returning it.
   */
  @ReactMethod
  public void getAndroidNotification() {
    WritableMap notification = Arguments.createMap();
    SharedPreferences sharedPref = ElderixApplication.getContext().getSharedPreferences(JPushUtil.NOTIFICATION_SHARED_PREF, Context.MODE_PRIVATE);
    String DID = sharedPref.getString("DID", "");
    notification.putString("DID", DID);

    // An empty DID means nothing is pending, for example after removeAndroidNotificationDID has
    // run. In that case the event carries only DID "" and none of the other fields, even though
    // the other keys may still be stored.
    if (!DID.equals("")) {
      String messageType = sharedPref.getString("messageType", "");
      String docTitle = sharedPref.getString("docTitle", "");
      String senderPhotoUrl = sharedPref.getString("senderPhotoUrl", "");
      String messageContent = sharedPref.getString("messageContent", "");
      notification.putString("messageType", messageType);
      notification.putString("docTitle",docTitle);
      notification.putString("senderPhotoUrl",senderPhotoUrl);
      notification.putString("messageContent", messageContent);
    }
    sendAppStateChangeEvent(ANDROID_NOTIFYDID_EVENT, notification);
  }

  @Override
  public String getName() {
    // Gives "AndroidNotification", the module name JS uses to reach these methods.
    return AndroidNotification.class.getSimpleName();
  }

  @ReactMethod
  public void registerAndroidNotificationReceiver() {
    registerBroadcastReceiver();
  }

  @ReactMethod
  public void removeAndroidNotificationDID() {
    // Clears only the DID key, which is enough to make the next getAndroidNotification report
    // nothing pending.
    JPushUtil.removeNotificationDID();
  }

  @ReactMethod
  public void resumePush() {
    JPushInterface.resumePush(ElderixApplication.getContext());
  }

  /**
   * Both events go out through RCTNativeAppEventEmitter, so JS must subscribe to
   * "androidNotification" and "androidNotifyDID" by name.
   */
  public void sendAppStateChangeEvent(String eventName, @Nullable WritableMap params) {
    getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(eventName, params);
  }

  @ReactMethod
  public void stopPush() {
    JPushInterface.stopPush(ElderixApplication.getContext());
  }
}
