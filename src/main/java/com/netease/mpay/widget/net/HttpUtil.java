/*
 * Sends one HTTP request over HttpURLConnection and returns its status and body, whatever the
 * status. Each failure before a status is read becomes a RequestException with a numbered code.
 * encodeParams builds the parameters once: for GET, appendQuery adds them to the URL, and for POST
 * they are written as a UTF-8 form body. buildUrl offers the same URL building on its own, readAll
 * drains a stream into bytes, and getServerTime reads the server clock from the Date header of a
 * HEAD request.
 */
package com.netease.mpay.widget.net;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.EncryptUtil;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.net.http.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Plain HTTP calls: method 0 sends the parameters as a query string, 1 as a form body.
 */
public class HttpUtil {

    /**
     * Failure before a status was read; the code picks the message RequestHelper shows (1 encoding,
     * 2 status, 3 read, 4 protocol, 5 method, 6 peer certificate, 7 URL, 8 certificate date,
     * 9 parameter).
     */
    public static class RequestException extends Exception {
        private int code;

        public RequestException(int code, Throwable cause) {
            super(cause);
            this.code = code;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCode() {
            return code;
        }
    }

    public HttpUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static String encodeParams(ArrayList params) {
        // Null parameters give an empty query, which appendQuery returns as no change to the URL.
        return params == null ? "" : Base64Util.buildQuery(params);
    }

    // A URL that already ends in '?' (or '&') takes the query as it is.
    static String appendQuery(String url, String query) {
        if (query.length() == 0) {
            return url;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        // Otherwise the query is joined with & when the URL already has a query, and with ? when
        // it does not. For example, /a?x=1 plus y=2 gives /a?x=1&y=2, and /a plus y=2 gives
        // /a?y=2.
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    public static String buildUrl(String url, ArrayList params) {
        return appendQuery(url, encodeParams(params));
    }

    public static RawResponse request(int method, String url, HashMap headers, ArrayList params,
                                      int connTimeout, int readTimeout) throws RequestException {
        // Only 0 (GET) and 1 (POST) are known; any other value fails with code 5 before any
        // connection is opened.
        if (method != 0 && method != 1) {
            throw new RequestException(5, null);
        }
        String query;
        try {
            query = encodeParams(params);
        } catch (ClassCastException e) {
            throw new RequestException(9, e);
        }
        HttpURLConnection conn = null;
        try {
            // GET carries the query in the URL; POST keeps the URL as given and sends the query as
            // the body below.
            conn = (HttpURLConnection) new URL(method == 0 ? appendQuery(url, query) : url).openConnection();
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method == 0 ? "GET" : "POST");
            if (method == 1) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            // the request's own headers come last and win
            if (headers != null) {
                for (Object o : headers.entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    // Keys and values go through String.valueOf, so a null key or value becomes
                    // the text "null" rather than failing.
                    conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            if (method == 1) {
                byte[] body = query.getBytes("UTF-8");
                // doOutput must be set before getOutputStream. Opening the output stream also
                // sends the headers, so every request property has to be set before this point.
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            // getResponseCode returns -1 when no valid HTTP status can be read from the response;
            // that case is reported as code 2.
            if (status < 0) {
                throw new RequestException(2, null);
            }
            // For statuses from 400 up, the body is on the error stream, which may be null;
            // readAll then returns an empty body.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            return new RawResponse(status, readAll(in));
        } catch (MalformedURLException e) {
            throw new RequestException(7, e);
        } catch (IllegalArgumentException e) {
            throw new RequestException(7, e);
        } catch (ProtocolException e) {
            throw new RequestException(4, e);
        } catch (SSLPeerUnverifiedException e) {
            // Java requires these subclass catches to come before the IOException catch.
            // MalformedURLException, ProtocolException and SSLPeerUnverifiedException are all
            // IOExceptions, so each keeps its own code only by being caught here first.
            throw new RequestException(6, e);
        } catch (IOException e) {
            // The cause chain is walked so that an expired or not-yet-valid certificate wrapped
            // inside another I/O error still gives code 8. Any other I/O failure gives code 3.
            for (Throwable c = e; c != null; c = c.getCause()) {
                if (c instanceof CertificateExpiredException || c instanceof CertificateNotYetValidException) {
                    throw new RequestException(8, e);
                }
            }
            throw new RequestException(3, e);
        } finally {
            if (conn != null) {
                // Disconnecting in finally releases the connection after a success and after every
                // failure alike.
                conn.disconnect();
            }
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. With a 4096-byte
            // buffer, read never returns 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
        }
        // A null stream gives an empty array, never null.
        return out.toByteArray();
    }

    /**
     * The server's clock in milliseconds, from the Date header of the API's base URL; -1 when it
     * cannot be had.
     */
    public static long getServerTime() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(EncryptUtil.getBaseUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // HEAD asks for headers only, so no body is transferred.
            conn.setRequestMethod("HEAD");
            // This call sends the request. Its status is ignored, so even an error reply can
            // supply its Date header.
            conn.getResponseCode();
            long date = conn.getDate();
            // getDate returns 0 when the Date header is missing; that case, and any I/O failure,
            // becomes -1.
            return date > 0 ? date : -1;
        } catch (IOException e) {
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
