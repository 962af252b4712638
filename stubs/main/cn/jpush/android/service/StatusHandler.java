// Stand-in for the JPush SDK's download status handler (the SDK is not served): the download
// service's status messages, on the main thread. 0: no storage to download to.
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.jpush.android.util.Logger;

class StatusHandler extends Handler {

    static final int NO_STORAGE = 0;

    private final Context context;

    StatusHandler(DownloadService service, Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == NO_STORAGE) {
            Logger.warn("JPush", "no storage for downloads");
            Toast.makeText(context, "No storage for downloads", Toast.LENGTH_LONG).show();
        }
    }
}
