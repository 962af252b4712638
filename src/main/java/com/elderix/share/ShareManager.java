/*
 * React Native module that gives JavaScript a set of constants (server prefixes, app version and
 * fixed flags) and offers two ways to share: a WeChat web-page message built with the WeChat SDK,
 * and Android's share chooser for plain text. Only the chooser path reports back, through its
 * callback.
 */
package com.elderix.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.elderix.R;
import com.elderix.ElderixApplication;
import com.elderix.utils.ElderixConstants;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ShareManager extends ReactContextBaseJavaModule {

    private final ReactApplicationContext mReactContext;

    public ShareManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
    }

    /**
     * Prefixes the manifest versionName with "V", so "2.1" gives "V2.1". Any lookup failure yields
     * an empty string instead.
     */
    private String getVersionName() {
        try {
            PackageInfo pi=mReactContext.getPackageManager().getPackageInfo(mReactContext.getPackageName(), 0);
            return "V" + pi.versionName;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true only when the key is present and its value is not null, so getString is never
     * called on a missing or null entry.
     */
    private boolean hasValidKey(String key, ReadableMap options) {
        if (options.hasKey(key)) {
            return !options.isNull(key);
        }
        return false;
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("UrlPrefix", ElderixConstants.getUrlPrefix());
        constants.put("MerlotPrefix", ElderixConstants.getMerlotPrefix());
        constants.put("VodkaPrefix", ElderixConstants.getVodkaPrefix());
        constants.put("TequilaPrefix", ElderixConstants.getTequilaPrefix());
        constants.put("ShowPrefix", ElderixConstants.getShowPrefix());
        constants.put("redirectUrl", "");
        // Sent as the string "true", not a boolean, and set without checking the device.
        constants.put("isWechatInstalled", "true");
        constants.put("IS_ANDROID_TV", false);
        constants.put("AppVersion", getVersionName());
        return constants;
    }

    @Override
    public String getName() {
        return ShareManager.class.getSimpleName();
    }

    @ReactMethod
    public void sendToWechatWithDocumentUrl(String documentUrl, String scene, String subject) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = documentUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = subject;
        msg.description = "elderix";
        // The app logo is decoded and PNG-encoded as the message thumbnail on every call.
        Bitmap thumbBmp = BitmapFactory.decodeResource(getReactApplicationContext().getResources(), R.mipmap.ic_logo);
        msg.thumbData = Bitmap2Bytes(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction identifier.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // "session" targets a chat, and any other scene value posts to the timeline. scene must
        // not be null.
        if (scene.equals("session")) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getReactApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        // Without WeChat installed the request is dropped and the caller gets no signal.
        if (!api.isWXAppInstalled()) {
            return;
        }
        api.sendReq(req);
    }

    @ReactMethod
    public void showShareChooserWithOptions(ReadableMap options, Callback callback) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Subject and url are each optional: an absent or null key just leaves that extra off the
        // intent.
        if (hasValidKey("subject", options)) {
            share.putExtra(Intent.EXTRA_SUBJECT, options.getString("subject"));
        }
        if (hasValidKey("url", options)) {
            share.putExtra(Intent.EXTRA_TEXT, options.getString("url"));
        }
        String title = "分享";
        if (hasValidKey("title", options)) {
            title = options.getString("title");
        }
        Intent chooser = Intent.createChooser(share, title);
        // The chooser is started from the application context, so it needs its own task.
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The callback is invoked exactly once, with either the success string or, on
        // ActivityNotFoundException, the failure string.
        try {
            ElderixApplication.getContext().startActivity(chooser);
            callback.invoke("showShareChooserWithOptions: success");
        } catch(ActivityNotFoundException e) {
            callback.invoke("showShareChooserWithOptions: failed");
        }
    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
