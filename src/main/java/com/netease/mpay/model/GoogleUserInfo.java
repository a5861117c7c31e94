package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.util.HashMap;

/**
 * Google account (type 5). The Google account name is its id on Google and the name it shows; it
 * lives in extras with the client id and the access token.
 */
public class GoogleUserInfo extends UserInfo {
    public String accountName;
    public String externalId;
    public String displayName;

    /**
     * Takes nickname before uid, the reverse of the private constructor's order.
     */
    public GoogleUserInfo(String nickname, String uid, String token, String accountLabel, String clientId,
                          String accountName, String accessToken, String extraInfo, String extraData,
                          boolean accessTokenVerified, boolean lastLoginIndicator) {
        this(uid, nickname, token, accountLabel, extraInfo, extraData, accessTokenVerified, lastLoginIndicator);
        extras = new HashMap();
        extras.put("client_id", clientId);
        extras.put("account_name", accountName);
        extras.put("access_token", accessToken);
        readExtras();
    }

    private GoogleUserInfo(String uid, String nickname, String token, String accountLabel, String extraInfo,
                           String extraData, boolean accessTokenVerified, boolean lastLoginIndicator) {
        super(uid, nickname, token, accountLabel, 0, 5, extraInfo, extraData, accessTokenVerified, lastLoginIndicator);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null unless the parent is of type 5; the extras map is shared with the parent.
     */
    public static GoogleUserInfo fromParent(UserInfo parent) {
        GoogleUserInfo ret = null;
        if (parent != null && parent.type == 5) {
            ret = new GoogleUserInfo(parent.uid, parent.nickname, parent.token, parent.accountLabel,
                    parent.extraInfo, parent.extraData, parent.accessTokenVerified, parent.lastLoginIndicator);
            // The returned object writes into the parent's map. When the parent has none, a fresh
            // one is used and the parent keeps none.
            ret.extras = parent.extras == null ? new HashMap() : parent.extras;
            ret.readExtras();
        }
        return ret;
    }

    private void readExtras() {
        accountName = (String) extras.get("account_name");
        // All three fields hold the account name, read once; later changes to extras do not update
        // them.
        externalId = accountName;
        displayName = accountName;
    }
}
