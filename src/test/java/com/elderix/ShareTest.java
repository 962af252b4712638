/*
 * Robolectric tests of ShareManager: the constants it gives JS, the system share chooser built
 * from an options map, and WeChat web-page messages. The WeChat requests are read back from the
 * static sentRequests list of WXAPIFactory.
 */
package com.elderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elderix.share.ShareManager;
import com.facebook.react.bridge.JavaOnlyMap;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestBase {

    @Test
    public void constantsTellJsThePrefixesAndTheVersion() {
        Map<String, Object> constants = ((ShareManager) module("ShareManager")).getConstants();
        // The two other prefixes are UrlPrefix followed by /e and /d. isWechatInstalled is the
        // string true, not a boolean.
        assertEquals("https://docs.example", constants.get("UrlPrefix"));
        assertEquals("https://docs.example/e", constants.get("MerlotPrefix"));
        assertEquals("https://docs.example/d", constants.get("VodkaPrefix"));
        assertEquals("V1.0", constants.get("AppVersion"));
        assertEquals("true", constants.get("isWechatInstalled"));
    }

    @Test
    public void chooserSharesSubjectAndUrlUnderTheGivenOrDefaultTitle() throws Exception {
        ShareManager share = module("ShareManager");
        List<Object> results = new ArrayList<>();
        share.showShareChooserWithOptions(new JavaOnlyMap(new JSONObject(
                "{\"title\":\"Send\",\"subject\":\"Plan\",\"url\":\"https://docs.example/p/1\"}")), args -> results.add(args[0]));
        // The success text is in results as soon as the call returns, so the callback runs before
        // the method returns.
        assertEquals("showShareChooserWithOptions: success", results.get(0));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser carries the title, and the wrapped send intent carries the subject and the
        // url as its text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Plan", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://docs.example/p/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // Without a title, the chooser falls back to 分享. A null subject leaves the subject extra
        // out instead of setting it.
        share.showShareChooserWithOptions(new JavaOnlyMap(new JSONObject("{\"subject\":null}")), args -> results.add(args[0]));
        chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("分享", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertFalse(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).hasExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void wechatShareGoesToTheSessionOrTheTimeline() {
        ShareManager share = module("ShareManager");
        // sentRequests is static and outlives each call, so it is emptied first; afterwards it
        // holds the two requests in call order.
        WXAPIFactory.sentRequests.clear();
        share.sendToWechatWithDocumentUrl("https://docs.example/d/1", "session", "Plan");
        share.sendToWechatWithDocumentUrl("https://docs.example/d/2", "timeline", "Notes");
        SendMessageToWX.Req session = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
        // session maps to the session scene and timeline to the timeline scene. Title and URL are
        // copied into the web-page message, and a thumbnail is attached though none is passed.
        assertEquals(SendMessageToWX.Req.WXSceneSession, session.scene);
        assertEquals("Plan", session.message.title);
        assertEquals("https://docs.example/d/1", ((WXWebpageObject) session.message.mediaObject).webpageUrl);
        assertTrue(session.message.thumbData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.sentRequests.get(1)).scene);
    }
}
