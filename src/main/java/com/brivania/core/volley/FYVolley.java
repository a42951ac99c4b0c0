/*
 * Sends form-encoded HTTP requests on a new thread per call and delivers the outcome on the main
 * thread. request encodes the params, appends them as a query string for GET or writes them as the
 * body for POST, then reads the response text. Status 2xx counts as success and the normal stream
 * is read; otherwise the error stream is read. Any exception is caught, so the callback runs once
 * per request whenever a listener is given.
 */
package com.brivania.core.volley;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.utils.FYStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 表单请求，在子线程中发送，在主线程回调
 */
public class FYVolley {

    public interface FYVolleyResponse {
        void onResponse(boolean success, String result, Map xheader);
    }

    /**
     * 与Volley相同：0 GET，1 POST
     */
    private final int method;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FYVolley(int method) {
        this.method = method;
    }

    /**
     * Everything, including iterating params, runs inside the try, so a null params map is
     * reported as a failed response rather than thrown to the caller.
     */
    public void request(final String url, final Map<String, String> params, final FYVolleyResponse response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String result = "";
                // Stays an empty map when the request fails before headers are read.
                Map xheader = new HashMap();
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Keys and values are URL-encoded as UTF-8 and null values sent empty,
                        // e.g. {q=a b, x=null} gives q=a+b&x=; pair order follows the map's
                        // iteration order.
                        body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(FYStringUtils.clearNull(entry.getValue()), "UTF-8"));
                    }
                    boolean post = method == 1;
                    // Any method value other than 1 is treated as GET. For GET with params the
                    // encoded text becomes the query, e.g. url?q=a+b; with no params the url is
                    // used unchanged.
                    HttpURLConnection connection = (HttpURLConnection) new URL(post || body.length() == 0 ? url : url + "?" + body).openConnection();
                    connection.setRequestMethod(post ? "POST" : "GET");
                    if (post) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int code = connection.getResponseCode();
                    // Only codes 200 to 299 count as success; every other code makes the request a
                    // failure.
                    success = code >= 200 && code < 300;
                    xheader = connection.getHeaderFields();
                    // The error stream can be null when the server sent no body, in which case
                    // result stays empty.
                    InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
                    if (in != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        in.transferTo(bytes);
                        in.close();
                        result = bytes.toString("UTF-8");
                    }
                } catch (Exception e) {
                    // success keeps whatever it held when the exception hit, so a 2xx whose body
                    // could not be read still reports success, with the exception message as text;
                    // a null message becomes "null".
                    result = String.valueOf(e.getMessage());
                }
                // Copied into final locals because the anonymous Runnable can capture only final
                // or effectively final variables.
                final boolean isSuccess = success;
                final String text = result;
                final Map header = xheader;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null response is allowed: the request is still sent and the outcome
                        // dropped.
                        if (response != null) {
                            response.onResponse(isSuccess, text, header);
                        }
                    }
                });
            }
        }).start();
    }
}
