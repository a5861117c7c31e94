/*
 * Account record of account type 9 that keeps an external user id, access token, refresh token and
 * expiry time as strings in the inherited extras map. fromAccount rebuilds one from a generic
 * UserInfo of that type and shares its extras map. The setters create the map when it is absent,
 * and the getters return null or 0 without it. isExpired compares the stored expiry with the
 * current time in milliseconds.
 */
package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.util.Date;
import java.util.HashMap;

public class ExternalTokenAccount extends UserInfo {
    /**
     * The expiry is stored as a decimal string, so 1500 becomes "1500", and getExpireTime parses
     * it back.
     */
    public ExternalTokenAccount(String uid, String username, String password, String externalUid, String externalAccessToken, String externalRefreshToken, long expireTime, String deviceId, String deviceName, boolean isPwdVerified, boolean isAutoLogin) {
        this(uid, username, password, deviceId, deviceName, isPwdVerified, isAutoLogin);
        this.extras = new HashMap();
        this.extras.put("ext_user_id", externalUid);
        this.extras.put("ext_access_token", externalAccessToken);
        this.extras.put("ext_refresh_token", externalRefreshToken);
        this.extras.put("expire_time", String.valueOf(expireTime));
    }

    private ExternalTokenAccount(String uid, String username, String password, String deviceId, String deviceName, boolean isPwdVerified, boolean isAutoLogin) {
        super(uid, username, password, null, 0, 9, deviceId, deviceName, isPwdVerified, isAutoLogin);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for null input or for any type other than 9. The extras map is shared, not
     * copied, so setAccessToken or setExpireTime on the result also changes the source account's
     * map.
     */
    public static ExternalTokenAccount fromAccount(UserInfo account) {
        ExternalTokenAccount ret = null;
        if (account != null && account.type == 9) {
            ret = new ExternalTokenAccount(account.uid, account.nickname, account.token, account.extraInfo, account.extraData, account.accessTokenVerified, account.lastLoginIndicator);
            ret.extras = account.extras;
        }
        return ret;
    }

    public String getRefreshToken() {
        return this.extras == null ? null : ((String) this.extras.get("ext_refresh_token"));
    }

    public void setExpireTime(long expireTime) {
        if (this.extras == null) {
            this.extras = new HashMap();
        }
        this.extras.put("expire_time", String.valueOf(expireTime));
    }

    public void setAccessToken(String accessToken) {
        if (this.extras == null) {
            this.extras = new HashMap();
        }
        this.extras.put("ext_access_token", accessToken);
    }

    /**
     * A missing map or key gives 0, which isExpired treats as expired. A non-numeric string makes
     * Long.valueOf throw NumberFormatException.
     */
    public long getExpireTime() {
        String v = this.extras == null ? null : ((String) this.extras.get("expire_time"));
        return v == null ? 0 : Long.valueOf(v).longValue();
    }

    /**
     * The expiry must be in milliseconds since the epoch, the unit of Date.getTime. With
     * expire_time "1000" any current time is later, so this returns true.
     */
    public boolean isExpired() {
        Date curDate = new Date();
        return curDate.getTime() > getExpireTime();
    }
}
