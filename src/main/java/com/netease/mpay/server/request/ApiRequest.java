package com.netease.mpay.server.request;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.EncryptUtil;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.net.http.RawResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One call of the main API: method (0 GET, 1 POST) and path under EncryptUtil.getBaseUrl(). A 2xx
 * answer is a JSON object that the subclass reads; any other status carries an error envelope.
 */
public abstract class ApiRequest {

    /**
     * The embedding app as the API knows it.
     */
    public static class AppInfo {
        public String appId;

        AppInfo(String appId) {
            this.appId = appId;
            // Boolean.FALSE unboxes to false, so this body never runs; it only makes the class
            // refer to Hack. The same block closes every constructor below.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The app id is the package name of the context's app.
         */
        public static AppInfo get(Context context) {
            return new AppInfo(context.getPackageName());
        }
    }

    protected int method;
    protected String path;

    protected ApiRequest(int method, String path) {
        this.method = method;
        this.path = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getMethod() {
        return method;
    }

    /**
     * The result is the base URL followed by the path; the activity and game id are not used here.
     * ServerQueryRequest overrides this to return the path on its own.
     */
    public String getUrl(Activity activity, String gameId) {
        return EncryptUtil.getBaseUrl() + path;
    }

    public HashMap getHeaders(Context context) {
        return new HashMap();
    }

    protected ArrayList buildParams(Context context) {
        return new ArrayList();
    }

    /**
     * By default the game id is ignored and the request's own parameters are returned.
     */
    public ArrayList buildParamsFor(Context context, String gameId) {
        return buildParams(context);
    }

    // what a failure report names this request by
    protected int getRequestFlag() {
        // By default this is the method code (0 or 1), so every GET shares one flag, and so does
        // every POST.
        return method;
    }

    /**
     * Reads the body of a 2xx answer; requests with nothing to read return null.
     */
    protected Object parseResponse(Context context, JSONObject json) throws JSONException, ServerException {
        return null;
    }

    /**
     * The body is parsed before the status is checked, so an error answer can still hand its
     * envelope to toException. A 2xx body that cannot be read fails with the data-parsing message.
     * An empty 2xx body reaches the subclass as {}.
     */
    public Object parseResponse(Activity activity, String gameId, String userType, RawResponse resp) throws ServerException {
        String errMsg = activity.getString(R.string.netease_mpay__network_err_data_parsing);
        JSONObject json;
        try {
            // A null body counts as empty; trim makes a whitespace-only body empty too.
            String body = resp.body == null ? "" : new String(resp.body, "UTF-8").trim();
            // nextValue may give an array or a bare value; the cast then throws and is handled
            // below.
            json = body.length() == 0 ? new JSONObject() : (JSONObject) new JSONTokener(body).nextValue();
        } catch (Exception e) {
            // Only a 2xx answer fails on an unreadable body. An error status still reports by its
            // code, with the generic reason.
            if (resp.statusCode / 100 == 2) {
                throw new ServerException(errMsg);
            }
            json = new JSONObject();
        }
        if (resp.statusCode / 100 != 2) {
            throw toException(activity, resp.statusCode, json);
        }
        // A ServerException thrown by the subclass passes through as it is. JSON and runtime
        // errors all become the data-parsing message.
        try {
            return parseResponse(activity, json);
        } catch (JSONException e) {
            throw new ServerException(errMsg);
        } catch (RuntimeException e) {
            // a missing or mistyped field of the answer
            throw new ServerException(errMsg);
        }
    }

    /**
     * The address of the web verification that a refusal asks the player to pass first (the
     * envelope's "verify_url"), or null.
     */
    public static String getVerifyUrl(RawResponse resp) {
        try {
            // A 2xx answer always gives null. A null body, bad JSON or a missing key also give
            // null.
            return resp.statusCode / 100 == 2 ? null : getString(new JSONObject(new String(resp.body, "UTF-8")), "verify_url");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The error envelope {"code": n, "reason": text, "error_type": name}: a named error type passes
     * through to the task's ErrorType, otherwise the HTTP status picks the exception.
     */
    static ServerException toException(Context context, int status, JSONObject json) {
        String reason = getString(json, "reason");
        // A missing or empty reason falls back to the generic server-status text.
        if (reason == null || reason.length() == 0) {
            reason = context.getString(R.string.netease_mpay__login_network_err_server_status);
        }
        String errorType = getString(json, "error_type");
        // error_type wins over the status: a 404 that names a type becomes a ResultException, not
        // a MissingException.
        if (errorType != null) {
            return new ServerException.ResultException(reason, errorType);
        }
        switch (status) {
            case 400:
                return new ServerException.ArgumentException(reason);
            case 401:
                return new ServerException.AuthException(reason);
            case 404:
                return new ServerException.MissingException(reason);
            case 409:
                return new ServerException.ConflictException(reason);
            case 429:
                return new ServerException.LimitException(reason);
            // Every other status, 5xx included, becomes a ResultException with no type.
            default:
                return new ServerException.ResultException(reason, null);
        }
    }

    // Lenient readers: a missing key, a null or a null object gives null, "" (optString), 0 or false.

    protected static Object getValue(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so both read as null.
        return json == null || json.isNull(key) ? null : json.opt(key);
    }

    protected static String getString(JSONObject json, String key) {
        Object v = getValue(json, key);
        // Non-string values come back as text; for example, 42 gives "42" and true gives "true".
        return v == null ? null : String.valueOf(v);
    }

    protected static String optString(JSONObject json, String key) {
        String v = getString(json, key);
        return v == null ? "" : v;
    }

    protected static String getStringOrDefault(JSONObject json, String key, String fallback) {
        String v = getString(json, key);
        return v == null ? fallback : v;
    }

    protected static int getInt(JSONObject json, String key) {
        return optInt(json, key, 0);
    }

    protected static int optInt(JSONObject json, String key, int fallback) {
        // org.json's optInt coerces numeric strings and truncates: "7" gives 7, and 7.9 gives 7.
        return json == null ? fallback : json.optInt(key, fallback);
    }

    protected static Integer optInteger(JSONObject json, String key) {
        // Null only when the key is missing or null. A value that is not a number gives 0.
        return getValue(json, key) == null ? null : optInt(json, key, 0);
    }

    protected static long getLong(JSONObject json, String key) {
        return optLong(json, key, 0L);
    }

    protected static long optLong(JSONObject json, String key, long fallback) {
        return json == null ? fallback : json.optLong(key, fallback);
    }

    protected static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }

    protected static JSONObject getObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    protected static JSONArray getArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    protected static JSONObject getObjectAt(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }
}
