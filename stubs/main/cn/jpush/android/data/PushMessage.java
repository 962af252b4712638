// Stand-in for the JPush SDK's pushed message (the SDK is not served): the fields and checks that
// the vendored JPush files read.
package cn.jpush.android.data;

import java.io.Serializable;

public class PushMessage implements Serializable {

    public String messageId;
    public String title;
    public String content;
    /** Where the message's file is downloaded from. */
    public String url;
    public String action;
    public int downloadRetry;
    public boolean readyToDownload;
    public boolean skipDownload;
    public boolean needReport;
    public boolean silent;
    /** The notification stays until the user acts on it. */
    public boolean recover;

    public boolean isApk() {
        return this instanceof ApkMessage;
    }

    public boolean isTextMessage() {
        return this instanceof TextMessage;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean mustRecover() {
        return recover;
    }
}
