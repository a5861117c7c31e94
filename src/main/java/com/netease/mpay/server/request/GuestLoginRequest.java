package com.netease.mpay.server.request;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

/**
 * Logs the device in as its guest; a stored login hint, when there is one, picks the guest the
 * device had before.
 */
public class GuestLoginRequest extends FormRequest {
    public GuestLoginRequest(String gameId, String deviceId, String deviceKey, String loginHint) {
        // The device key becomes the FormRequest token.
        super("/games/" + gameId + "/devices/" + deviceId + "/users/guest", deviceKey);
        this.loginHint = loginHint;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String loginHint;

    @Override
    void addParams(ArrayList<NameValuePair> params) {
        params.add(new NameValuePair("", token));
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the hint out.
        if (!TextUtils.isEmpty(loginHint)) {
            params.add(new NameValuePair("", loginHint));
        }
    }
}
