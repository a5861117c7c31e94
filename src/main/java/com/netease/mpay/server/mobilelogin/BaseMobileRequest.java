/*
 * Base for the mobile-account API requests: each subclass supplies a path, its own parameter list
 * and a parseBody for the decoded result. buildParams joins the subclass's parameters into one
 * query, encrypts it with the per-request key and sends it Base64-encoded beside the user name as
 * a form body. parseResponse checks the HTTP status, reads the numeric result code from the JSON
 * body and hands it to parseBody. When parseBody throws, handleErrorCode may swap in a dedicated
 * exception for codes shared by all requests. Failures with other codes go to a reporter through
 * RequestBuilder, but only when the account's login config enables reporting.
 */
package com.netease.mpay.server.mobilelogin;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.CryptoUtil;
import com.netease.mpay.AppConfig;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.ApiRequest;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.Reporter;
import com.netease.mpay.widget.net.NameValuePair;
import com.netease.mpay.widget.net.http.RawResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

abstract public class BaseMobileRequest extends ApiRequest {

    // The mobile-account API's address: a setting, so that a run can point it elsewhere.
    public static String ursUrl = "https://accounts.example/interfaces";

    protected String userName;
    /**
     * Shared secret for the request: it encrypts the parameters in buildParams, and the login
     * subclasses use it again to decrypt the returned message.
     */
    protected byte[] key;
    /**
     * Sent as a parameter by several subclasses and passed along with each failure report.
     */
    protected String token;

