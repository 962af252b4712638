// Stand-in for the JPush SDK's app-download message (the SDK is not served).
package cn.jpush.android.data;

public class ApkMessage extends PushMessage {

    public String apkPath;
    public boolean useCustomLabel;
    public String label;
    public String packageName;
    /** Nothing to install when this package is there at checkVersion (a version code) or later. */
    public String checkPackage;
    public int checkVersion;
    public boolean showNotification;
    public boolean autoInstall;
}
