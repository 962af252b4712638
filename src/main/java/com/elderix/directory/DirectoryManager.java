/*
 * Downloads files into the app's internal files directory, lists, deletes and opens them, and
 * reports each outcome to JavaScript as an app event rather than through a callback.
 * downloadYFileWithUrl answers at once if the file exists, otherwise it starts a DownloadTask that
 * builds a notification with notificationInit, streams the HTTP body to disk, refreshes the
 * notification in onProgressUpdate and emits downLoadYFile from onPostExecute. Size, byte count,
 * title and notification are module fields, not task fields, so they describe whichever download
 * set them last. Deleting and opening first check the resolved path with isInFilesDir.
 */
package com.elderix.directory;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.loopj.android.http.AsyncHttpClient;
import com.elderix.MainActivity;
import com.elderix.R;
import com.elderix.ElderixApplication;
import com.elderix.utils.ElderixConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Nullable;

public class DirectoryManager extends ReactContextBaseJavaModule {

    /**
     * Event names JavaScript listens for; every payload has a "status" string, and the listing
     * event adds a "files" array.
     */
    private static final String SHOW_DOWNLOADED_YFILE_EVENT = "showDownLoadedYFile";
    private static final String DELETE_DOWNLOADED_YFILES_EVENT = "deleteDownLoadedYFiles";
    private static final String DOWNLOAD_YFILE_EVENT = "downLoadYFile";

    private NotificationManager mNotificationManager = null;
    private Notification mNotification;
    /**
     * Serves as both the notification ID and the PendingIntent request code; onPostExecute raises
     * it by 2, so successive downloads use 1, 3, 5 and a finished download's notification is not
     * overwritten by the next.
     */
    private static int NOTIFICATION_NUMBER = 1;

    /**
     * Written on the background thread by doInBackground and read on the UI thread by
     * onProgressUpdate.
     */
    private int totalFileSize = 0;
    private int downLoadFileSize = 0;
    private String fileName = "";

    private File filesDir = null;

    @Override
    public String getName() {
        return DirectoryManager.class.getSimpleName();
    }