    /**
     * The path is appended to ursUrl as is, with no separator added, so each subclass passes one
     * that starts with '/'.
     */
    protected BaseMobileRequest(int method, String path, String userName, byte[] key, String token) {
        super(method, path);
        this.userName = userName;
        this.key = key;
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Throws a dedicated exception for common result codes; any other code is reported instead.
     *
     * @throws ServerException
     */
    private void handleErrorCode(Activity activity, String path, int errorCode) throws ServerException {
        // Reached only from parseResponse after parseBody has thrown. Codes 601–609 and 422 are
        // common to every request, so each is mapped here whatever message parseBody chose; 608
        // and 609 share one message.
        switch (errorCode) {
            case 601:
                throw new ServerException(activity.getString(R.string.netease_mpay__login_mobile_common_err_601));
            case 602:
                throw new ServerException.SignatureException(activity.getString(R.string.netease_mpay__login_mobile_common_err_602));
            case 603:
                throw new ServerException(activity.getString(R.string.netease_mpay__login_mobile_common_err_603));
            case 604:
                throw new ServerException(activity.getString(R.string.netease_mpay__login_mobile_common_err_604));
            case 605:
                throw new ServerException(activity.getString(R.string.netease_mpay__login_mobile_common_err_605));
            case 606:
                throw new ServerException(activity.getString(R.string.netease_mpay__login_mobile_common_err_606));
            case 607:
                throw new ServerException(activity.getString(R.string.netease_mpay__login_mobile_common_err_607));
            case 608:
            case 609:
                throw new ServerException.DataException(activity.getString(R.string.netease_mpay__login_mobile_common_err_608));
            case 422:
                throw new ServerException.NetworkException(activity.getString(R.string.netease_mpay__login_mobile_common_err_422));
            default:
                // Any other code is reported with its result code, and the method returns normally
                // so that parseResponse rethrows parseBody's own exception. The path argument here
                // holds the sid from parseResponse: getUrl ignores it and send uses it to open the
                // account store.
                new RequestBuilder(getUrl(activity, path), token, userName, getRequestFlag())
                        .addParams(getParams())
                        .setResultCode(errorCode)
                        .send(activity, path);
                break;
        }
    }

    @Override
    public final Object parseResponse(Activity activity, String sid, String clientLoginSdkEvent, RawResponse resp) throws ServerException {
        // Resolved up front so that every parse failure below ends with this one message, whether
        // it comes from a non-object body, bad JSON or a non-numeric result code.
        String errMsg = activity.getString(R.string.netease_mpay__network_err_data_parsing);
        String jsonReason;
        JSONObject ret;
        try {
            // Any HTTP status other than 200 or 201 is reported with the status as the error code,
            // and the raw body text becomes the exception message; the body is not parsed as JSON.
            if (!ResultCodes.Success.isSuccess(resp.statusCode)) {
                new RequestBuilder(getUrl(activity, sid), token, userName, getRequestFlag())
                        .addParams(getParams())
                        .setErrorCode(resp.statusCode)
                        .send(activity, sid);
                jsonReason = new String(resp.body);
                throw new ServerException(jsonReason);
            }

            jsonReason = new String(resp.body);
            // nextValue returns whatever value the body starts with, so a JSON array or a bare
            // string fails the cast and is caught below as ClassCastException.
            ret = (JSONObject) new JSONTokener(jsonReason).nextValue();
            // The result code travels in the body rather than the HTTP status: for
            // {"result":"420"} this yields 420. A value that is not a decimal integer throws
            // NumberFormatException.
            int resultCode = Integer.valueOf(getStringOrDefault(ret, "result", getString(ret, "")));

            // Only a ServerException from parseBody goes through handleErrorCode. If
            // handleErrorCode throws, its exception replaces e; otherwise e is rethrown unchanged.
            // A JSONException from parseBody skips this catch and becomes the parsing error below.
            try {
                return parseBody(activity, resultCode, ret);
            } catch (ServerException e) {
                handleErrorCode(activity, sid, resultCode);
                throw e;
            }

        } catch (ClassCastException e) {
            throw new ServerException(errMsg);
        } catch (JSONException e) {
            throw new ServerException(errMsg);
        } catch (NumberFormatException e) {
            throw new ServerException(errMsg);
        }
    }

    /**
     * Called with the body's result code whether or not it means success, so each subclass decides
     * both the shape of a success result and the message for each failure code.
     */
    abstract protected Object parseBody(Context ctx, int resultCode, JSONObject jsonResp) throws ServerException, JSONException;

    @Override
    final public String getUrl(Activity activity, String sid) {
        // ursUrl is static and read on every call, so changing it redirects all later requests of
        // every subclass.
        return ursUrl + path;
    }

    /**
     * Called both when the encrypted body is built and when a failure is reported, so it is
     * expected to give the same list each time without side effects.
     */
    abstract protected ArrayList getParams();

    @Override
    protected final ArrayList buildParams(Context ctx) {
        ArrayList params = new ArrayList();

        // the joined parameters are encrypted with the key and encoded
        byte[] src = Base64Util.buildQuery(getParams()).getBytes();
        // Base64 after encryption turns the binary ciphertext into text that fits a form field.
        // getBytes uses the platform default charset.
        byte[] dst = CryptoUtil.encrypt(src, key);
        params.add(new NameValuePair("", Base64Util.encode(dst)));
        // The user name is sent unencrypted next to the ciphertext.
        params.add(new NameValuePair("", userName));
        return params;
    }

    @Override
    public final ArrayList buildParamsFor(Context ctx, String sid) {
        // The body does not depend on sid.
        return buildParams(ctx);
    }

    @Override
    public final HashMap getHeaders(Context ctx) {
        HashMap result = new HashMap();
        // Matches the name/value body that buildParams produces.
        result.put("Content-type", "application/x-www-form-urlencoded");
        return result;
    }

    /**
     * Collects the details of a failed request and reports them when reporting is enabled.
     */
    private class RequestBuilder {
        /**
         * Names whose values are never copied into the report.
         */
        private HashSet ignoredKeys;
        private HashMap params; // key->value
        private String url; // request's url
        private int flag;

        private String token;
        private String errorCode; // HTTP status code
        private String resultCode; // result code from the response body

        public RequestBuilder(String url, String token, String userName, int flag) {
            initIgnoredKeys();
            this.params = new HashMap();
            // userName is stored first, so a parameter with the same name from addParams replaces
            // it.
            this.params.put("", userName);

            this.url = url;
            this.token = token;
            this.flag = flag;

            // Both codes start empty, so a report carries only the code its caller set:
            // parseResponse sets errorCode and handleErrorCode sets resultCode.
            this.errorCode = "";
            this.resultCode = "";
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void initIgnoredKeys() {
            ignoredKeys = new HashSet();
            ignoredKeys.add("token");
            ignoredKeys.add("pass");
            ignoredKeys.add("password");
        }

        public RequestBuilder setResultCode(int code) {
            this.resultCode = "" + code;
            return this;
        }

        public RequestBuilder addParams(ArrayList params) {
            for (Object param : params) {
                // Each element is cast, so a list holding anything but NameValuePair throws
                // ClassCastException, which parseResponse turns into its parsing error.
                NameValuePair nameValue = (NameValuePair) param;
                if (!ignoredKeys.contains(nameValue.getName())) {
                    // A HashMap keeps one value per name, so if a name repeats, the last value
                    // wins.
                    this.params.put(nameValue.getName(), nameValue.getValue());
                }
            }
            return this;
        }

        public void send(Context ctx, String sid) {
            LocalAccountStore accountStore = new LocalAccountStore(ctx, sid);
            // The flag is read from the store for sid on every send, so a change takes effect at
            // the next failure; when the flag is off, nothing is sent.
            if (accountStore.configs().getLoginConfig().reportEnabled) {
                Reporter.getInstance(ctx, AppConfig.signKey).report(ctx, url, token, flag, params, errorCode, resultCode);
            }

        }

        public RequestBuilder setErrorCode(int code) {
            this.errorCode = String.valueOf(code);
            return this;
        }
    }

}
