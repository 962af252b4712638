/*
 * Checks a server at most once a day for a newer app build and downloads its APK to app-specific
 * external storage in the background. checkUpdateDaily throttles via a timestamp in the "Settings"
 * preferences, queries the server, and on a positive answer runs this AsyncTask with the server's
 * JSON. doInBackground saves the file and records its version, and getNewApkPath later returns the
 * path only when that recorded version is newer than APP_VERSION.
 */
package com.elderix.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.elderix.login.CookieLord;
import com.elderix.utils.ElderixConstants;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONObject;

public class UpdateApp extends AsyncTask<JSONObject, Void, Void> {

    private Context mContext;
    private static final String UPDATE_URL = "/app/update?platform=android&version=";
    private static final int MILLS_OF_A_DAY = 1000 * 60 * 60 * 24;
    /**
     * Sent to the server as the current version and compared against the downloaded version in
     * getNewApkPath.
     */
    private static final int APP_VERSION = 20171230;

    public UpdateApp(Context context) {
        mContext = context;
    }

    private String apkPath() {
        return mContext.getExternalFilesDir(null) + "/update_elderix.apk";
    }

    public void checkUpdateDaily() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        long lastUpdate = sharedPreferences.getLong("lastUpdate", -1L);
        long now = (new Date()).getTime();
        // A missing timestamp reads as -1 and always passes. Otherwise a check made 23 hours ago
        // (82,800,000 ms, under 86,400,000) is skipped.
        if (lastUpdate > 0 && now - lastUpdate < MILLS_OF_A_DAY) {
            Log.d("JAVA_ACTIVITY", "last update is not more than one day");
            return;
        }
        // The timestamp is stored before the request, so a failed or negative check still
        // suppresses the next one for a day.
        sharedPreferences.edit().putLong("lastUpdate", now).commit();
        Log.d("JAVA_ACTIVITY", "start update...");

        CookieLord.getAsyncHttpClient().get(ElderixConstants.getMerlotPrefix() + UPDATE_URL + APP_VERSION, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    boolean needUpdate = response.getBoolean("need_update");
                    if (!needUpdate) {
                        return;
                    }
                    // An AsyncTask instance can be executed only once, so each UpdateApp object
                    // supports a single download.
                    UpdateApp.this.execute(response);
                } catch(Exception e) {
                    Log.d("JAVA_ACTIVITY", e.toString());
                }
            }
        });
    }

    @Override
    protected Void doInBackground(JSONObject... params) {
        try {
            // The response must carry update_url and version. A missing field throws, and the
            // outer catch logs it.
            String urlStr = params[0].getString("update_url");
            int version = params[0].getInt("version");
            URL url = new URL(urlStr);
            // only over https, so that the APK can't be swapped on its way
            if (!"https".equals(url.getProtocol())) {
                return null;
            }
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();

                File file = new File(apkPath());
                // the stored version names the APK only once this download is whole
                mContext.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().remove("updatedVersion").commit();
                if (file.exists()) {
                    file.delete();
                }
                fos = new FileOutputStream(file);
                is = c.getInputStream();
                byte[] buffer = new byte[1024];
                int len1 = 0;
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                }
                fos.close();
                is.close();
                // Written only after the whole stream has been copied and closed. Any earlier
                // failure leaves the key removed, so getNewApkPath returns null.
                mContext.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("updatedVersion", version).commit();
                Log.d("JAVA_ACTIVITY", "new version download success");
            } catch (Exception e) {
                Log.d("JAVA_ACTIVITY", e.toString());
                // The streams are closed here only on failure; on success they were already closed
                // above.
                AsyncHttpClient.silentCloseOutputStream(fos);
                AsyncHttpClient.silentCloseInputStream(is);
            } finally {
                // Runs after both success and failure, releasing the connection.
                c.disconnect();
            }
        } catch (Exception e) {
            Log.d("JAVA_ACTIVITY", e.toString());
        }
        return null;
    }

    public String getNewApkPath() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        int version = sharedPreferences.getInt("updatedVersion", -1);
        // A stored 20171231 is greater than APP_VERSION and yields the path. A missing key (-1) or
        // a version equal to APP_VERSION yields null.
        if (version != -1 && version > APP_VERSION) {
            Log.d("JAVA_ACTIVITY", "new version is ready. version:" + version);
            return apkPath();
        }
        return null;
    }
}
