package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.EncryptUtil;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

/**
 * Logs a stored account in again with its user id and token; linked tells the server whether the
 * account has a linked mobile account on this device.
 */
public class AccountLoginRequest extends FormRequest {
    public AccountLoginRequest(String gameId, String userId, String deviceId, String token, String userType, boolean linked) {
        // Game, device and user go in the path; the token is also handed to FormRequest.
        super("/games/" + gameId + "/devices/" + deviceId + "/users/" + userId + "/login", token);
        this.linked = linked;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Assigned only after super() returns, so the superclass constructor would see false.
     */
    boolean linked;

    @Override
    void addParams(ArrayList<NameValuePair> params) {
        params.add(new NameValuePair("", token));
        // Sent as "1" or "0", after the token.
        params.add(new NameValuePair("", EncryptUtil.BooleanValue.format(linked)));
    }
}
