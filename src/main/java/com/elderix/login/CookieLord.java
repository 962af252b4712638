/*
 * Keeps one persistent HTTP cookie store, shared by every client handed out by getAsyncHttpClient,
 * in step with the WebView cookie jar. setHttpCookie replaces the stored cookie with a single new
 * one and copies the store into the WebView, then asks for a push registration id update.
 * clearCookie empties both the store and the WebView cookies and asks for the registration id to
 * be removed.
 */
package com.elderix.login;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.elderix.ElderixApplication;
import com.elderix.jpush.HttpSuccessCallback;
import com.elderix.jpush.JPushUtil;
import com.elderix.utils.ElderixConstants;

import java.util.List;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

/**
 * provides a convenient way to manage the cookie for our app
 */
public class CookieLord {
  private static PersistentCookieStore cookieStore;

  static {
    // The store is built when the class first loads, so the application context must already exist
    // by then.
    cookieStore = new PersistentCookieStore(ElderixApplication.getContext());
  }

  public static void clearCookie(ValueCallback<Boolean> cb) {
    JPushUtil.removeRegistrationId(new HttpSuccessCallback() {
      @Override
      public void callbackCall() {

      }
    });
    cookieStore.clear();
    CookieManager cookieManager = CookieManager.getInstance();
    // removeAllCookies with a callback exists from Lollipop onward; older devices use the
    // synchronous call, and cb is then never invoked.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.removeAllCookies(cb);
    } else {
      cookieManager.removeAllCookie();
    }
  }

  public static AsyncHttpClient getAsyncHttpClient() {
    AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    // Every client shares this store, so cookies saved by setHttpCookie go out with later
    // requests.
    asyncHttpClient.setCookieStore(cookieStore);
    asyncHttpClient.setUserAgent("elderix-android");
    return asyncHttpClient;
  }

  public static void setHttpCookie(String cookieName, String cookieValue) {

    BasicClientCookie cookie = new BasicClientCookie(cookieName, cookieValue);
    cookie.setVersion(1);
    cookie.setDomain(ElderixConstants.getDomainName());
    cookie.setPath("/");
    // only store one cookie for elderix
    cookieStore.clear();
    // Clearing first keeps at most one cookie in the store, so each login replaces the previous
    // session.
    cookieStore.addCookie(cookie);
    syncAppCookieFromCookieStore();
  }

  /**
   * 同步webview的cookie
   */
  static public void syncAppCookieFromCookieStore() {
    CookieManager.getInstance().setAcceptCookie(true);
    List<Cookie> cookies = CookieLord.cookieStore.getCookies();
    CookieManager cookieManager = CookieManager.getInstance();

    for (Cookie savedCookie : cookies) {
      // from httpclient cookie to webview cookie
      String rawCookie = savedCookie.getName() + "=" + savedCookie.getValue() + "; Domain=" + savedCookie.getDomain();
      cookieManager.setCookie(ElderixConstants.getUrlPrefix(), rawCookie);
    }
    JPushUtil.updateRegistrationId();
  }

}
