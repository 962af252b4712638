/*
 * Reads the device address book through the ContentResolver and gives JavaScript a list of name
 * and mobile-number pairs. getContacts subscribes an RxJava Observable whose emitPhoneContacts
 * step calls getPhoneContacts on an IO thread, then passes the resulting map to the JavaScript
 * callback on the main thread. getPhoneContacts walks every contact and runs a second query for
 * the phone rows of each contact that reports a number. It keeps mobile-type numbers with dashes
 * and spaces removed and serialises the kept pairs to JSON with Gson.
 */
package com.elderix.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContactsManager extends ReactContextBaseJavaModule {

    private static final String TAG = ContactsManager.class.getSimpleName();
    /**
     * Keys of the map returned to JavaScript: STATUS is "SUCCESS" or "FAILED", CONTACTS carries
     * the JSON array on success and MSG the reason on failure.
     */
    private static final String CONTACTS = "CONTACTS";
    private static final String MSG = "MSG";
    private static final String STATUS = "STATUS";
    // 系统提供的联系人内容提供者的访问Uri， 已经由Android封装，只需要访问ContentProvider相应的数据表即可
    private final static Uri CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI;

    // 电话号码URL
    private final static Uri PHONES_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    private final static String _ID = ContactsContract.Contacts._ID;
    private final static String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
    private final static String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;
    private final static String CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
    /**
     * In phone rows DATA1 holds the number text and DATA2 the numeric type code that
     * isMobilePhoneNumber compares.
     */
    private final static String PHONE_NUMBER = ContactsContract.CommonDataKinds.Phone.DATA1;
    private final static String PHONE_TYPE = ContactsContract.CommonDataKinds.Phone.DATA2;

    public ContactsManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return ContactsManager.class.getSimpleName();
    }

    private boolean isMobilePhoneNumber(int phone_type) {
        // if == PHONE_TYPE_MOBILE then is mobile phone number, else not.
        return phone_type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
    }


    /**
     * Runs both queries synchronously on the calling thread. Each kept number becomes its own
     * ContactBean, so a contact with two mobile numbers appears twice and a contact with only home
     * or work numbers does not appear.
     */
    public WritableMap getPhoneContacts() {
        ContactBean contactBean;
        List<ContactBean> contactList = new ArrayList<ContactBean>();

        WritableMap res = Arguments.createMap();

        Gson gson = new Gson();

        ContentResolver resolver = getReactApplicationContext().getContentResolver();
        // 获取手机联系人
        Cursor contactsCursor = resolver.query(CONTACTS_URI,
                null,
                null,
                null,
                null);

        // A query with zero rows is reported as FAILED with no CONTACTS key, since lack of
        // permission and an empty address book are not told apart here.
        if (contactsCursor.getCount() == 0) {
            res.putString(STATUS, "FAILED");
            res.putString(MSG, "No permission or has not contacts");
        } else {

            while (contactsCursor.moveToNext()) {
                //得到联系人ID
                int contactId = contactsCursor
                        .getInt(contactsCursor.getColumnIndex(_ID));
                //得到联系人名称
                String contactName = contactsCursor
                        .getString(contactsCursor.getColumnIndex(DISPLAY_NAME));

                // The numeric ID is appended directly, giving a selection such as contact_id=42
                // that limits the phone query to this contact.
                String phoneSelection = CONTACT_ID + "=" + contactId;

                //通过 HAS_PHONE_NUMBER 字段判断联系人是否有号码
                int phoneCount = contactsCursor.getInt(contactsCursor
                        .getColumnIndex(HAS_PHONE_NUMBER));

                // Contacts whose HAS_PHONE_NUMBER is 0 skip the second query.
                if (phoneCount > 0) {
                    //得到手机号码
                    Cursor phones = resolver.query(PHONES_URI,
                            null,
                            phoneSelection,
                            null,
                            null);

                    // 一个联系人可能有多个号码，需要遍历
                    while (phones.moveToNext()) {

                        String phoneNumber = phones.getString(phones
                                .getColumnIndex(PHONE_NUMBER));

                        // Strips separators, so "555-01 23" becomes "5550123"; parentheses or a
                        // leading plus stay.
                        phoneNumber = phoneNumber.replace("-", "");
                        phoneNumber = phoneNumber.replace(" ", "");

                        int phoneType = phones.getInt(phones
                                .getColumnIndex(PHONE_TYPE));

                        if (isMobilePhoneNumber(phoneType)) {
                            contactBean = new ContactBean();

                            contactBean.setDisplayName(contactName);
                            contactBean.setPhoneNumber(phoneNumber);

                            contactList.add(contactBean);
                        }
                    }

                    // Each per-contact cursor is closed before the next contact is read; the outer
                    // cursor is closed after either branch.
                    phones.close();
                }
            }

            // If no mobile numbers were found this is "[]" and the status is still SUCCESS.
            String contacts = gson.toJson(contactList);
            // 成功获取联系人
            res.putString(STATUS, "SUCCESS");
            res.putString(CONTACTS, contacts);
        }
        contactsCursor.close();

        return res;
    }

    @ReactMethod
    public void getContacts(final Callback callback) {

        // The Observable emits one map; subscribeOn moves the content queries off the JavaScript
        // thread and observeOn brings the result to the main thread before the callback runs.
        Observable.create(new Observable.OnSubscribe<WritableMap>() {
            @Override
            public void call(Subscriber<? super WritableMap> subscriber) {
                emitPhoneContacts(subscriber);
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WritableMap>() {
                    @Override
                    public void call(WritableMap res) {
                        callback.invoke(res);
                    }
                }, new Action1<Throwable>() {
                    // Exceptions thrown while querying or reading the cursors arrive here, so
                    // JavaScript gets a FAILED map with the exception text instead of no answer.
                    @Override
                    public void call(Throwable throwable) {
                        WritableMap res = Arguments.createMap();
                        res.putString(STATUS, "FAILED");
                        res.putString(MSG, throwable.toString());
                        callback.invoke(res);
                    }
                });
    }

    /**
     * Emits a single onNext and never calls onCompleted; an exception thrown by getPhoneContacts
     * reaches the subscriber's error action.
     */
    void emitPhoneContacts(Subscriber<? super WritableMap> subscriber) {
        WritableMap res = getPhoneContacts();
        subscriber.onNext(res);
    }
}
