/*
 * Prepares a mobile login for an app and device. The login token is sent through
 * EncryptUtil.encrypt, after the app and device ids. In the answer, yd_user fills the main game
 * info, related_accounts adds RelatedAccount entries when includeRelated is set, and
 * verify_status, when present, becomes ChannelFlags for the sms, password, email and real-name
 * checks.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.EncryptUtil;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepareMobileLoginRequest extends ApiRequest {

    String deviceId;
    String appId;
    String loginToken;
    /**
     * When false, related_accounts in the answer is ignored even if the server sends it.
     */
    boolean includeRelated;

    public PrepareMobileLoginRequest(String appId, String deviceId, String loginToken, boolean includeRelated) {
        super(1, "/api/users/login/mobile/prepare_login_mobile");
        this.appId = appId;
        this.deviceId = deviceId;
        this.loginToken = loginToken;
        this.includeRelated = includeRelated;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object parseResponse(Context caller, JSONObject resp) throws JSONException {
        return parseLoginInfo(caller, resp);
    }

    @Override
    protected ArrayList buildParams(Context caller) {
        ArrayList parameters = new ArrayList();
        parameters.add(new NameValuePair("", appId));
        parameters.add(new NameValuePair("", deviceId));
        parameters.add(new NameValuePair("", EncryptUtil.encrypt(loginToken)));
        return parameters;
    }

    protected GameInfoResponse parseLoginInfo(Context caller, JSONObject root) throws JSONException {
        GameInfoResponse result = new GameInfoResponse();

        JSONObject user = getObject(root, "yd_user");
        JSONArray accounts = getArray(root, "related_accounts");

        JSONObject verifyStatus = getObject(root, "verify_status");

        // login_type defaults to 1 when it is absent, through optInt.
        result.setGameInfo(getString(user, ""), getString(user, "client_username"),
                optInt(user, "login_type", 1), getString(user, "nickname"), getString(user, "avatar"),getString(user, "ydaccount_number"));

        // Both the flag and a non-null array are needed; if either is missing, relatedAccounts
        // stays as GameInfoResponse created it.
        if (includeRelated && accounts != null) {
            int n = accounts.length();
            JSONObject related;
            for (int i = 0; i < n; i++) {
                related = getObjectAt(accounts, i);
                // Each related entry defaults both login_type and status to 1 when the key is
                // absent.
                result.relatedAccounts.add(new RelatedAccount(getString(related, ""), getString(related, "client_username"), optInt(related, "login_type", 1), optInt(related, "status", 1)));
            }
        }

        // A missing verify_status leaves channelFlags unset. Otherwise each need_ value defaults
        // to 0, so an object holding only need_sms:1 gives the flags 1, 0, 0, 0.
        if (verifyStatus != null) {
            result.channelFlags = new GameInfoResponse.ChannelFlags(optInt(verifyStatus, "need_sms", 0), optInt(verifyStatus, "need_passwd", 0), optInt(verifyStatus, "need_email", 0), optInt(verifyStatus, "need_real_name", 0));
        }
        return result;
    }
}
