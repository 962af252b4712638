/*
 * Robolectric tests of the app's React Native modules, each fetched by name through module(...)
 * inherited from AppTestBase. They cover the order the package registers its modules in, contact
 * reading through a test content provider, listing, deleting and opening files in the app's files
 * folder, opening React views in their own activity, the keyboard-height callback and QR bitmap
 * drawing. Results come from three places: callbacks collected into local lists, the events list
 * of strings of the form "eventName json", and activities the shadow application records as
 * started. Events and results are read by position, so the order of calls inside each test
 * matters.
 */
package com.elderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.elderix.contacts.ContactsManager;
import com.elderix.directory.DirectoryManager;
import com.elderix.keyboardNotification.NotificationManager;
import com.elderix.qrcode.encoding.EncodingHandler;
import com.elderix.rnControl.RNViewActivity;
import com.elderix.rnControl.RNViewManager;
import com.elderix.rnControl.TestRNViewActivity;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import elderix.host.ContactsProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest extends AppTestBase {

    @Test
    public void packageRegistersEveryModuleUnderItsName() {
        // The key set is copied into a list and compared with a list, so order is checked as well
        // as membership. The native module map must keep the order in which the package adds its
        // modules, and adding, renaming or moving any of the twelve modules means updating this
        // list.
        assertEquals(Arrays.asList("LoginManager", "ContactsManager", "DirectoryManager", "AndroidNotification",
                "NotificationManager", "ShareManager", "RNViewManager", "CookiesManager", "ShowShareViewManager",
                "UmengManager", "EditorManager", "MeetManager"),
                new ArrayList<>(reactInstanceManager().getNativeModules().keySet()));
    }

    @Test
    public void getContactsGivesMobileNumbersWithoutDashesOrSpaces() throws Exception {
        ContactsManager contacts = module("ContactsManager");
        List<Object> results = new ArrayList<>();
        // no provider to read: the error is called back
        contacts.getContacts(args -> results.add(args[0]));
        // getContacts answers only through its callback, so the test waits for the first result to
        // arrive before parsing its JSON.
        runUntil(() -> results.size() == 1);
        assertEquals("FAILED", new JSONObject(results.get(0).toString()).getString("STATUS"));

        // The provider is registered here but holds no rows, and the answer is still FAILED. An
        // empty address book is therefore reported as a failure, not as an empty SUCCESS list.
        ContactsProvider.register();
        results.clear();
        contacts.getContacts(args -> results.add(args[0]));
        runUntil(() -> results.size() == 1);
        assertEquals("FAILED", new JSONObject(results.get(0).toString()).getString("STATUS"));

        // Worked case: 138-0013 8000 comes back as 13800138000, with dashes and spaces stripped.
        // The home-type number of the same contact is left out, and contacts keep the order they
        // were added in.
        ContactsProvider.addContact(app, "Li Lei", "138-0013 8000", Phone.TYPE_MOBILE);
        ContactsProvider.addContact(app, "Li Lei", "010 5555-1234", Phone.TYPE_HOME);
        ContactsProvider.addContact(app, "Han", "139 0000 0000", Phone.TYPE_MOBILE);
        // results was not cleared after the previous call, so the FAILED answer stays at index 0
        // and the new answer is expected at index 1.
        contacts.getContacts(args -> results.add(args[0]));
        runUntil(() -> results.size() == 2);
        JSONObject res = new JSONObject(results.get(1).toString());
        assertEquals("SUCCESS", res.getString("STATUS"));
        assertEquals("[{\"displayName\":\"Li Lei\",\"phoneNumber\":\"13800138000\"},"
                + "{\"displayName\":\"Han\",\"phoneNumber\":\"13900000000\"}]", res.getString("CONTACTS"));
    }

    @Test
    public void downloadedFilesAreListedDeletedAndShown() throws Exception {
        DirectoryManager directory = module("DirectoryManager");
        // Three files: one named with the #YQX# separator and one without, both in the files
        // folder, and one with the separator in the folder above.
        File files = app.getFilesDir();
        assertTrue(new File(files, "1#YQX#plan.pdf").createNewFile());
        assertTrue(new File(files, "notes.txt").createNewFile());
        File outside = new File(files.getParentFile(), "2#YQX#secret.pdf");
        assertTrue(outside.createNewFile());

        directory.showDownloadedYFiles();
        // The listing holds both files in the files folder, with or without the separator, and
        // nothing from the parent folder. It is compared as a set because order is not checked.
        JSONObject shown = new JSONObject(events.get(0).substring("showDownLoadedYFile ".length()));
        assertEquals(new HashSet<>(Arrays.asList("1#YQX#plan.pdf", "notes.txt")), toSet(shown.getJSONArray("files")));

        // names without the separator are left alone
        directory.deleteDownloadedYFiles(new JavaOnlyArray(new JSONArray("[\"1#YQX#plan.pdf\", \"notes.txt\"]")));
        // The status is successful even though notes.txt was skipped, so skipped names do not
        // count as failures.
        assertEquals("deleteDownLoadedYFiles {\"status\":\"successful\"}", events.get(1));
        assertFalse(new File(files, "1#YQX#plan.pdf").exists());
        assertTrue(new File(files, "notes.txt").exists());
        // A name that reaches the parent folder through ../ is not deleted, and it turns the
        // status to failed.
        directory.deleteDownloadedYFiles(new JavaOnlyArray(new JSONArray("[\"../2#YQX#secret.pdf\"]")));
        assertEquals("deleteDownLoadedYFiles {\"status\":\"failed\"}", events.get(2));
        assertTrue(outside.exists());

        directory.showDocumentWithFileName("3#YQX#photo.JPG");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(Uri.fromFile(new File(files, "3#YQX#photo.JPG")), view.getData());
        directory.showDocumentWithFileName("4#YQX#talk.mp4");
        assertEquals("video/*", shadowOf(app).getNextStartedActivity().getType());
        directory.showDocumentWithFileName("5#YQX#plan.pdf");
        assertEquals("*/*", shadowOf(app).getNextStartedActivity().getType());
        directory.showDocumentWithFileName("../2#YQX#secret.pdf");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Collects a JSON array's strings so listings can be compared without regard to order;
     * duplicate names would collapse into one.
     */
    private static HashSet<String> toSet(JSONArray array) throws Exception {
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.getString(i));
        }
        return set;
    }

    @Test
    public void showRNViewOpensTheNamedViewAndReloadJsMakesANewContext() {
        RNViewManager rnView = module("RNViewManager");
        List<String> components = new ArrayList<>();
        // Replaces the JS AppRegistry module with a lambda, so each component the native side asks
        // JS to run is recorded by name.
        reactInstanceManager().getCurrentReactContext().setJSModule(AppRegistry.class, (name, params) -> components.add(name));
        rnView.showRNView("introduction");
        // showRNView only starts TestRNViewActivity. The component is run once that activity is
        // built through setup.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TestRNViewActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(TestRNViewActivity.class, started).setup();
        assertEquals(Arrays.asList("introduction"), components);
        // RCT_COMPONENT_NAME opens the plain RNViewActivity instead, and elderix opens nothing.
        rnView.showRNView("RCT_COMPONENT_NAME");
        assertEquals(RNViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        rnView.showRNView("elderix");
        assertNull(shadowOf(app).getNextStartedActivity());

        Object before = reactInstanceManager().getCurrentReactContext();
        // reloadJs swaps in a new React context, and a later lookup gives a new RNViewManager. A
        // module reference kept across a reload therefore belongs to the old context.
        rnView.reloadJs();
        assertNotSame(before, reactInstanceManager().getCurrentReactContext());
        assertNotSame(rnView, module("RNViewManager"));
    }

    @Test
    public void keyboardHeightIsCalledBackOnlyWhileAKeyboardIsShown() {
        NotificationManager keyboard = module("NotificationManager");
        List<Object> heights = new ArrayList<>();
        // While the display is as tall as the content, no keyboard counts as shown and the
        // callback is never invoked.
        keyboard.getKeyboardHeigthWithCallback(args -> heights.add(args[0]));
        assertEquals(0, heights.size());

        // the visible display frame (the display's size here) loses the keyboard's 300 px of the content
        int contentHeight = main.get().findViewById(android.R.id.content).getHeight();
        // Worked case: with content 1000 px high, the display becomes 700 px and the callback gets
        // 300, the difference.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(contentHeight - 300);
        keyboard.getKeyboardHeigthWithCallback(args -> heights.add(args[0]));
        assertEquals(Arrays.asList((Object) 300), heights);
    }

    @Test
    public void qrCodeIsBlackWhereTheMatrixIsSet() throws Exception {
        Bitmap bitmap = EncodingHandler.createQRCode("https://docs.example/d/1", 120);
        assertEquals(120, bitmap.getWidth());
        assertEquals(120, bitmap.getHeight());
        BitMatrix matrix = new MultiFormatWriter().encode("https://docs.example/d/1", BarcodeFormat.QR_CODE, 120, 120,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                // Each pixel is opaque black, 0xff000000, where ZXing's matrix for the same text,
                // size and utf-8 hint is set, and 0 elsewhere, which is fully transparent rather
                // than white.
                assertEquals(matrix.get(x, y) ? 0xff000000 : 0, bitmap.getPixel(x, y));
            }
        }
    }
}
