/*
 * Uploads one file synchronously as a multipart/form-data POST over HttpURLConnection and returns
 * the response body as text. uploadFile sets up the connection, copies every cookie from the app's
 * persistent store into one Cookie header, and writes a single form part named Filedata with the
 * file bytes. It then hands the response stream to readStream. A null file or any I/O failure
 * yields null instead of an exception, so callers must check the result, and the blocking network
 * calls must run off the main thread.
 */
package com.elderix.utils;

import android.util.Log;

import com.loopj.android.http.PersistentCookieStore;
import com.elderix.ElderixApplication;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class UploadFile {
    private static final String TAG = "uploadFile";
    /**
     * Used for both connecting and reading, in milliseconds: 10 * 1000 gives 10 seconds.
     */
    private static final int TIME_OUT = 10 * 1000; // 超时时间
    private static final String CHARSET = "utf-8"; // 设置编码

    /**
     * android上传文件到服务器
     *
     * @param file 需要上传的文件
     * @param requestURL （请求URL）
     * @return 返回响应的内容
     */
    public static String uploadFile(File file, String requestURL) {
        String result = null;
        Log.e("uploadFile", "request url == " + requestURL);
        // A fresh random UUID per call makes it practically impossible for the boundary to occur
        // inside the file bytes.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--";
        String LINE_END = "\r\n";
        try {
            URL url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Charset", CHARSET); // 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;"
                    + "boundary=" + BOUNDARY);

            PersistentCookieStore cookieStore = new PersistentCookieStore(ElderixApplication.getContext());
            // one Cookie header holds every cookie as name=value pairs, with no attributes
            String cookies = "";
            // The separator goes only between pairs: with cookies a=1 and b=2 the loop yields
            // "a=1", then "a=1; b=2".
            for (Cookie cookie : cookieStore.getCookies()) {
                cookies += (cookies.isEmpty() ? "" : "; ") + cookie.getName() + "=" + cookie.getValue();
            }
            // An empty store sends no Cookie header at all rather than an empty one.
            if (!cookies.isEmpty()) {
                conn.setRequestProperty("Cookie", cookies);
            }

            /** 当文件不为空，把文件包装并且上传 */
            if (file != null) {
                // Opening the output stream sends the request headers, so every setRequestProperty
                // call above must come before it.
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                StringBuffer sb = new StringBuffer();
                // The part header is --boundary CRLF, the disposition line, the type line, then an
                // empty CRLF line separating the headers from the raw bytes.
                sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
                /**
                 * 这里Filedata是服务器端接收文件输出流的key
                 */
                sb.append("Content-Disposition: form-data; name=\"Filedata\"; filename=\""
                        + file.getName() + "\"" + LINE_END);
                sb.append(
                        "Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END)
                        .append(LINE_END);
                dos.write(sb.toString().getBytes());
                InputStream is = new FileInputStream(file);
                // Copies in 1 KB chunks, writing only len bytes each time because the last read
                // usually fills the buffer only partly. The finally block closes the file even if
                // a write fails.
                byte[] bytes = new byte[1024];
                int len = 0;
                try {
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }
                // The CRLF ends the file data. The closing delimiter is the boundary with "--" on
                // both sides ("--" + uuid + "--" CRLF), which tells the server that no parts
                // follow.
                dos.write(LINE_END.getBytes());
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();

                /**
                 * 获取响应码并读取响应的流
                 */
                Log.e(TAG, "response code:" + conn.getResponseCode());
                Log.e(TAG, "request success");
                // For error statuses HttpURLConnection.getInputStream throws an IOException, which
                // the catch below swallows, so result stays null.
                result = readStream(conn.getInputStream());
                Log.e(TAG, "result ==" + result);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取字符串
     *
     * @param is inputstream
     * @return 字符串
     */
    private static String readStream(InputStream is) {
        // Lines are rejoined with "\n", so CRLF endings become LF and non-empty output always ends
        // in a newline. An empty body gives an empty string.
        BufferedInputStream in = new BufferedInputStream(is);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line = "";
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // a truncated answer is no answer
            return null;
        } finally {
            // Closing the reader also closes the wrapped streams, down to the connection's input
            // stream.
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