    public DirectoryManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Every stored, listed, deleted or opened file is resolved against this directory.
        filesDir = ElderixApplication.getContext().getFilesDir();
    }

    /**
     * Takes the source URL and stored file name as its first two parameters and returns null on
     * success or the exception text on failure; progress values are whole percentages.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            notificationInit(ElderixApplication.getContext());
            // The notification title is the text after the last "#YQX#" marker, so
            // "a1#YQX#report.pdf" is shown as "report.pdf" while the file is stored under the full
            // name.
            fileName = sUrl[1].substring(sUrl[1].lastIndexOf("#YQX#") +
                    "#YQX#".length(), sUrl[1].length());
            HttpURLConnection urlConnection = null;
            InputStream input = null;
            FileOutputStream output = null;
            try {
                URL url = new URL(sUrl[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // The Content-Length in bytes is the denominator for percentages and the maximum
                // of the notification progress bar.
                totalFileSize = urlConnection.getContentLength();
                downLoadFileSize = 0;
                int lastProgress = 0;

                input = urlConnection.getInputStream();
                // openFileOutput writes into the same files directory that downloadYFileWithUrl
                // checks for an existing file.
                output = ElderixApplication.getContext()
                        .openFileOutput(sUrl[1], Context.MODE_WORLD_READABLE);

                byte[] buffer = new byte[1024 * 1024 * 1];
                int count = 0;

                while ((count = input.read(buffer)) > 0) {
                    output.write(buffer, 0, count);

                    downLoadFileSize += count;
                    // Example: 512000 of 2048000 bytes gives 25; an update is published only when
                    // the percentage has moved by at least one point.
                    int progress = (int) ((float) downLoadFileSize / totalFileSize * 100);
                    if (progress - lastProgress >= 1) {
                        publishProgress(progress);
                        lastProgress = progress;
                    }
                }
                input.close();
                output.flush();
                output.close();
            } catch (IOException e) {
                // On failure both streams are closed quietly, the partial file is removed and the
                // message is returned so onPostExecute reports failed.
                e.printStackTrace();
                AsyncHttpClient.silentCloseInputStream(input);
                AsyncHttpClient.silentCloseOutputStream(output);
                // a partial file would pass for a finished download next time
                ElderixApplication.getContext().deleteFile(sUrl[1]);
                return e.toString();
            } finally {
                // Runs on success and failure alike, releasing the connection once the streams are
                // done.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        /** result: null once the file is whole, else the failure */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread; the event carries only "successful" or "failed", with no file
            // name.
            NOTIFICATION_NUMBER += 2;

            WritableMap map = Arguments.createMap();
            map.putString("status", result == null ? "successful" : "failed");
            sendAppStateChangeEvent(DOWNLOAD_YFILE_EVENT, map);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            float f_file_size = totalFileSize;
            String unit = "B";
            // Picks the unit by whole divisions: below 1024 bytes stays B, 1024 to 1048575 bytes
            // is KB, and anything larger is MB.
            if (totalFileSize / 1024 >= 1 && totalFileSize / 1024 / 1024 == 0) {
                unit = "KB";
                f_file_size = f_file_size / 1024;
            }
            if (totalFileSize / 1024 / 1024 >= 1) {
                unit = "MB";
                f_file_size = (float) totalFileSize / 1024 / 1024;
            }

            // Example: 3500000 bytes is 3.3378 MB, rounded to 3.34; at 50 percent the downloaded
            // part is round(167.0) / 100 = 1.67, shown as "1.67MB/3.34MB". The downloaded figure
            // comes from the percentage, not from downLoadFileSize.
            float totalSize = Math.round(f_file_size * 100) / 100f;
            float downLoadSize = Math.round(totalSize * values[0]) / 100f;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            // The view with the percentage ID is filled with the current time as HH:mm.
            mNotification.contentView.setTextViewText(R.id.notification_progress_percentage,
                    simpleDateFormat.format(new Date()));
            mNotification.contentView.setTextViewText(R.id.notification_progress_title, fileName);
            mNotification.contentView.setTextViewText(R.id.file_size,
                    downLoadSize + unit + "/" + totalSize + unit);
            // The bar takes raw byte counts, not the percentage, as its maximum and progress.
            mNotification.contentView.setProgressBar(R.id.notification_progress_progressbar,
                    totalFileSize, downLoadFileSize, false);
            // Reusing the same ID replaces the notification in place on each update.
            mNotificationManager.notify(NOTIFICATION_NUMBER, mNotification);

        }
    }

    /**
     * Builds a notification with the custom progress layout that opens MainActivity when tapped;
     * the two branches differ only in the icon, with the white logo used when IS_ABOVE_LOLLIPOP is
     * set.
     */
    private void notificationInit(Context context) {

        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                NOTIFICATION_NUMBER, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        mNotificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);

        if (ElderixConstants.IS_ABOVE_LOLLIPOP) {
            mNotification = new Notification();
            mNotification.icon = R.mipmap.ic_logo_white;
            mNotification.contentView = new RemoteViews(
                    ElderixApplication.getContext().getPackageName(),
                    R.layout.notification_progress_view);
            mNotification.contentIntent = pendingIntent;
        } else {
            mNotification = new Notification();
            mNotification.icon = R.mipmap.ic_logo;
            mNotification.contentView = new RemoteViews(
                    ElderixApplication.getContext().getPackageName(),
                    R.layout.notification_progress_view);
            mNotification.contentIntent = pendingIntent;
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, so a name like
     * "../shared_prefs/x" fails. The added separator stops a sibling directory such as files2 from
     * matching files, and filesDir itself does not count. Any IOException yields false.
     */
    private boolean isInFilesDir(File file) {
        try {
            String base = filesDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private String getMIMEType(File file) {
        String type = "*/*";
        String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        String end = name.substring(dotIndex + 1, name.length()).toLowerCase();
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") ||
                end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio/*";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video/*";
        } else
            if (end.equals("jpg") || end.equals("gif") || end.equals("png") ||
                    end.equals("jpeg") || end.equals("bmp")) {
            type = "image/*";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        }
        return type;
    }

    /**
     * Download File with Url to File Storage asynchronously
     * Show download progress in notification bar
     * Download status change notification
     */
    @ReactMethod
    public void downloadYFileWithUrl(String url, String filename) {
        String[] pathFiles = new String[3];

        pathFiles[0] = url;
        pathFiles[1] = filename;
        pathFiles[2] = filesDir.getAbsolutePath();

        // An existing file is reported successful with no network request.
        File downloadedFile = new File(pathFiles[2] + "/" + filename);

        if (downloadedFile.exists()) {
            WritableMap map = Arguments.createMap();
            map.putString("status", "successful");
            sendAppStateChangeEvent(DOWNLOAD_YFILE_EVENT, map);
        } else {
            new DownloadTask().execute(pathFiles);
        }

    }

    /**
     * Delete multiple files from file storage
     */
    @ReactMethod
    public void deleteDownloadedYFiles(ReadableArray files) {
        // Only names containing "#YQX#" are deleted; other names are skipped and leave status
        // unchanged. The loop stops at the first name that resolves outside filesDir or fails to
        // delete, leaving later names in place. For example, ["a#YQX#x", "notes.txt"] deletes just
        // the first. A missing directory is reported successful.
        File f = new File(filesDir.getAbsolutePath());
        boolean status = true;
        if (f.exists()) {
            for (int i = 0; i < files.size(); i++) {
                String item = files.getString(i);
                if (item.contains("#YQX#")) {
                    File file = new File(filesDir.getAbsolutePath() + "/" + item);
                    status = isInFilesDir(file) && file.delete();
                }

                if (!status) {
                    break;
                }
            }
        }

        WritableMap map = Arguments.createMap();
        String tStatus = status ? "successful" : "failed";
        map.putString("status", tStatus);
        sendAppStateChangeEvent(DELETE_DOWNLOADED_YFILES_EVENT, map);
    }

    /**
     * Get all downloaded files.
     */
    @ReactMethod
    public void showDownloadedYFiles() {
        // Lists every entry in filesDir by name, including files without the "#YQX#" marker, and
        // always reports successful.
        WritableArray downloadedFiles = Arguments.createArray();
        File f = new File(filesDir.getAbsolutePath());
        File[] files = f.listFiles();
        for (File inFile : files) {
            downloadedFiles.pushString(inFile.getName());
        }
        WritableMap map = Arguments.createMap();
        map.putString("status", "successful");
        map.putArray("files", downloadedFiles);
        sendAppStateChangeEvent(SHOW_DOWNLOADED_YFILE_EVENT, map);
    }

    /**
     * Show file with file name
     */
    @ReactMethod
    public void showDocumentWithFileName(String filename) {
        // Names that resolve outside filesDir are dropped without any event.
        File file = new File(filesDir.getAbsolutePath() + "/" + filename);
        if (!isInFilesDir(file)) {
            return;
        }
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);

        ElderixApplication.getContext().startActivity(intent);
    }

    /**
     * Emits through RCTNativeAppEventEmitter, so JavaScript receives the map under eventName;
     * params may be null.
     */
    public void sendAppStateChangeEvent(String eventName, @Nullable WritableMap params) {
        getReactApplicationContext().getJSModule(
                RCTNativeAppEventEmitter.class).emit(eventName, params);
    }
}
