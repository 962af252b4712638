/*
 * Collects the string keys, event names, request codes and build flags that other code passes
 * between components, plus static getters that build the server base address and four sub-path
 * prefixes from one root. Every prefix getter calls getUrlPrefix, so changing that one return
 * value moves all four. getDomainName holds the host as a separate literal without the scheme, so
 * it must be kept in step with getUrlPrefix by hand.
 */
package com.elderix.utils;

import android.os.Build;

public final class ElderixConstants {

    /**
     * Root of every address built below. The returned text has the scheme and host but no trailing
     * slash, so each sub-prefix getter supplies its own leading slash.
     */
    public static String getUrlPrefix() {
        return "https://docs.example";
    }

    /**
     * Appends a one-letter path to the root, giving getUrlPrefix() + "/e". The three getters below
     * follow the same pattern with their own letters.
     */
    public static String getMerlotPrefix() {
        return getUrlPrefix() + "/e";
    }

    public static String getShowPrefix() {
        return getUrlPrefix() + "/p";
    }

    public static String getVodkaPrefix() {
        return getUrlPrefix() + "/d";
    }

    public static String getTequilaPrefix() {
        return getUrlPrefix() + "/s";
    }

    /**
     * A separate literal, not parsed out of getUrlPrefix, so editing only one of the two lets them
     * drift apart.
     */
    public static String getDomainName() {
        return "docs.example";
    }

    // IN DEBUG MODE?
    public static final String IS_DEBUG_MODE = "IS_DEBUG_MODE";

    // BROADCAST
    public static final String BROADCAST_WECHAT = "BROADCAST_WECHAT";
    /**
     * Broadcast action names whose values equal their constant names, so a sender and a receiver
     * must use the same constant to match.
     */
    public static final String BROADCAST_NOTIFICATION = "BROADCAST_NOTIFICATION";

    // CONSTANTS
    public static final String APP_VERSION = "AppVersion";
    /**
     * These are key names, not the addresses themselves: URL_PREFIX is the literal text
     * "UrlPrefix", while the address comes from getUrlPrefix().
     */
    public static final String RCT_COMPONENT_NAME = "RCT_COMPONENT_NAME";
    public static final String URL_PREFIX = "UrlPrefix";
    public static final String MERLOT_PREFIX = "MerlotPrefix";
    public static final String SHOW_PREFIX = "ShowPrefix";
    public static final String VODKA_PREFIX = "VodkaPrefix";
    public static final String TEQUILA_PREFIX = "TequilaPrefix";

    public static final String COMPONENT_ELDERIX = "elderix";
    public static final String COMPONENT_NATIVE = "NativeCompoment";
    public static final String COMPONENT_REGISTRATION = "registration";
    public static final String COMPONENT_INTRODUCTION = "introduction";

    public static final String COMPONENT_PARAMS_INIT_ID = "initID";
    public static final String COMPONENT_PARAMS_CONTACTS_SCREEN = "DOMAIN_CONTACTS_SCREEN";
    public static final String COMPONENT_PARAMS_SELECT_DOCUMENT = "SELECT_DOCUMENT_SCREEN";
    public static final String COMPONENT_PARAMS_SELECT_FRIENDS = "SELECTED_FRIENDS_SCREEN";

    /**
     * RESPONSE_STATUS, WECHAT_LOGIN_STATUS and EVENT_STATUS all hold "status", so a map keyed by
     * any of them uses the same slot.
     */
    public static final String RESPONSE_STATUS = "status";
    public static final String RESPONSE_ERROR = "error";

    public static final String IS_WECHAT_INSTALLED = "isWechatInstalled";
    public static final String WECHAT_LOGIN_STATUS = "status";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_CODE = "code";

    public static final String COOKIE_NAME = "cookieName";
    public static final String COOKIE_VALUE = "cookieValue";
    public static final String UNIONID = "unionID";
    public static final String REDIRCT_URL = "redirectUrl";
    public static final String EXPIREDTIME_IN_MILLS = "expiredTimeInMills";
    public static final String HOME_ID = "homeId";

    public static final String USER_AGENT = "elderix-android";

    /**
     * A compile-time constant, so the compiler inlines it into callers and branches on it are
     * fixed at build time. IS_ANDROID_TV_MODE below is only the key name used to pass the mode.
     */
    public static final boolean IS_ANDROID_TV = false;

    public static final String IS_ANDROID_TV_MODE = "IS_ANDROID_TV";

    public static final String EXTRA_URI = "extraUri";

    public static final String YFILE_CUSTOM_SEPARATOR = "#YQX#";

