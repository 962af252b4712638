// Stand-in for the JPush SDK's download service handler (the SDK is not served): the service's
// handler on the main thread.
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;

class ServiceHandler extends Handler {

    ServiceHandler(DownloadService service) {
        super(Looper.getMainLooper());
    }
}
