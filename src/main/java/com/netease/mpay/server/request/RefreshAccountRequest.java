/*
 * Posts a refresh for a logged-in user, sending the session token and the withFlags choice. The
 * answer is read as a logged-in user through FormRequest.parseUser, which sets channelFlags only
 * when the answer has verify_status.
 */
package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.EncryptUtil;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

/**
 * Refreshes a logged-in user after a mobile login; the answer may carry the verify flags.
 */
public class RefreshAccountRequest extends FormRequest {
    public RefreshAccountRequest(String gameId, String token, String deviceId, String userId, String userType, boolean withFlags) {
        super("/games/" + gameId + "/devices/" + deviceId + "/users/" + userId + "/refresh", token);
        this.withFlags = withFlags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    boolean withFlags;

    @Override
    void addParams(ArrayList<NameValuePair> params) {
        params.add(new NameValuePair("", token));
        // The boolean is sent as text formatted by EncryptUtil.BooleanValue.
        params.add(new NameValuePair("", EncryptUtil.BooleanValue.format(withFlags)));
    }
}
