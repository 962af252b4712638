// Stand-in for the JPush SDK's downloader (the SDK is not served): downloads a message's file when
// the network is up, trying once more after a wait. Failure statuses: 1 waiting for the network
// (the message stays queued, ready for DownloadService.dispatchPending), 2 download failed,
// 3 nothing to download.
package cn.jpush.android.service;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import cn.jpush.android.data.ApkMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.data.TextMessage;
import cn.jpush.android.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class NetworkState {

    static volatile boolean connected = true;

    static boolean canRetry(int status) {
        return status == 1 || status == 2;
    }

    /** Downloads at once; cache keeps each finished message's file path by message id. */
    NetworkState(DownloadService service, PushMessage message, Bundle cache, ResultCallback callback, int retryWaitMs) {
        String path = cache.getString(message.messageId);
        if (path == null || !new File(path).exists()) {
            if (StringUtils.isEmpty(message.url)) {
                fail(message, callback, 3);
                return;
            }
            if (!connected) {
                message.readyToDownload = true;
                callback.onFailure(message, 1);
                return;
            }
            String name = Uri.parse(message.url).getLastPathSegment();
            File file = new File(service.getExternalFilesDir(null), name != null ? name : message.messageId);
            try {
                download(message, file, callback);
            } catch (IOException e) {
                SystemClock.sleep(retryWaitMs);
                try {
                    download(message, file, callback);
                } catch (IOException again) {
                    fail(message, callback, 2);
                    return;
                }
            }
            path = file.getPath();
            cache.putString(message.messageId, path);
        }
        if (message.isApk()) {
            ((ApkMessage) message).apkPath = path;
        } else if (message.isTextMessage()) {
            ((TextMessage) message).filePath = path;
        }
        DownloadService.pendingDownloads.remove(message);
        callback.onDone(message);
    }

    private static void fail(PushMessage message, ResultCallback callback, int status) {
        DownloadService.pendingDownloads.remove(message);
        callback.onFailure(message, status);
    }

    private static void download(PushMessage message, File file, ResultCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(message.url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long received = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    received += n;
                    callback.onProgress(message, received, total);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
