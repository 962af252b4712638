/*
 * End-to-end Robolectric tests that drive the app's native modules and helpers against Backend.
 * Backend is shared by the JVM, holds accounts and files, and records each request it served as a
 * text line. Each test launches the app through AppTestBase, gives CookieLord a fresh persistent
 * cookie store and waits for a JPush registration id. It then calls a module, waits for the JS
 * event that follows, and checks both the event's JSON and what Backend saw. The tests cover email
 * and WeChat login, binding, registration, user switching, logout, downloads, the daily APK update
 * and uploads.
 */
package com.elderix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elderix.directory.DirectoryManager;
import com.elderix.jpush.JPushUtil;
import com.elderix.login.CookieLord;
import com.elderix.login.LoginManager;
import com.elderix.update.UpdateApp;
import com.elderix.utils.UploadFile;
import com.elderix.utils.UploadUtil;
import com.elderix.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.loopj.android.http.PersistentCookieStore;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import elderix.host.Backend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The jobs that talk to the back end, against its stand-in (one per JVM, started after Robolectric's setup). */
@RunWith(RobolectricTestRunner.class)
public class BackendTest extends AppTestBase {

    /**
     * Accounts that Backend knows; their passwords are alice-pw and bob-pw in the tests below.
     */
    private static final String ALICE = "alice@docs.example";
    private static final String BOB = "bob@docs.example";

    private Backend backend;
    private LoginManager login;
    private String registrationId;

    @Before
    public void startBackend() throws Exception {
        // One Backend serves every test, so counts of served lines are taken before an action and
        // compared after it rather than assumed to start at zero.
        backend = Backend.shared();
        // a new process of the app: the cookie store on this test's Application, as on a phone
        ReflectionHelpers.setStaticField(CookieLord.class, "cookieStore", new PersistentCookieStore(app));
        login = module("LoginManager");
        // Login sends the registration id, so the test waits for JPush to produce one; runUntil
        // gives up after 10 s.
        runUntil(() -> !JPushInterface.getRegistrationID(app).isEmpty());
        registrationId = JPushInterface.getRegistrationID(app);
    }

    /** The latest event of that name, once it came: its JSON. */
    private JSONObject event(String name) throws Exception {
        // Waits for a matching event, then removes the newest one so that the same event is not
        // returned twice.
        runUntil(() -> events.stream().anyMatch(e -> e.startsWith(name + " ")));
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).startsWith(name + " ")) {
                // The event line reads "name JSON", so the JSON starts one character past the
                // name: for "switchUser {...}" that is index 11.
                return new JSONObject(events.remove(i).substring(name.length() + 1));
            }
        }
        throw new AssertionError("no event " + name);
    }

    private String webCookie() {
        return CookieManager.getInstance().getCookie("https://docs.example");
    }

    private int served(String part) {
        // The list is read while holding its lock, because requests can be recorded while the test
        // runs.
        synchronized (backend.served) {
            return (int) backend.served.stream().filter(line -> line.contains(part)).count();
        }
    }

    /** The WeChat app answers a sign-in, as the start's `wechat <code>` / `wechat cancel` line. */
    private void wechat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // A null code makes a cancelled answer; any other code makes a successful one.
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        // The response is written into a Bundle the way WeChat delivers it, and WXEntryActivity is
        // launched with that Bundle.
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(extras)).setup();
    }

    @Test
    public void emailLoginKeepsTheSessionCookieAndSendsTheRegistrationId() throws Exception {
        login.emailLogin(ALICE, "wrong");
        // A wrong password must end in a failed loginByEmail event rather than none at all.
        assertEquals("failed", event("loginByEmail").getString("status"));

        login.emailLogin(ALICE, "alice-pw");
        JSONObject ok = event("loginByEmail");
        assertEquals("successful", ok.getString("status"));
        // expiredTimeInMills arrives as a string of milliseconds and must lie in the future.
        assertTrue(Long.parseLong(ok.getString("expiredTimeInMills")) > System.currentTimeMillis());
        assertTrue(webCookie().startsWith(Backend.COOKIE_NAME + "="));
        // the update request carried the session cookie from the cookie store
        runUntil(() -> registrationId.equals(backend.account(ALICE).registrationId));
        assertEquals(registrationId, backend.account(ALICE).registrationId);
        // the password went in the body, out of the logged URL
        assertEquals(0, served("password"));
    }

    @Test
    public void wechatSignInLogsInABoundUserAndFailsForAnUnknownOneOrACancel() throws Exception {
        login.sendAuthReq();
        wechat("alice");
        assertEquals("successful", event("loginByWeChat").getString("status"));

        login.sendAuthReq();
        wechat("stranger");
        JSONObject unknown = event("loginByWeChat");
        assertEquals("failed", unknown.getString("status"));
        // For an unknown user the failed event still carries a unionID: "wx-stranger" for the code
        // "stranger".
        assertEquals("wx-stranger", unknown.getString("unionID"));

        login.sendAuthReq();
        wechat(null);
        JSONObject cancelled = event("loginByWeChat");
        assertEquals("failed", cancelled.getString("status"));
        // A cancelled sign-in gives an empty unionID rather than none.
        assertEquals("", cancelled.getString("unionID"));
    }

    @Test
    public void boundOrRegisteredWechatUsersCanSignIn() throws Exception {
        // Binding needs the account's password; the union id wx-bobby later matches the WeChat
        // code "bobby".
        login.bindAccount(BOB, "wrong", "wx-bobby");
        assertEquals("failed", event("bindYQXAccount").getString("status"));
        login.bindAccount(BOB, "bob-pw", "wx-bobby");
        assertEquals("successful", event("bindYQXAccount").getString("status"));
        login.sendAuthReq();
        wechat("bobby");
        assertEquals("successful", event("loginByWeChat").getString("status"));

        login.wechatRegisterNewUser("wx-carol");
        assertEquals("successful", event("wechatRegisterNewUser").getString("status"));
        login.sendAuthReq();
        wechat("carol");
        assertEquals("successful", event("loginByWeChat").getString("status"));
        // Registering the same union id a second time fails.
        login.wechatRegisterNewUser("wx-carol");
        assertEquals("failed", event("wechatRegisterNewUser").getString("status"));
        // Neither binding nor registering puts a password into a served line.
        assertEquals(0, served("password"));
    }

    @Test
    public void switchUserReplacesTheCookieAndRemovesTheRegistrationId() throws Exception {
        login.emailLogin(BOB, "bob-pw");
        event("loginByEmail");
        // Keeps the bare session value after "NAME=" so the test can switch back to Bob's session.
        String bob = webCookie().substring(Backend.COOKIE_NAME.length() + 1);
        login.emailLogin(ALICE, "alice-pw");
        event("loginByEmail");
        // The exact served line for removing this device's registration id; counting it before and
        // after shows exactly one more removal.
        String removal = "registrationId/remove?isAndroidPlatform=true&registrationId=" + registrationId + " -> 200 {\"status\":true}";
        int removed = served(removal);

        // switchUser takes the cookie name, the value and an expiry string, and the expiry comes
        // back unchanged as "123".
        login.switchUser(Backend.COOKIE_NAME, bob, "123");
        JSONObject switched = event("switchUser");
        assertEquals("successful", switched.getString("status"));
        assertEquals("123", switched.getString("expiredTimeInMills"));
        assertEquals(Backend.COOKIE_NAME + "=" + bob, webCookie());
        // sent with the new user's session
        runUntil(() -> served(removal) > removed);
        assertEquals(removed + 1, served(removal));
    }

    @Test
    public void logOutClearsTheCookiesAndRemovesTheRegistrationIdOnTheServer() throws Exception {
        login.emailLogin(ALICE, "alice-pw");
        event("loginByEmail");
        runUntil(() -> registrationId.equals(backend.account(ALICE).registrationId));

        login.logOut();
        // Logout must remove the registration id from Alice's account on Backend and clear the web
        // cookies.
        runUntil(() -> backend.account(ALICE).registrationId == null);
        assertNull(backend.account(ALICE).registrationId);
        assertNull(webCookie());
        // no session cookie left to send
        String refusal = "registrationId/update?isAndroidPlatform=true&registrationId=" + registrationId + " -> 200 {\"status\":false}";
        // With no session cookie left, an update of the id is answered with status false, and
        // exactly one more such line must appear.
        int refused = served(refusal);
        JPushUtil.updateRegistrationId();
        runUntil(() -> served(refusal) > refused);
        assertEquals(refused + 1, served(refusal));
    }

    @Test
    public void downloadYFileSavesTheFileWithProgressOrAnswersAtOnceWhenItIsThere() throws Exception {
        // 300 KiB of seeded random bytes, so the progress text reads 300.0KB/300.0KB and the saved
        // file can be compared byte for byte.
        byte[] data = new byte[300 * 1024];
        new java.util.Random(1).nextBytes(data);
        Files.write(new File(backend.filesDir, "report.pdf").toPath(), data);
        DirectoryManager directory = module("DirectoryManager");

        // The target name "7#YQX#report.pdf" is the file's name in the app's files directory,
        // while the notification title shows "report.pdf".
        directory.downloadYFileWithUrl("https://docs.example/d/report.pdf", "7#YQX#report.pdf");
        assertEquals("successful", event("downLoadYFile").getString("status"));
        assertArrayEquals(data, Files.readAllBytes(new File(app.getFilesDir(), "7#YQX#report.pdf").toPath()));
        android.app.NotificationManager tray = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's RemoteViews are inflated into a throwaway parent so that its text
        // views can be read.
        View progress = shadowOf(tray).getAllNotifications().get(0).contentView.apply(app, new FrameLayout(app));
        assertEquals("report.pdf", ((TextView) progress.findViewById(R.id.notification_progress_title)).getText().toString());
        assertEquals("300.0KB/300.0KB", ((TextView) progress.findViewById(R.id.file_size)).getText().toString());

        int requests = served("/d/report.pdf");
        // A second call for a file that is already present answers at once, with no new request to
        // Backend.
        directory.downloadYFileWithUrl("https://docs.example/d/report.pdf", "7#YQX#report.pdf");
        // The event must already be the last one, without any waiting.
        assertEquals("downLoadYFile {\"status\":\"successful\"}", events.get(events.size() - 1));
        assertEquals(requests, served("/d/report.pdf"));

        // a missing file, or a connection that drops midway: failed, with no partial file left to pass for it
        events.clear();
        // A file Backend does not hold must give a failed event.
        directory.downloadYFileWithUrl("https://docs.example/d/gone.pdf", "8#YQX#gone.pdf");
        assertEquals("failed", event("downLoadYFile").getString("status"));
        // serveOnce announces a chunk of 1024 bytes (hex 400) but sends only "partial" and closes,
        // so the download breaks midway.
        String dropped = "http://localhost:" + serveOnce("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\npartial") + "/d/big.pdf";
        directory.downloadYFileWithUrl(dropped, "9#YQX#big.pdf");
        assertEquals("failed", event("downLoadYFile").getString("status"));
        // No partial file may remain under the target name.
        assertFalse(new File(app.getFilesDir(), "9#YQX#big.pdf").exists());
    }

    /** A plain HTTP server on localhost that answers one request with these bytes, then closes. */
    private static int serveOnce(String response) throws Exception {
        // Port 0 picks a free port, with a backlog of 1 and bound to loopback; accept gives up
        // after 10 s so the thread cannot hang the run.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        new Thread(() -> {
            try (ServerSocket s = server; Socket client = s.accept()) {
                // Reads once to take the request off the socket before answering; its content is
                // not checked.
                client.getInputStream().read(new byte[8192]);
                client.getOutputStream().write(response.getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                // no request came
            }
        }).start();
        // The port is returned right away, and the thread answers whenever the request arrives.
        return server.getLocalPort();
    }

    @Test
    public void mainActivityFetchesANewerApkOnceADay() throws Exception {
        // Where the test expects UpdateApp to save a downloaded APK.
        File apk = new File(app.getExternalFilesDir(null), "update_elderix.apk");
        // An APK with the app's own version, 20171230, is not newer, so no path may be recorded.
        Files.write(new File(backend.apkDir, "20171230.apk").toPath(), "same".getBytes());
        // Removing lastUpdate, which AppTestBase set to now, makes the next MainActivity launch
        // run today's check.
        app.getSharedPreferences("Settings", 0).edit().remove("lastUpdate").commit();
        int checks = served("/e/app/update?platform=android&version=20171230");
        Robolectric.buildActivity(MainActivity.class).setup();
        runUntil(() -> served("/e/app/update?platform=android&version=20171230") > checks);
        assertNull(new UpdateApp(app).getNewApkPath());

        Files.write(new File(backend.apkDir, "20180201.apk").toPath(), "newer".getBytes());
        app.getSharedPreferences("Settings", 0).edit().remove("lastUpdate").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        runUntil(() -> new UpdateApp(app).getNewApkPath() != null);
        assertEquals(apk.getPath(), new UpdateApp(app).getNewApkPath());
        assertEquals("newer", new String(Files.readAllBytes(apk.toPath())));

        // The previous check wrote lastUpdate, so this launch sends no request, which leaves two
        // checks in total.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(checks + 2, served("/e/app/update?platform=android&version=20171230"));

        // a later download that fails leaves no version standing for the APK it replaced
        new UpdateApp(app).execute(new JSONObject().put("update_url", "https://docs.example/e/app/apk/20990101.apk").put("version", 20990101)).get();
        assertNull(new UpdateApp(app).getNewApkPath());
        // an APK offered over plain http is not fetched
        String plain = "http://localhost:" + serveOnce("HTTP/1.1 200 OK\r\nContent-Length: 5\r\n\r\nnewer") + "/e/app/apk/20990101.apk";
        // get() blocks until the task is done, so the check after it sees the outcome.
        new UpdateApp(app).execute(new JSONObject().put("update_url", plain).put("version", 20990101)).get();
        assertNull(new UpdateApp(app).getNewApkPath());
    }

    @Test
    public void uploadFileSendsFiledataWithTheSessionCookie() throws Exception {
        login.emailLogin(ALICE, "alice-pw");
        event("loginByEmail");
        // another cookie of the site beside the session's
        BasicClientCookie lang = new BasicClientCookie("lang", "zh");
        lang.setDomain("docs.example");
        // A second cookie for the same domain sits in the store beside the session cookie, and the
        // upload must still carry Alice's session.
        new PersistentCookieStore(app).addCookie(lang);
        File file = new File(app.getCacheDir(), "scan.txt");
        Files.write(file.toPath(), "scanned page".getBytes());

        // uploadFile returns the response body as a string, and Backend answers with the stored
        // file name and the user whose session came with the request.
        JSONObject answer = new JSONObject(UploadFile.uploadFile(file, "https://docs.example/e/file/upload"));
        assertTrue(answer.getBoolean("status"));
        assertEquals("scan.txt", answer.getString("files"));
        assertEquals(ALICE, answer.getString("user"));
        assertEquals("scanned page", new String(Files.readAllBytes(new File(backend.filesDir, "scan.txt").toPath())));

        // An unreachable host gives null rather than an exception.
        assertNull(UploadFile.uploadFile(file, "https://unreachable.example/e/file/upload"));
    }

    @Test
    public void upLoadFileFillsInHomeIdAndTokenAndToastsTheOutcome() throws Exception {
        File file = new File(app.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), "jpeg bytes".getBytes());
        // The URL is a format string: homeId and token fill the two %s in order, giving
        // homeId=h7&token=t9.
        UploadUtil.upLoadFile("https://docs.example/e/file/upload?homeId=%s&token=%s", file.getPath(), "h7", "t9");
        // upLoadFile works off the test thread, so the main looper is run until its toast appears.
        runUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, served("POST /e/file/upload?homeId=h7&token=t9 -> 200"));
        assertEquals("jpeg bytes", new String(Files.readAllBytes(new File(backend.filesDir, "photo.jpg").toPath())));

        // The number of served lines before the bad calls; it must not grow.
        int requests = backend.served.size();
        File empty = new File(app.getCacheDir(), "empty.jpg");
        assertTrue(empty.createNewFile());
        // An empty file and a missing one both get the same toast, and neither sends a request.
        UploadUtil.upLoadFile("https://docs.example/e/file/upload?homeId=%s&token=%s", empty.getPath(), "h7", "t9");
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        UploadUtil.upLoadFile("https://docs.example/e/file/upload?homeId=%s&token=%s", new File(app.getCacheDir(), "gone.jpg").getPath(), "h7", "t9");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, backend.served.size());
    }
}
