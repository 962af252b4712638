// Stand-in for the JPush SDK's text message with a file (the SDK is not served).
package cn.jpush.android.data;

public class TextMessage extends PushMessage {

    public String filePath;
}
