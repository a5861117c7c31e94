/*
 * Builds a QQ user record on top of UserInfo, passing 10 as the account type. The QQ open id,
 * access token and expiry are kept in a fresh extras map under fixed string keys.
 */
package com.netease.mpay.storage.model;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.UserInfo;

import java.util.HashMap;

/**
 * QQ account (type 10). The open id, the access token and its expiry live in extras.
 */
public class LocalAccount extends UserInfo {
    public LocalAccount(String uid, String token, String account, String openId, String accessToken, long expiresAt,
                        String nickname, String avatarUrl, boolean accessTokenVerified, boolean lastLoginIndicator) {
        super(uid, nickname, token, account, 0, 10, null, null, accessTokenVerified, lastLoginIndicator);
        this.account = account;
        this.avatar = avatarUrl;
        // A new map is assigned here, so whatever extras the super constructor left are replaced
        // by just these three entries.
        extras = new HashMap();
        extras.put("open_id", openId);
        extras.put("access_token", accessToken);
        // The expiry is stored as decimal text, so 1500 becomes "1500"; readers must parse it back
        // to a long.
        extras.put("expire_time", String.valueOf(expiresAt));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
