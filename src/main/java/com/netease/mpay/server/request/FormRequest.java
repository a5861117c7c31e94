/*
 * Base for login-style POST calls. A subclass supplies the path and the credential kept in token.
 * buildParams hands a fresh empty list to the subclass's addParams, and parseResponse turns the
 * answer into a LoginResponse through parseUser. parseUser is static and fills whatever response
 * it is given, so other code can reuse it on its own answers.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login-style POST: the subclass adds its form parameters, and the answer is the logged-in user
 * {"user": {...}, "oauth": {...}, "verify_status": {...}, "login_hint": text}.
 */
public abstract class FormRequest extends ApiRequest {
    // the credential this request carries
    protected String token;

    /**
     * The path is used as given; subclasses build it from game, device and user ids.
     */
    protected FormRequest(String path, String token) {
        super(1, path);
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Subclasses append their values in the order the server expects; the list always arrives
     * empty.
     */
    abstract void addParams(ArrayList<NameValuePair> params);

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        addParams(params);
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) throws JSONException {
        return parseUser(json, new LoginResponse());
    }

    /**
     * Reads four parts in turn: user fields, oauth tokens, optional verify flags and the login
     * hint. ret is filled in place and returned.
     */
    public static LoginResponse parseUser(JSONObject json, LoginResponse ret) {
        JSONObject user = getObject(json, "user");
        ret.userId = getString(user, "");
        ret.token = getString(user, "token");
        ret.userName = getString(user, "username");
        ret.nickname = getString(user, "nickname");
        ret.avatar = getString(user, "avatar");
        // A missing login_type gives 0 and a missing status gives -1.
        ret.loginType = optInt(user, "login_type", 0);
        ret.status = optInt(user, "status", -1);
        ret.mobile = getString(user, "mobile");
        ret.email = getString(user, "email");
        ret.accountLabel = getString(user, "account_label");
        ret.extraInfo = getString(user, "extra_info");
        ret.extraData = getString(user, "extra_data");
        JSONObject oauth = getObject(json, "oauth");
        ret.externalId = getString(oauth, "open_id");
        ret.accessToken = getString(oauth, "access_token");
        ret.refreshToken = getString(oauth, "refresh_token");
        ret.expiresIn = getLong(oauth, "expires_in");
        JSONObject verifyStatus = getObject(json, "verify_status");
        // Without verify_status, channelFlags keeps whatever ret already held. Each flag missing
        // inside it counts as 0, in the order sms, password, email, real name.
        if (verifyStatus != null) {
            ret.channelFlags = new GameInfoResponse.ChannelFlags(optInt(verifyStatus, "need_sms", 0), optInt(verifyStatus, "need_passwd", 0), optInt(verifyStatus, "need_email", 0), optInt(verifyStatus, "need_real_name", 0));
        }
        ret.loginHint = getString(json, "login_hint");
        return ret;
    }
}
