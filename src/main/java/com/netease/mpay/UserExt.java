package com.netease.mpay;

import com.dodola.rocoo.Hack;

public class UserExt extends User {
    public String displayName;

    /**
     * displayAccount is stored as displayName. The other arguments pass to User in the same order.
     */
    public UserExt(String in_devId, String in_uid, String in_token, int in_type, String guestId, String displayAccount, String nickname, String avatarUrl) {
        super(in_devId, in_uid, in_token, in_type, guestId, nickname, avatarUrl);
        this.displayName = displayAccount;
        // Never true; only keeps a reference to Hack in the bytecode.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
