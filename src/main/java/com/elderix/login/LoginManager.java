/*
 * Runs login flows for React Native JavaScript (email, WeChat, account binding, WeChat
 * registration, user switch and logout) and reports each outcome as an app event. Each HTTP flow
 * posts to a server path through a client built on CookieLord's shared store. When the JSON object
 * reply has status true, the flow saves the returned cookie with CookieLord.setHttpCookie and
 * emits its event with status "successful" and the expiry. Otherwise it emits the same event with
 * status "failed". WeChat login takes two steps: sendAuthReq sends the auth request and registers
 * a local broadcast receiver, which later gets the auth code, unregisters itself and trades the
 * code for a cookie.
 */
package com.elderix.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.ValueCallback;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.elderix.jpush.HttpSuccessCallback;
import com.elderix.jpush.JPushUtil;
import com.elderix.utils.ElderixConstants;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager extends ReactContextBaseJavaModule {

  /**
   * Query templates whose placeholders are filled with values escaped by encodeParam and appended
   * to the server prefix.
   */
  private static final String GET_COOKIE_BY_EMAIL_URL = "/app/server/emailLogin?email=%s";
  private static final String BIND_ACCOUNT_URL = "/app/server/emailLogin?email=%s&unionID=%s";
  private static final String GET_COOKIE_BY_WECHAT_URL = "/app/server/wechatLogin?code=%s";
  private static final String REGISTER_USER_BY_WECHAT = "/app/server/wechatRegister?unionID=%s";

  /**
   * Event names JavaScript subscribes to; each flow emits its success and its failure under the
   * same name, told apart by the status field.
   */
  private static final String LOGIN_BY_WECHAT_EVENT = "loginByWeChat";
  private static final String LOGIN_BY_EMAIL_EVENT = "loginByEmail";
  private static final String SWITCH_USER_EVENT = "switchUser";
  private static final String WECHAT_REGISTER_NEW_USER_EVENT = "wechatRegisterNewUser";
  private static final String BIND_YQXACCOUNT_EVENT = "bindYQXAccount";
  /**
   * Only broadcasts with exactly this action reach mMessageReceiver.
   */
  private static final String BROADCAST_ACTION_WECHAT = "BROADCAST_WECHAT";


  public LoginManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return LoginManager.class.getSimpleName();
  }

  /**
   * Gets the WeChat auth result as a "code" extra and a "status" flag that defaults to false when
   * absent.
   */
  private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String code = intent.getStringExtra("code");
      boolean status = intent.getBooleanExtra("status", false);
      // Unregistering before anything else means a repeated broadcast cannot start a second code
      // exchange until sendAuthReq registers the receiver again.
      unregisterBroadcastReceiver();
      if(!status){
        failLoginByWechatEvent("");
        return;
      }
      AsyncHttpClient asyncHttpClient = CookieLord.getAsyncHttpClient();
      // For example, the code "a b" is sent as "code=a+b".
      String param = String.format(GET_COOKIE_BY_WECHAT_URL, encodeParam(code));
      asyncHttpClient.post(ElderixConstants.getMerlotPrefix() + param, new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
          try {
            // getBoolean throws JSONException when the field is missing, and the catch below turns
            // that into a failed event.
            boolean status = response.getBoolean("status");
            if (!status) {
              // On refusal the server may return a unionID, which is passed on so JavaScript can
              // offer binding or registration; it defaults to "" when absent.
              String unionID = response.optString("unionID", "");
              failLoginByWechatEvent(unionID);
              return;
            }
            String cookieName = response.getString("cookieName");
            String cookieValue = response.getString("cookieValue");
            // Replaces any earlier session cookie and copies it into the WebView before the
            // success event is sent.
            CookieLord.setHttpCookie(cookieName, cookieValue);
            String expiredTimeInMills = response.getString("expiredTimeInMills");
            WritableMap map = Arguments.createMap();
            map.putString("status", "successful");
            map.putString("expiredTimeInMills", expiredTimeInMills);
            sendAppStateChangeEvent(LOGIN_BY_WECHAT_EVENT, map);
          } catch (JSONException e) {
            failLoginByWechatEvent("");
          }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
          // Failures reported with a JSON object body give a failed event with an empty unionID.
          failLoginByWechatEvent("");
        }

        @Override
        public void onRetry(int retryNo) {

        }


      });
    }
  };

  /**
   * Must run after the auth request is sent, since the receiver only waits for the reply to that
   * request.
   */
  private void registerBroadcastReceiver() {
    LocalBroadcastManager.getInstance(getReactApplicationContext()).registerReceiver(mMessageReceiver,
      new IntentFilter(BROADCAST_ACTION_WECHAT));
  }

  private void unregisterBroadcastReceiver() {
    LocalBroadcastManager.getInstance(getReactApplicationContext()).unregisterReceiver(mMessageReceiver);
  }

  // escapes a value for use in a query string; null is passed through unchanged
  private static String encodeParam(String value) {
    if (value == null) {
      return null;
    }
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is a charset every Java platform must support, so this fallback is not expected to
      // run.
      return value;
    }
  }

  @ReactMethod
  public void emailLogin(String emailAddress, String password){
    assert emailAddress != null;
    assert password != null;
    AsyncHttpClient asyncHttpClient = CookieLord.getAsyncHttpClient();
    // Escaping keeps characters such as "&" or "+" in an address from splitting or changing the
    // query.
    String param = String.format(GET_COOKIE_BY_EMAIL_URL, encodeParam(emailAddress));
    // the password goes in the request body, out of the URL that servers and proxies log
    asyncHttpClient.post(ElderixConstants.getMerlotPrefix() + param, new RequestParams("password", password), new JsonHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        try {
          // The reply uses the same fields as the WeChat exchange: status, cookieName, cookieValue
          // and expiredTimeInMills.
          boolean status = response.getBoolean("status");
          if (!status) {
            failLoginByEmailEvent();
            return;
          }
          String cookieName = response.getString("cookieName");
          String cookieValue = response.getString("cookieValue");
          CookieLord.setHttpCookie(cookieName, cookieValue);
          String expiredTimeInMills = response.getString("expiredTimeInMills");
          WritableMap map = Arguments.createMap();
          map.putString("status", "successful");
          map.putString("expiredTimeInMills", expiredTimeInMills);
          sendAppStateChangeEvent(LOGIN_BY_EMAIL_EVENT, map);
        } catch (JSONException e) {
          // A missing field in a successful reply is reported to JavaScript as a failed login.
          failLoginByEmailEvent();
        }
      }

      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        failLoginByEmailEvent();
      }

      @Override
      public void onRetry(int retryNo) {

      }


    });
  }

  /**
   * Installs a cookie JavaScript already holds, with no network call, and reports success at once.
   */
  @ReactMethod
  public void switchUser(String cookieName, String cookieValue, String expiredTimeInMills){
    assert cookieName != null;
    assert cookieValue != null;
    assert expiredTimeInMills != null;
    // setHttpCookie also triggers a registration id update, which runs before the removal
    // requested below.
    CookieLord.setHttpCookie(cookieName, cookieValue);
    WritableMap params = Arguments.createMap();
    params.putString("status", "successful");
    params.putString("expiredTimeInMills", expiredTimeInMills);
    sendAppStateChangeEvent(SWITCH_USER_EVENT, params);
    JPushUtil.removeRegistrationId(new HttpSuccessCallback() {
      @Override
      public void callbackCall() {}
    });
  }

  /**
   * Links the unionID returned by a refused WeChat login to an existing email account; both query
   * values are escaped, and the password travels in the body as in emailLogin.
   */
  @ReactMethod
  public void bindAccount(String emailAddress, String password, String unionID){
    assert unionID != null;
    assert emailAddress != null;
    assert password != null;
    AsyncHttpClient asyncHttpClient = CookieLord.getAsyncHttpClient();
    String param = String.format(BIND_ACCOUNT_URL, encodeParam(emailAddress), encodeParam(unionID));
    asyncHttpClient.post(ElderixConstants.getMerlotPrefix() + param, new RequestParams("password", password), new JsonHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        try {
          boolean status = response.getBoolean("status");
          if (!status) {
            // Failures here carry only status "failed", with no unionID.
            failBindAccountByWechatEvent();
            return;
          }
          String cookieName = response.getString("cookieName");
          String cookieValue = response.getString("cookieValue");
          CookieLord.setHttpCookie(cookieName, cookieValue);
          String expiredTimeInMills = response.getString("expiredTimeInMills");
          WritableMap map = Arguments.createMap();
          map.putString("status", "successful");
          map.putString("expiredTimeInMills", expiredTimeInMills);
          sendAppStateChangeEvent(BIND_YQXACCOUNT_EVENT, map);
        } catch (JSONException e) {
          failBindAccountByWechatEvent();
        }
      }

      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        failBindAccountByWechatEvent();
      }

      @Override
      public void onRetry(int retryNo) {

      }


    });
  }

  /**
   * Creates a new account for a unionID returned by a refused WeChat login and signs it in with
   * the returned cookie.
   */
  @ReactMethod
  public void wechatRegisterNewUser(String unionID){
    assert unionID != null;
    AsyncHttpClient asyncHttpClient = CookieLord.getAsyncHttpClient();
    String param = String.format(REGISTER_USER_BY_WECHAT, encodeParam(unionID));
    asyncHttpClient.post(ElderixConstants.getMerlotPrefix() + param, new JsonHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        try {
          boolean status = response.getBoolean("status");
          if (!status) {
            // Refusals, HTTP failures and malformed replies all emit the same failed event.
            failWechatRegisterNewUserEvent();
            return;
          }
          String cookieName = response.getString("cookieName");
          String cookieValue = response.getString("cookieValue");
          CookieLord.setHttpCookie(cookieName, cookieValue);
          String expiredTimeInMills = response.getString("expiredTimeInMills");
          WritableMap map = Arguments.createMap();
          map.putString("status", "successful");
          map.putString("expiredTimeInMills", expiredTimeInMills);
          sendAppStateChangeEvent(WECHAT_REGISTER_NEW_USER_EVENT, map);
        } catch (JSONException e) {
          failWechatRegisterNewUserEvent();
        }
      }

      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        failWechatRegisterNewUserEvent();
      }

      @Override
      public void onRetry(int retryNo) {

      }


    });
  }

  @ReactMethod
  public void logOut(){
    // Clears the HTTP store and WebView cookies and asks for the registration id to be removed;
    // the callback only logs, and never runs on devices older than Lollipop.
    CookieLord.clearCookie(new ValueCallback<Boolean>() {
      @Override
      public void onReceiveValue(Boolean value) {
        if (value) {
          Log.d("JAVA_ACTIVITY", "remove cookie successful");
        }
      }
    });
  }

  @ReactMethod
  public void sendAuthReq(){
    SendAuth.Req req = new SendAuth.Req();
    // The state value is sent with the request for the WeChat side to return.
    req.scope = "snsapi_userinfo,snsapi_base";
    req.state = "elderix";
    IWXAPI api = WXAPIFactory.createWXAPI(getReactApplicationContext(), "YOUR_WECHAT_APP_ID",false);
    api.sendReq(req);
    // Each call registers the receiver, and the receiver removes itself on its first broadcast.
    registerBroadcastReceiver();
  }

  /**
   * Includes the unionID, or "" when none was returned, so JavaScript can choose between binding
   * and registering.
   */
  public void failLoginByWechatEvent(String unionId){
    WritableMap params = Arguments.createMap();
    params.putString("status", "failed");
    params.putString("unionID", unionId);
    sendAppStateChangeEvent(LOGIN_BY_WECHAT_EVENT, params);
  }

  /**
   * Emits only status "failed", so JavaScript cannot tell a wrong password from a network error.
   */
  public void failLoginByEmailEvent(){
    WritableMap params = Arguments.createMap();
    params.putString("status", "failed");
    sendAppStateChangeEvent(LOGIN_BY_EMAIL_EVENT, params);
  }

  public void failBindAccountByWechatEvent(){
    WritableMap params = Arguments.createMap();
    params.putString("status", "failed");
    sendAppStateChangeEvent(BIND_YQXACCOUNT_EVENT, params);
  }

  public void failWechatRegisterNewUserEvent(){
    WritableMap params = Arguments.createMap();
    params.putString("status", "failed");
    sendAppStateChangeEvent(WECHAT_REGISTER_NEW_USER_EVENT, params);
  }

  /**
   * Emits through the native app event emitter; JavaScript listeners pick events by name, and
   * params may be null.
   */
  public void sendAppStateChangeEvent(String eventName, @Nullable WritableMap params) {
    getReactApplicationContext()
      .getJSModule(RCTNativeAppEventEmitter.class)
      .emit(eventName, params);
  }
}
