/*
 * Holds one signed-in account: device id, user id, token, an int type and the original guest uid,
 * plus the display fields nickname and avatar URL. Only the seven-argument constructor is public;
 * it sets the core fields through the private one and then the display fields.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;

public class User {
    public String uid;
    public String devId;
    public String token;
    public int type;
    public String originGuestUid;

    public String nickname;
    public String avatarUrl;

    private User(String devId, String in_uid, String in_token, int in_type, String guestId) {
        uid = in_uid;
        this.devId = devId;
        token = in_token;
        type = in_type;
        originGuestUid = guestId;
        // Never true; only keeps a reference to Hack in the bytecode.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes devId before uid, the same order as the private constructor.
     */
    public User(String in_devId, String in_uid, String in_token, int in_type, String guestId, String in_nickname, String in_avatarUrl) {
        this(in_devId, in_uid, in_token, in_type, guestId);
        nickname = in_nickname;
        avatarUrl = in_avatarUrl;
    }
}
