// The start (a host for the app, not part of it): launches the app under Robolectric as a phone
// would, then plays React Native's JS side and the phone's part from standard input, a line at a
// time (README.md lists the lines). Run it through main; as a test it returns at once.
package elderix.host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.ServiceInterface;

import com.elderix.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String PROPERTY = "elderix.start";
    /** The longest wait for a line's work to end. */
    private static final long SETTLE_MS = 20000;
    /** Stack frames (class name prefixes) of background work still running. */
    private static final String[] BACKGROUND_WORK = {
        "android.os.AsyncTask", "com.loopj.android.http.AsyncHttpRequest", "rx.internal.schedulers.ScheduledAction",
        "com.elderix.", "cn.jpush.",
    };

    /** A line of the host's part; gets the rest of the line. */
    interface HostLine {
        void run(String args) throws Exception;
    }

    /** Host lines by their first word; add new ones in session(). */
    private final Map<String, HostLine> hostLines = new LinkedHashMap<>();

    private Application app;
    /** The app's activities, the one in front first; MainActivity last. */
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private Object reactContext;
    private final Map<Integer, String> notifications = new HashMap<>();
    private int toastsSeen;
    private int wechatSeen;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        System.setProperty(PROPERTY, "true");
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Assume.assumeTrue(Boolean.getBoolean(PROPERTY));
        app = RuntimeEnvironment.getApplication();
        ContactsProvider.register();
        Backend backend = new Backend(new File("stubs/backend/accounts.txt"), new File("stubs/backend/files"), new File("stubs/backend/apk"));
        backend.start();

        hostLines.put("pause", args -> activities.peek().pause().stop());
        hostLines.put("resume", args -> activities.peek().restart().resume());
        hostLines.put("back", this::back);
        hostLines.put("keyboard", this::keyboard);
        hostLines.put("push", this::push);
        hostLines.put("wechat", this::wechat);
        hostLines.put("contact", this::contact);
        hostLines.put("broadcast", this::broadcast);

        System.out.println("activity " + MainActivity.class.getName());
        activities.push(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
        report();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                dispatch(line);
                settle();
            } catch (Throwable e) {
                System.out.println("error " + e);
            }
            report();
        }
        backend.stop();
    }

    private ReactInstanceManager reactInstanceManager() {
        return ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    }

    private void dispatch(String line) throws Throwable {
        int space = line.indexOf(' ');
        String head = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1).trim();
        HostLine hostLine = hostLines.get(head);
        if (hostLine != null) {
            hostLine.run(rest);
            return;
        }
        int dot = head.indexOf('.');
        if (dot < 0) {
            throw new IllegalArgumentException("unknown line: " + line);
        }
        callJs(head.substring(0, dot), head.substring(dot + 1), parseJson(rest));
    }

    /** A call from the JS side: JSON values fill the parameters in order; the bridge makes each Callback. */
    private void callJs(String moduleName, String methodName, List<Object> values) throws Throwable {
        NativeModule module = reactInstanceManager().getNativeModules().get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no module " + moduleName);
        }
        Method method = null;
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.isAnnotationPresent(ReactMethod.class)) {
                method = m;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Callback.class) {
                // Unlike a React Native bridge callback, which permits a single invocation, this
                // one prints a callback line on every call.
                args[i] = (Callback) results -> System.out.println("callback " + json(results));
            } else if (next < values.size()) {
                args[i] = convert(values.get(next++), types[i]);
            } else {
                throw new IllegalArgumentException(methodName + " needs more arguments");
            }
        }
        try {
            method.invoke(module, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static List<Object> parseJson(String text) throws Exception {
        JSONTokener tokener = new JSONTokener(text);
        List<Object> values = new ArrayList<>();
        while (tokener.nextClean() != 0) {
            tokener.back();
            values.add(tokener.nextValue());
        }
        return values;
    }

    /**
     * Where the React Native bridge converts each JS value to the declared parameter type, this
     * converts only to maps, arrays, ints and doubles, and hands any other value to invoke exactly
     * as the JSON parser made it.
     */
    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return null;
        } else if (type == ReadableMap.class) {
            return new JavaOnlyMap((JSONObject) value);
        } else if (type == ReadableArray.class) {
            return new JavaOnlyArray((JSONArray) value);
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        return value;
    }

    private static String json(Object[] values) {
        StringBuilder text = new StringBuilder();
        for (Object value : values) {
            text.append(text.length() == 0 ? "" : " ").append(Arguments.toJson(value));
        }
        return text.toString();
    }

    /** push <message> <extras JSON>: the JPush cloud delivers a custom message. */
    private void push(String args) {
        if (ServiceInterface.isPushStopped(app)) {
            System.out.println("push not delivered: push is stopped on this device");
            return;
        }
        int brace = args.indexOf('{');
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, brace < 0 ? args : args.substring(0, brace).trim());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, brace < 0 ? null : args.substring(brace));
        sendToApp(intent);
    }

    /** A system broadcast to the app's receivers. */
    private void sendToApp(Intent intent) {
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
    }

    /** broadcast <action> <extras JSON>: a broadcast as the system sends it (ordered, to the receivers that
     *  declare the action); time runs on for the delayed work it starts, and each broadcast the app sends
     *  in turn prints. */
    private void broadcast(String args) throws Exception {
        List<Object> values = parseJson(args);
        Intent intent = new Intent((String) values.get(0));
        JSONObject extras = values.size() > 1 ? (JSONObject) values.get(1) : new JSONObject();
        // Only booleans and values the parser made Integer keep their type; longs, doubles, nested
        // JSON and everything else go in as strings, where a broadcast from the system carries
        // typed extras.
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = extras.get(key);
            if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else {
                intent.putExtra(key, String.valueOf(value));
            }
        }
        int seen = shadowOf(app).getBroadcastIntents().size();
        app.sendOrderedBroadcast(intent, null);
        shadowMainLooper().idle();
        shadowMainLooper().runToEndOfTasks();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = seen; i < sent.size(); i++) {
            if (sent.get(i) != intent) {
                System.out.println("broadcast " + describe(sent.get(i)));
            }
        }
    }

    /** An activity of the app that the app started comes to the front, over the one there. */
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> under = activities.peek().pause();
        activities.push(Robolectric.buildActivity(type, intent).setup());
        under.stop();
    }

    /** back: the activity in front finishes and the one under it comes back. */
    private void back(String args) {
        if (activities.size() < 2) {
            throw new IllegalStateException("no activity in front of " + MainActivity.class.getName());
        }
        ActivityController<? extends Activity> finished = activities.pop();
        // Unlike a back key press on a phone, which goes through the activity's onBackPressed,
        // this calls finish() directly, so any back handling the app puts there is skipped.
        finished.get().finish();
        finished.pause();
        activities.peek().restart().resume();
        finished.stop().destroy();
    }

    /** keyboard <px>: the soft keyboard covers the bottom <px> of the content of the activity in front (0:
     *  hidden). Under Robolectric the window's visible display frame is the display's size, from 0: the
     *  display is cut to the content's height less <px>. */
    private void keyboard(String args) {
        int px = Integer.parseInt(args.trim());
        Activity front = activities.peek().get();
        int height = px == 0 ? front.getWindow().getDecorView().getHeight()
                : front.getWindow().findViewById(android.R.id.content).getHeight() - px;
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
    }

    /** wechat <code> | wechat cancel: the WeChat app answers a sign-in. */
    private void wechat(String args) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        if (args.equals("cancel")) {
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        } else {
            resp.code = args;
        }
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String entry = app.getPackageName() + ".wxapi.WXEntryActivity";
        Intent intent = new Intent().setClassName(app, entry).putExtras(extras);
        // Unlike on a phone, where the entry activity coming to the front would pause the one
        // there, it is built on its own here: it is not pushed onto activities, the activity in
        // front is not paused, and later pause, resume and back lines never reach it.
        Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity.class), intent).setup();
        System.out.println("activity " + entry);
    }

    /** contact <name> <number> [mobile|home]; quote a name or number that has spaces. */
    private void contact(String args) {
        List<String> words = new ArrayList<>();
        Matcher matcher = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(args);
        while (matcher.find()) {
            words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        }
        int type = words.size() > 2 && words.get(2).equals("home") ? Phone.TYPE_HOME : Phone.TYPE_MOBILE;
        ContactsProvider.addContact(app, words.get(0), words.get(1), type);
    }

    /** Runs the main looper and waits for background work until all is quiet a while, bounded in time. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MS;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            boolean active = !shadowMainLooper().isIdle() || busyInBackground();
            shadowMainLooper().idle();
            quiet = active ? 0 : quiet + 1;
            Thread.sleep(20);
        }
    }

    private static boolean busyInBackground() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                for (String prefix : BACKGROUND_WORK) {
                    if (frame.getClassName().startsWith(prefix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Prints what the line brought about: modules (anew after a JS reload), activities started (the app's
     *  own are launched),
     *  notifications posted or changed, toasts shown, requests sent to WeChat. */
    private void report() throws Exception {
        if (reactContext != reactInstanceManager().getCurrentReactContext()) {
            reactContext = reactInstanceManager().getCurrentReactContext();
            for (NativeModule module : reactInstanceManager().getNativeModules().values()) {
                Map<String, Object> constants = ((ReactContextBaseJavaModule) module).getConstants();
                System.out.println("module " + module.getName() + (constants == null ? "" : " " + new JSONObject(constants)));
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("activity " + describe(intent));
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                launch(intent);
            }
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            String text = describe(posted.getNotification());
            if (!text.equals(notifications.put(posted.getId(), text))) {
                System.out.println("notification " + posted.getId() + " " + text);
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            System.out.println("toast " + text);
        }
        for (; wechatSeen < WXAPIFactory.sentRequests.size(); wechatSeen++) {
            System.out.println("wechat " + describe(WXAPIFactory.sentRequests.get(wechatSeen)));
        }
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        if (intent.getType() != null) {
            text.append(" type=").append(intent.getType());
        }
        if (intent.getData() != null) {
            text.append(" data=").append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            text.append(' ').append(key).append('=').append(value instanceof Intent ? "{" + describe((Intent) value) + "}" : value);
        }
        return text.toString();
    }

    /** The texts a notification shows: its layout's TextViews if the layout is the app's (0x7f...), else its
     *  title and text. */
    private String describe(Notification notification) {
        List<String> texts = new ArrayList<>();
        if (notification.contentView != null && notification.contentView.getLayoutId() >>> 24 == 0x7f) {
            collectTexts(notification.contentView.apply(app, new FrameLayout(app)), texts);
        } else {
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return String.join(" | ", texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String describe(BaseReq req) throws Exception {
        JSONObject fields = new JSONObject();
        if (req instanceof SendAuth.Req) {
            fields.put("scope", ((SendAuth.Req) req).scope).put("state", ((SendAuth.Req) req).state);
            return "SendAuth.Req " + fields;
        }
        SendMessageToWX.Req share = (SendMessageToWX.Req) req;
        fields.put("scene", share.scene == SendMessageToWX.Req.WXSceneSession ? "session" : "timeline")
            .put("title", share.message.title).put("description", share.message.description)
            .put("webpageUrl", ((WXWebpageObject) share.message.mediaObject).webpageUrl)
            .put("thumbData", share.message.thumbData == null ? 0 : share.message.thumbData.length);
        return "SendMessageToWX.Req " + fields;
    }
}
