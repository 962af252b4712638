/*
 * Static helpers shared by the push code. One shared-preferences file, NOTIFICATION_SHARED_PREF,
 * holds the single pending background message: JPushReceiver writes it, and AndroidNotification
 * and getNotificationDID read it. Two methods post the device's JPush registration id to the
 * server, one to register it and one to remove it. Both return early without any request if JPush
 * has no id yet. Only the remove call reports back, and it does so only on success.
 */
package com.elderix.jpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.elderix.ElderixApplication;
import com.elderix.login.CookieLord;
import com.elderix.utils.ElderixConstants;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushUtil {
  public static final String NOTIFICATION_SHARED_PREF = "NOTIFICATION_SHARED_PREF";
  /**
   * %s is filled with the registration id, and the path is appended to
   * ElderixConstants.getMerlotPrefix().
   */
  private static final String UPDATE_REGISTRATION_ID_URL = "/jpush/registrationId/update?isAndroidPlatform=true&registrationId=%s";
  private static final String REMOVE_REGISTRATION_ID_URL = "/jpush/registrationId/remove?isAndroidPlatform=true&registrationId=%s";

  /**
   * Cancels every notification this app has posted, including those from
   * JPushReceiver.setNotification.
   */
  public static void clearNotification() {
    NotificationManager nMgr = (NotificationManager) ElderixApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    nMgr.cancelAll();
  }

  public static String getNotificationDID() {
    SharedPreferences sharedPref = ElderixApplication.getContext().getSharedPreferences(JPushUtil.NOTIFICATION_SHARED_PREF, Context.MODE_PRIVATE);
    // Returns "" when nothing is pending or after removeNotificationDID has run.
    return sharedPref.getString("DID", "");
  }

  public static void removeNotificationDID() {
    SharedPreferences sharedPref = ElderixApplication.getContext().getSharedPreferences(JPushUtil.NOTIFICATION_SHARED_PREF, Context.MODE_PRIVATE);
    SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
    sharedPrefEditor.remove("DID");
    // commit writes synchronously, so a read that follows sees the DID already gone.
    sharedPrefEditor.commit();
  }

  public static void removeRegistrationId(final HttpSuccessCallback httpSuccessCallback) {
    Log.i("LoginManager", "removeRegistrationId come in....");
    String registrationId = JPushInterface.getRegistrationID(ElderixApplication.getContext());

    // With no id yet, the method returns and httpSuccessCallback is never called.
    if (registrationId == null || registrationId.isEmpty()) {
      return;
    }

    AsyncHttpClient asyncHttpClient = CookieLord.getAsyncHttpClient();
    // logOut clears the cookie store right after this call: the request keeps its own copy of the saved cookies
    asyncHttpClient.setCookieStore(new PersistentCookieStore(ElderixApplication.getContext()));
    String path = String.format(REMOVE_REGISTRATION_ID_URL, registrationId);
    asyncHttpClient.post(ElderixConstants.getMerlotPrefix() + path, new JsonHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The callback runs only for a JSON object whose "status" is true. A false status, a
        // missing or non-boolean "status", an array body or a failure leaves it uncalled.
        try {
          boolean isSuccess = response.getBoolean("status");

          if (!isSuccess) {
            return;
          }
          httpSuccessCallback.callbackCall();

        } catch (JSONException e) {
          Log.d("JAVA_ACTIVITY", "removeRegistrationId Error: " + e);
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

      }

      @Override
      public void onStart() {
      }

      @Override
      public void onRetry(int retryNo) {
      }
    });
  }

  public static void saveNotificationInLocal(String DID, String messageType, String docTitle, String senderPhotoUrl, String message) {
    // This check runs only when Java assertions are enabled. Otherwise a null DID is written as
    // is.
    assert DID != null;
    SharedPreferences sharedPref = ElderixApplication.getContext().getSharedPreferences(JPushUtil.NOTIFICATION_SHARED_PREF, Context.MODE_PRIVATE);
    SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
    // All five keys are written in one commit, so a reader never sees a new DID alongside old
    // fields.
    sharedPrefEditor.putString("DID", DID);
    sharedPrefEditor.putString("messageType", messageType);
    sharedPrefEditor.putString("docTitle", docTitle);
    sharedPrefEditor.putString("senderPhotoUrl", senderPhotoUrl);
    sharedPrefEditor.putString("messageContent", message);
    sharedPrefEditor.commit();
  }

  public static void updateRegistrationId() {
    String registrationId = JPushInterface.getRegistrationID(ElderixApplication.getContext());

    if (registrationId == null || registrationId.isEmpty()) {
      return;
    }

    // Unlike removeRegistrationId, this keeps whatever cookie store the shared client already has.
    AsyncHttpClient asyncHttpClient = CookieLord.getAsyncHttpClient();
    String path = String.format(UPDATE_REGISTRATION_ID_URL, registrationId);
    asyncHttpClient.post(ElderixConstants.getMerlotPrefix() + path, new JsonHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
          // The outcome only ends the handler; no caller is told whether the update succeeded.
          boolean isSuccess = response.getBoolean("status");

          if (!isSuccess) {
            return;
          }
        } catch (JSONException e) {
          Log.d("JAVA_ACTIVITY", "updateRegistrationId Error: " + e);
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

      }

      @Override
      public void onStart() {
      }

      @Override
      public void onRetry(int retryNo) {
      }
    });
  }
}
