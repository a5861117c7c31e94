/*
 * Fetches the information needed to enter a game and maps the reply onto a DetailResponse.
 * buildParams always sends the app id and session id, and adds the username and password only as a
 * pair. parseEnterGameInfo copies code, params and tips from the top level, and builds a
 * DetailItem from the nested user object when one is present.
 */
package com.netease.mpay.server.request;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;
import com.netease.mpay.server.response.DetailResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class EnterGameInfoRequest extends ApiRequest {
    String appId;
    String sessionId;
    String username;
    String password;

    public EnterGameInfoRequest(
            String appId, String sessionId, String username, String password) {
        super(1, "/api/game/get_enter_game_info");
        this.appId = appId;
        this.sessionId = sessionId;
        this.username = username;
        this.password = password;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected DetailResponse parseEnterGameInfo(Context context, JSONObject json) {
        DetailResponse ret = new DetailResponse();
        ret.code = optString(json, "");
        ret.params = optString(json, "params");
        ret.tips = optString(json, "tips");
        // When getObject returns null, ret.user stays null, so callers must check it before
        // reading user fields.
        JSONObject user = getObject(json, "user");
        if (user != null) {
            ret.user = new DetailResponse.DetailItem();
            ret.user.userId = optString(user, "");
            ret.user.loginType = optInteger(user, "login_type");
            ret.user.username = optString(user, "username");
        }

        return ret;
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", appId));
        params.add(new NameValuePair("", sessionId));
        // Both credentials must be non-empty. If either is null or empty, neither is sent, so a
        // half-filled pair never reaches the server.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            params.add(new NameValuePair("", username));
            params.add(new NameValuePair("", password));
        }
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        return parseEnterGameInfo(context, json);
    }
}
