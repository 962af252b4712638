/*
 * Receives JPush intents, but only custom messages (ACTION_MESSAGE_RECEIVED) change app state;
 * every other action is just logged. A custom message carries its details as JSON in EXTRA_EXTRA
 * and its text in EXTRA_MESSAGE. If MainActivity is in the foreground, the data goes straight to
 * AndroidNotification through a local broadcast. Otherwise it is saved through JPushUtil and a
 * system notification is posted, and tapping it opens MainActivity so that JS can pull the saved
 * data.
 */
package com.elderix.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.elderix.MainActivity;
import com.elderix.R;
import com.elderix.ElderixApplication;
import com.elderix.utils.ElderixConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcast receiver that receives Jpush notifications and handles them accordingly.
 */
public class JPushReceiver extends BroadcastReceiver {
  private static final String TAG = "JAVA_ACTIVITY";
  /**
   * A per-process counter used as both the PendingIntent request code and the notification id,
   * then incremented. The first notification gets 1 and the next gets 2, so notifications stack
   * instead of replacing each other. The counter starts again at 1 when the process restarts.
   */
  private static int NOTIFICATION_NUMBER = 1;

  private void handleMessage(Context context, Bundle bundle) {
    String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
    try {
      // The JSON must hold all four keys; if any one is missing, getString throws and the whole
      // message is dropped after the stack trace is printed.
      JSONObject data = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
      String messageType = data.getString("messageType");
      String DID = data.getString("DID");
      String docTitle = data.getString("docTitle");
      String senderPhotoUrl = data.getString("senderPhotoUrl");
      if  (MainActivity.isActivityForeground()) {
        sendBroadcastMessage(context, messageType, DID, docTitle, senderPhotoUrl, message);
      } else {
        // Only one pending message is kept: a second background message overwrites the first in
        // shared preferences.
        JPushUtil.saveNotificationInLocal(DID, messageType, docTitle, senderPhotoUrl, message);
        setNotification(context, docTitle, message);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The action string and extra keys must match the IntentFilter and the getStringExtra keys in
   * AndroidNotification, or the message is silently lost.
   */
  private void sendBroadcastMessage(Context context, String messageType, String DID, String docTitle, String senderPhotoUrl, String message) {
    Intent intent = new Intent("BROADCAST_NOTIFICATION");
    intent.putExtra("messageType", messageType);
    intent.putExtra("DID", DID);
    intent.putExtra("docTitle", docTitle);
    intent.putExtra("senderPhotoUrl", senderPhotoUrl);
    intent.putExtra("messageContent", message);
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  private void setNotification(Context context, String docTitle, String message) {
    // The intent carries no extras. The message details reach JS only through the saved
    // preferences, not through this notification.
    Intent intent = new Intent(context, MainActivity.class);
    PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_NUMBER, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    Notification notification = new Notification();
    // The time is formatted when the notification is posted, using the device's default time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    // Chooses between two logo resources based on the ElderixConstants flag.
    notification.icon = ElderixConstants.IS_ABOVE_LOLLIPOP ? R.mipmap.ic_logo_white : R.mipmap.ic_logo;
    notification.contentIntent = pendingIntent;
    // Uses a custom layout, so the title, text and time are set on its views by id rather than
    // through the standard notification fields.
    notification.contentView = new RemoteViews(ElderixApplication.getContext().getPackageName(),
            R.layout.jpush_notification_layout);
    notification.contentView.setTextViewText(R.id.notification_title, docTitle);
    notification.contentView.setTextViewText(R.id.notification_content, message);
    notification.contentView.setTextViewText(R.id.notification_time, sdf.format(new Date()));
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Posting uses the current counter value and then increments it, matching the request code
    // used above.
    notificationManager.notify(NOTIFICATION_NUMBER++, notification);
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    String action = intent.getAction();
    // Each branch compares the action with equals on the constant first, so a null action falls
    // through to the final log.
    if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
      Log.d(TAG, "接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
      Log.d(TAG, "接收到推送的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
      // The only branch that does more than log.
      this.handleMessage(context, bundle);
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
      int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
      Log.d(TAG, "接收到推送通知，通知的ID: " + notificationId);
    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
      Log.d(TAG, "用户点击打开了通知");
    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
      Log.d(TAG, "用户收到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
    } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
      boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
      Log.w(TAG, "JPush网络变化" + action + " connected state change to "+connected);
    } else {
      Log.d(TAG, "Unhandled intent - " + action);
    }
  }
}
