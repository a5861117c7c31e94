/*
 * Builds a JSON body from addParam calls; startRequest adds the session fields when commonInfo is
 * set and runs post on a RequestTask worker. On the main thread the listener then gets the body
 * through response, or onNetworkError when no body came.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.CoreConfig;
import com.netease.epay.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * A JSON POST to the wallet server's base URL plus the endpoint name; the reply body is handed to
 * the listener on the main thread.
 */
public class BaseRequest {
    private final boolean commonInfo;
    private final boolean needSign;
    private final JSONObject params = new JSONObject();

    public BaseRequest(boolean commonInfo) {
        this(commonInfo, false);
    }

    public BaseRequest(boolean commonInfo, boolean needSign) {
        this.commonInfo = commonInfo;
        this.needSign = needSign;
    }

    public void addParam(String key, Object value) {
        try {
            // org.json drops a key that is put with a null value, so a null leaves the key out of
            // the body.
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static BaseRequest getCloneRequest(BaseRequest request) {
        // The clone gets the same flags and each top-level key, so keys added to the clone before
        // it is sent leave the original's keys as they were.
        BaseRequest clone = new BaseRequest(request.commonInfo, request.needSign);
        for (java.util.Iterator<String> keys = request.params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            clone.addParam(key, request.params.opt(key));
        }
        return clone;
    }

    public void startRequest(String endpoint, IOnResponseListener listener) {
        // The session fields go into params itself, so they stay in this request if it is cloned
        // or sent again; a null sessionId leaves the key out.
        if (commonInfo) {
            // the session the server opened at device registration
            addParam("sessionId", CoreConfig.sessionId);
            addParam("accountId", CoreConfig.accountId);
        }
        // The body is turned into text here, so params added after this call do not reach this
        // send.
        new RequestTask(CoreConfig.getBaseUrl() + endpoint, params.toString(), listener).execute();
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new DefaultTrustManager()}, null);
            ((HttpsURLConnection) conn).setSSLSocketFactory(context.getSocketFactory());
        }
        // 15 seconds to connect and 15 to read; a timeout throws and ends as a network error.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // HttpURLConnection throws here on an HTTP error status, so such replies reach the
        // listener as a network error, not as a body.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        conn.disconnect();
        // The body is decoded as UTF-8 whatever charset the server names.
        return bytes.toString("UTF-8");
    }

    private static class RequestTask extends BaseAsyncTask {
        final String url, body;
        final IOnResponseListener listener;

        RequestTask(String url, String body, IOnResponseListener listener) {
            this.url = url;
            this.body = body;
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object... ignored) {
            try {
                return post(url, body);
            } catch (Exception e) {
                // Any failure, from opening the URL to reading the reply, is logged and turned
                // into null.
                LogUtil.d("request failed: " + url + " " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result == null) {
                listener.onNetworkError();
            } else {
                listener.response((String) result);
            }
        }
    }
}
