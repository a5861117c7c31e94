package com.netease.mpay.data.model;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.UserInfo;

import java.util.HashMap;

/**
 * URS account (type 1). Its URS name (id), whether that name is still valid, and the mobile
 * account it is linked to live in extras.
 */
public class ExternalAccount extends UserInfo {
    /**
     * Takes the id first and the uid second. The mobile becomes the account label and the status
     * starts at 0.
     */
    public ExternalAccount(String id, String uid, String nickname, String token, String mobile, String extraInfo,
                           String extraData, boolean valid, String linkedId, boolean accessTokenVerified,
                           boolean lastLoginIndicator) {
        this(uid, nickname, token, mobile, 0, extraInfo, extraData, accessTokenVerified, lastLoginIndicator);
        // The map must exist before pickValue writes into it.
        extras = new HashMap();
        pickValue(id, valid, linkedId);
    }

    private ExternalAccount(String uid, String nickname, String token, String accountLabel, int status, String extraInfo,
                            String extraData, boolean accessTokenVerified, boolean lastLoginIndicator) {
        super(uid, nickname, token, accountLabel, status, 1, extraInfo, extraData, accessTokenVerified, lastLoginIndicator);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null unless the account is of type 1; the extras map is shared with the source.
     */
    public static ExternalAccount fromAccount(UserInfo account) {
        ExternalAccount ret = null;
        if (account != null && account.type == 1) {
            ret = new ExternalAccount(account.uid, account.nickname, account.token, account.accountLabel, account.status,
                    account.extraInfo, account.extraData, account.accessTokenVerified, account.lastLoginIndicator);
            // The returned account writes into the source's own map, so pickValue on it changes
            // the source too. When the source has none, a fresh map is used and the source stays
            // without one.
            ret.extras = account.extras == null ? new HashMap() : account.extras;
        }
        return ret;
    }

    public String getId() {
        return extras == null ? null : (String) extras.get("id");
    }

    /**
     * The key of the linked mobile account, as findMobileAccount takes it.
     */
    public String getOpenId() {
        return extras == null ? null : (String) extras.get("linked_id");
    }

    public boolean isValid() {
        // Only a stored "1" counts; a missing map or key reads as not valid.
        return extras != null && "1".equals(extras.get("valid"));
    }

    /**
     * Writes into extras, which must not be null. Valid is stored as "1" or "0", the form isValid
     * reads.
     */
    public void pickValue(String id, boolean valid, String linkedId) {
        extras.put("id", id);
        extras.put("valid", valid ? "1" : "0");
        extras.put("linked_id", linkedId);
    }
}
