/*
 * Asks the server whether a mobile number must log in by SMS. buildParams sends the mobile number
 * followed by the token, and parseLoginFlag reduces the answer's login_flag object to a
 * BooleanResponse holding force_sms_login.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.BooleanResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFlagRequest extends ApiRequest {

    String mobile;
    String token;

    public LoginFlagRequest(String mobile, String token) {
        super(0, "/api/users/login/mobile/get_login_flag");
        this.mobile = mobile;
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseResponse(Context caller, JSONObject resp) throws JSONException {
        return parseLoginFlag(caller, resp);
    }

    @Override
    protected ArrayList buildParams(Context caller) {
        ArrayList parameters = new ArrayList();
        parameters.add(new NameValuePair("", mobile));
        parameters.add(new NameValuePair("", token));
        return parameters;
    }

    /**
     * What happens when login_flag or force_sms_login is missing depends on how the ApiRequest
     * helpers getObject and getBoolean handle an absent key.
     */
    protected BooleanResponse parseLoginFlag(Context caller, JSONObject root) throws JSONException {
        JSONObject loginFlag = getObject(root, "login_flag");

        BooleanResponse result = new BooleanResponse(getBoolean(loginFlag, "force_sms_login"));

        return result;
    }
}