    public static final String EVENT_STATUS = "status";
    /**
     * Values stored under EVENT_STATUS; compare them with equals, since they are plain strings.
     */
    public static final String EVENT_STATUS_SUCCESSFUL = "successful";
    public static final String EVENT_STATUS_FAILED = "failed";

    // HTTP GET/POST
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";

    /**
     * Field names for conference data, where the user entries sit under CONFERENCE_USERS and each
     * carries the name, id and photo keys below.
     */
    public static final String CONFERENCE_ID = "ID";
    public static final String CONFERENCE_NAME = "conference_name";
    public static final String CONFERENCE_START_TIME = "start_time";
    public static final String CONFERENCE_AGORA_ID = "agora_uid";
    public static final String CONFERENCE_LAUNCH_SELF = "self";

    public static final String CONFERENCE_USERS = "users";
    public static final String CONFERENCE_USER_NAME = "name";
    public static final String CONFERENCE_USER_ID = "yqx_user_id";
    public static final String CONFERENCE_USER_PHOTO_URL = "user_photo_url";

    public static final String PRESENT_USER_ID = "presentUserId";
    public static final String CONFERENCE_ROLE = "role";

    // EMIT/ON STRING
    public static final String EMIT_GET_CONFERENCE_ID = "getConferenceID";

    public static final String EXTRAS_MESSAGE_TYPE = "messageType";
    public static final String EXTRAS_MESSAGE_CONFERENCE = "conference";
    public static final String EXTRAS_CONFERENCE_ID = "conferenceId";
    public static final String EXTRAS_AGORA_UID = "agoraUid";
    public static final String EXTRAS_SENDER_PHOTO_URL = "senderPhotoUrl";
    public static final String EXTRAS_SENDER_NAME = "senderName";
    public static final String EXTRAS_DID = "DID";
    public static final String EXTRAS_YQX_USER_ID = "yqxUserId";
    public static final String EXTRAS_DOC_TITLE = "docTitle";

    // mode
    public static final boolean IS_ABOVE_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Extra key for the text of a notification message.
     */
    public static final String NOTIFICATION_MESSAGE_CONTENT = "messageContent";

    // REQUEST CODE
    public static final int REQUEST_UPLOAD_MANAGER_UPLOAD = 0;
    /**
     * Request codes 0 through 6 are distinct, so a result handler can tell which launch produced a
     * result. A new code must not reuse one of these values.
     */
    public static final int REQUEST_LAUNCH_IMAGE_CAPTURE_IMAGE_PICKER = 1;
    public static final int REQUEST_LAUNCH_IMAGE_LIBRARY_IMAGE_PICKER = 2;
    public static final int REQUEST_LAUNCH_VIDEO_LIBRARY_IMAGE_PICKER = 3;
    public static final int REQUEST_LAUNCH_VIDEO_CAPTURE_IMAGE_PICKER = 4;
    public static final int REQUEST_QRCODE_SCAN = 5;
    public static final int REQUEST_QRCODE_CHOOSE_PIC = 6;

    //Google Analytics
    public static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";

    // screen orientation
    public static final String ORIENTATION_LANDSCAPE = "LANDSCAPE";
    public static final String ORIENTATION_PORTRAIT = "PORTRAIT";
    /**
     * ORIENTATION_NULL is the four-character text "null", not a Java null reference, so compare it
     * with equals.
     */
    public static final String ORIENTATION_NULL = "null";
    public static final String ORIENTATION_UNKNOWN = "UNKNOWN";

    /**
     * Event names sent when orientation changes, one general and one for a specific orientation.
     */
    public static final String ORIENTATION_DID_CHANGE_EVENT = "orientationDidChange";
    public static final String SPECIFIC_ORIENTATION_DID_CHANGE_EVENT = "specificOrientationDidChange";

    /**
     * Intent name and extra key used to pass a new Configuration after a configuration change.
     */
    public static final String ORIENTATION_INTENT_CONFIGURATION_CHANGE = "onConfigurationChanged";
    public static final String ORIENTATION_INTENT_CONFIG_NAME = "newConfig";

    public static final String JAVA_ACTIVITY_LOG_TAG = "JAVA_ACTIVITY";

    // Build flavor
    public static final String FLAVOR_AGORA = "agora";
    /**
     * Flavor names compared against the build flavor, so their spelling must match the flavor
     * names exactly.
     */
    public static final String FLAVOR_DEV = "dev";
    public static final String FLAVOR_STAGING = "staging";
    public static final String FLAVOR_PROD = "prod";

}
