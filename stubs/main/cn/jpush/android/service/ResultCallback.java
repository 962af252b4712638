// Stand-in for the JPush SDK's download callback (the SDK is not served): hands a download's
// progress, end and failure to the download service.
package cn.jpush.android.service;

import cn.jpush.android.data.PushMessage;

class ResultCallback {

    private final DownloadService service;
    /** No progress notification (silent, already installed, or text). */
    private final boolean quiet;
    private final int notificationId;

    ResultCallback(DownloadService service, boolean quiet, int notificationId) {
        this.service = service;
        this.quiet = quiet;
        this.notificationId = notificationId;
    }

    void onProgress(PushMessage message, long received, long total) {
        if (!quiet) {
            service.showProgress(message, notificationId, received, total);
        }
    }

    void onDone(PushMessage message) {
        if (!quiet) {
            service.notificationManager.cancel(notificationId);
        }
        DownloadService.onDownloadFinished(service, message);
    }

    void onFailure(PushMessage message, int status) {
        DownloadService.notifyDownloadFailure(service, notificationId, message, status);
    }
}
