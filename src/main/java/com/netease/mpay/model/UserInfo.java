package com.netease.mpay.model;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One stored account of a game. The type decides the subclass (1 URS, 2 guest, 3 Weibo,
 * 4 Facebook, 5 Google, 6 third party, 7 mobile, 9 Weixin, 10 QQ); a subclass keeps its own data
 * in extras, so a record is stored as one serialized object and comes back as its subclass.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uid;
    public String nickname;
    public String token;
    public String accountLabel;
    public int status;
    public int type;
    public String extraInfo;
    public String extraData;
    public boolean accessTokenVerified;
    public boolean lastLoginIndicator;
    public boolean verified;
    public String boundAccount;
    public HashMap extras;

    // Session data of the last login that the screens hand back to the game.
    public String sessionId;
    public String simpleToken;
    public String simpleTokenId;
    public int cardKey;
    public String level;
    public String account;
    public String avatar;
    public String data;

    // Copies of the mobile extras, filled by the store when it hands a record out.
    public transient String ursSsn;
    public transient String ursToken;
    public transient String ydAccount;
    public transient String email;
    public transient int realnameState;

    // Set by the store when it hands a record out: current for a slot, and holding a token.
    public transient boolean loggedIn;
    public transient boolean valid;

    public UserInfo(String uid, String nickname, String token, String accountLabel, int status, int type,
                    String extraInfo, String extraData, boolean accessTokenVerified, boolean lastLoginIndicator) {
        this.uid = uid;
        this.nickname = nickname;
        this.token = token;
        this.accountLabel = accountLabel;
        this.status = status;
        this.type = type;
        this.extraInfo = extraInfo;
        this.extraData = extraData;
        this.accessTokenVerified = accessTokenVerified;
        this.lastLoginIndicator = lastLoginIndicator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The name the user logs in with: the URS account for type 1, else the nickname.
     */
    public String getLoginName() {
        String id = extras == null ? null : (String) extras.get("id");
        return type == 1 && !TextUtils.isEmpty(id) ? id : nickname;
    }

    /**
     * Hides the middle of a mobile number (type 7), keeping its first 3 and last 4 digits; other
     * names are shown as they are.
     */
    public static String mask(String name, int type) {
        if (name == null || type != 7 || name.length() < 8) {
            return name;
        }
        return name.substring(0, 3) + "****" + name.substring(name.length() - 4);
    }
}
