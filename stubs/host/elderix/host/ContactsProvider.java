// Stand-in for the phone's contacts provider (no phone here): ContactsContract's contacts and
// phones tables, in memory, with the columns ContactsManager reads. Phones are selected by
// "contact_id=N"; a contact with the same name gets the new number too.
package elderix.host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {

    private static final String[] CONTACT_COLUMNS = {Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER};
    private static final String[] PHONE_COLUMNS = {Phone._ID, Phone.CONTACT_ID, Phone.DATA1, Phone.DATA2};

    private final List<Object[]> contacts = new ArrayList<>();
    private final List<Object[]> phones = new ArrayList<>();

    /** Puts the provider in place of the phone's, for the running app. */
    public static void register() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** A contact with one number; type is a Phone.TYPE_* value. */
    public static void addContact(Context context, String name, String number, int type) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues contact = new ContentValues();
        contact.put(Contacts.DISPLAY_NAME, name);
        long id = ContentUris.parseId(resolver.insert(Contacts.CONTENT_URI, contact));
        ContentValues phone = new ContentValues();
        phone.put(Phone.CONTACT_ID, id);
        phone.put(Phone.DATA1, number);
        phone.put(Phone.DATA2, type);
        resolver.insert(Phone.CONTENT_URI, phone);
    }

    private static boolean isPhones(Uri uri) {
        return uri.getPath().startsWith(Phone.CONTENT_URI.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!isPhones(uri)) {
            MatrixCursor cursor = new MatrixCursor(CONTACT_COLUMNS);
            for (Object[] row : contacts) {
                cursor.addRow(row);
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(PHONE_COLUMNS);
        String contactId = selection == null ? null : selection.substring(selection.indexOf('=') + 1).trim();
        for (Object[] row : phones) {
            if (contactId == null || contactId.equals(String.valueOf(row[1]))) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (isPhones(uri)) {
            long contactId = values.getAsLong(Phone.CONTACT_ID);
            phones.add(new Object[] {phones.size() + 1, contactId, values.getAsString(Phone.DATA1), values.getAsInteger(Phone.DATA2)});
            contacts.get((int) contactId - 1)[2] = 1;
            return ContentUris.withAppendedId(uri, phones.size());
        }
        String name = values.getAsString(Contacts.DISPLAY_NAME);
        for (Object[] row : contacts) {
            if (row[1].equals(name)) {
                return ContentUris.withAppendedId(uri, (Integer) row[0]);
            }
        }
        contacts.add(new Object[] {contacts.size() + 1, name, 0});
        return ContentUris.withAppendedId(uri, contacts.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Does nothing and reports 0 rows, where the platform's contacts provider deletes the matching
     * rows; update below likewise changes nothing and reports 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
