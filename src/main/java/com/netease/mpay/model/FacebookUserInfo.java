/*
 * Keeps the Facebook fields in the extras map and copies external_id and display_name into the two
 * public fields through readExtras. Both the public constructor and fromParent call readExtras
 * only after extras is filled, so those fields match the map as it was at that moment. Later
 * changes to the map are not copied into them.
 */
package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.util.HashMap;

/**
 * Facebook account (type 4). The Facebook id, the name it shows and its access token live in
 * extras.
 */
public class FacebookUserInfo extends UserInfo {
    public String externalId;
    public String displayName;

    public FacebookUserInfo(String uid, String accountLabel, String token, String nickname, String externalId,
                            String displayName, String accessToken, String extraInfo, String email, String mobile,
                            boolean accessTokenVerified, boolean lastLoginIndicator) {
        this(uid, nickname, token, accountLabel, extraInfo, accessTokenVerified, lastLoginIndicator);
        extras = new HashMap();
        extras.put("external_id", externalId);
        extras.put("display_name", displayName);
        // The token, e-mail and mobile get no fields of their own; they are read from extras by
        // key.
        extras.put("access_token", accessToken);
        extras.put("email", email);
        extras.put("mobile", mobile);
        readExtras();
    }

    private FacebookUserInfo(String uid, String nickname, String token, String accountLabel, String extraInfo,
                             boolean accessTokenVerified, boolean lastLoginIndicator) {
        super(uid, nickname, token, accountLabel, 0, 4, extraInfo, null, accessTokenVerified, lastLoginIndicator);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null unless the parent is of type 4; the extras map is shared with the parent.
     */
    public static FacebookUserInfo fromParent(UserInfo parent) {
        FacebookUserInfo ret = null;
        if (parent != null && parent.type == 4) {
            ret = new FacebookUserInfo(parent.uid, parent.nickname, parent.token, parent.accountLabel,
                    parent.extraInfo, parent.accessTokenVerified, parent.lastLoginIndicator);
            // A parent with null extras gets a new empty map, so externalId and displayName come
            // out null.
            ret.extras = parent.extras == null ? new HashMap() : parent.extras;
            ret.readExtras();
        }
        return ret;
    }

    private void readExtras() {
        externalId = (String) extras.get("external_id");
        displayName = (String) extras.get("display_name");
    }
}
