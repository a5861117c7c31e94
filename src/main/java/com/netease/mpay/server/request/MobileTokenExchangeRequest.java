/*
 * Exchanges a mobile number, token and code through a form request built with a null session
 * value. buildParams is overridden to start from an empty list and fill it only through addParams,
 * so the form body holds just these three fields.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class MobileTokenExchangeRequest extends FormRequest {
    public MobileTokenExchangeRequest(String mobile, String token, String code) {
        super("/api/users/login/mobile/exchange_mobile_token", null);
        this.mobile = mobile;
        this.token = token;
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String mobile;
    String token;
    String code;

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        addParams(params);
        return params;
    }

    @Override
    protected void addParams(ArrayList params) {
        // Fields are added in this order: mobile, token, then code.
        params.add(new NameValuePair("", mobile));
        params.add(new NameValuePair("", token));
        params.add(new NameValuePair("", code));
    }
}
