/*
 * Account record of account type 6 with no device id or name. It keeps an external uid, platform
 * id and display name in the inherited extras map and reads them back through null-tolerant
 * getters.
 */
package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.util.HashMap;

public class ThirdPartyAccount extends UserInfo {

    private ThirdPartyAccount(String uid, String username, String password, boolean isPwdVerified, boolean isAutoLogin) {
        super(uid, username, password, null, 0, 6, null, null, isPwdVerified, isAutoLogin);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Accepts any non-null account whatever its type, and returns null only for null input. The
     * extras map is shared with the source account, not copied.
     */
    public static ThirdPartyAccount fromAccount(UserInfo account) {
        ThirdPartyAccount ret = null;

        if (account != null) {
            ret = new ThirdPartyAccount(account.uid, account.nickname, account.token, account.accessTokenVerified, account.lastLoginIndicator);
            ret.extras = account.extras;
        }

        return ret;
    }

    /**
     * Replaces any extras with a new map that holds the three values. Null arguments are stored as
     * null and read back as null by the getters.
     */
    public ThirdPartyAccount(String uid, String username, String password, String thirdPartyUid, String thirdPartyAuthKey, String thirdPartyAuthDesc, boolean isPwdVerified, boolean isAutoLogin) {
        this(uid, username, password, isPwdVerified, isAutoLogin);

        extras = new HashMap();
        extras.put("external_uid", thirdPartyUid);
        extras.put("platform_id", thirdPartyAuthKey);
        extras.put("display_name", thirdPartyAuthDesc);
    }

    public String getExternalUid() {
        return extras == null ? null : (String) extras.get("external_uid");
    }

    public String getPlatformId() {
        return extras == null ? null : (String) extras.get("platform_id");
    }

    public String getDisplayName() {
        return extras == null ? null : (String) extras.get("display_name");
    }
}
