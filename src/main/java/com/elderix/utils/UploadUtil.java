/*
 * Uploads a file asynchronously through the shared AsyncHttpClient from CookieLord and reports the
 * outcome with toasts. upLoadFile stores its arguments in static fields and builds the target
 * address by formatting the URL template with the home id and token. It then posts the file as a
 * form field named upLoadFile. The fields are static and overwritten on each call, so overlapping
 * calls share them.
 */
package com.elderix.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elderix.ElderixApplication;
import com.elderix.login.CookieLord;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

public class UploadUtil {

    private static String UPLOAD_URL = "";
    /**
     * Read once, when the class is initialized, and reused for every toast.
     */
    private static Context mContext = ElderixApplication.getContext();
    private static String HOME_ID = "";
    private static String API_SESSION_TOKEN = "";

    /**
     * 上传文件
     * @param path
     */
    public static void upLoadFile(String url, String path, String homeId, String token) {
        UPLOAD_URL = url;
        HOME_ID = homeId;
        API_SESSION_TOKEN = token;

        File file = new File(path);
        // 文件不存在就结束
        if (!file.exists() || file.length() <= 0) {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }

        // continue if file exist
        AsyncHttpClient client = CookieLord.getAsyncHttpClient();
        // The URL is a format template whose first %s receives the home id and whose second
        // receives the token: "/h/%s/f?t=%s" with "7" and "abc" gives "/h/7/f?t=abc".
        String formUrl = String.format(UPLOAD_URL, HOME_ID, API_SESSION_TOKEN);
        // params
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.put("upLoadFile", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        client.post(formUrl, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Toast.makeText(mContext, "上传成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(mContext, "上传失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Reports bytes sent so far against the total size.
                super.onProgress(bytesWritten, totalSize);
                Log.e("上传 Progress>>>>>", "" + bytesWritten + " / " + totalSize);
            }
        });
    }

}
