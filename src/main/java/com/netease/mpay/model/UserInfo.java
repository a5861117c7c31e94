package com.netease.mpay.model;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.MapSerializer;

import java.util.HashMap;
import java.util.Map;

/**
 * One stored account of a game. The type decides the subclass (1 URS, 2 guest, 3 Weibo,
 * 4 Facebook, 5 Google, 6 third party, 7 mobile, 9 Weixin, 10 QQ); a subclass keeps its own data
 * in extras, so the base fields and the extras make the whole record.
 */
public class UserInfo {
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

    public String account;
    public String avatar;

    // Session data of a login that the screens hand back to the game; not stored.
    public String sessionId;
    public String simpleToken;
    public String simpleTokenId;
    public int cardKey;
    public String level;
    public String data;

    // Copies of the mobile extras, filled by the store when it hands a record out.
    public String ursSsn;
    public String ursToken;
    public String ydAccount;
    public String email;
    public int realnameState;

    // Set by the store when it hands a record out: current for a slot, and holding a token.
    public boolean loggedIn;
    public boolean valid;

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
        // extras is null for a record built by the constructor and never read back; the cast needs
        // a String value.
        String id = extras == null ? null : (String) extras.get("id");
        return type == 1 && !TextUtils.isEmpty(id) ? id : nickname;
    }

    /**
     * Hides the middle of a mobile number (type 7), keeping its first 3 and last 4 digits; other
     * names are shown as they are.
     */
    public static String mask(String name, int type) {
        // Names under 8 characters come back whole, so the kept 3 + 4 digits never overlap; e.g.
        // "13812345678" becomes "138****5678".
        if (name == null || type != 7 || name.length() < 8) {
            return name;
        }
        return name.substring(0, 3) + "****" + name.substring(name.length() - 4);
    }

    /**
     * The base fields and, under keys starting with "x_", the extras.
     */
    public byte[] toBytes() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (extras != null) {
            for (Object o : extras.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // A non-String extra value throws ClassCastException here, so extras must hold
                // only strings.
                map.put("x_" + entry.getKey(), (String) entry.getValue());
            }
        }
        map.put("uid", uid);
        map.put("nickname", nickname);
        map.put("token", token);
        map.put("account_label", accountLabel);
        map.put("status", String.valueOf(status));
        map.put("type", String.valueOf(type));
        map.put("extra_info", extraInfo);
        map.put("extra_data", extraData);
        // Flags are stored as "1"/"0"; fromBytes treats anything but "1" as false.
        map.put("token_verified", accessTokenVerified ? "1" : "0");
        map.put("last_login", lastLoginIndicator ? "1" : "0");
        map.put("verified", verified ? "1" : "0");
        map.put("bound_account", boundAccount);
        map.put("account", account);
        map.put("avatar", avatar);
        // Session fields, the mobile copies, loggedIn and valid are not written, so fromBytes
        // leaves them at their defaults.
        return MapSerializer.serialize(map);
    }

    /**
     * A plain UserInfo of the stored type; null when the bytes are no such record. The store
     * turns it into its subclass.
     */
    public static UserInfo fromBytes(byte[] bytes) {
        HashMap<String, String> map;
        try {
            // Bytes that hold some object other than a HashMap give null instead of an exception.
            map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(bytes), String.class, String.class);
        } catch (ClassCastException e) {
            return null;
        }
        // Only type is checked; status must also be present and numeric, or parseInt throws
        // NumberFormatException.
        if (map == null || map.get("type") == null) {
            return null;
        }
        UserInfo ret = new UserInfo(map.get("uid"), map.get("nickname"), map.get("token"), map.get("account_label"),
                Integer.parseInt(map.get("status")), Integer.parseInt(map.get("type")), map.get("extra_info"),
                map.get("extra_data"), "1".equals(map.get("token_verified")), "1".equals(map.get("last_login")));
        ret.verified = "1".equals(map.get("verified"));
        ret.boundAccount = map.get("bound_account");
        ret.account = map.get("account");
        ret.avatar = map.get("avatar");
        // After fromBytes, extras is never null, only possibly empty.
        ret.extras = new HashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey().startsWith("x_")) {
                // Strips the "x_" prefix toBytes added, giving back the original key.
                ret.extras.put(entry.getKey().substring(2), entry.getValue());
            }
        }
        return ret;
    }
}
