package com.netease.mpay.social;

import com.dodola.rocoo.Hack;

/**
 * A friend as the game gets it: its uid, the account type (3 Weibo), the relation and the profile.
 */
public class Friend {
    public String mUid;
    /**
     * Fields start null or 0. A Weibo friend carries user type 3.
     */
    public int mUserType;
    public int mRelationType;
    public String mNickName;
    public String mAvatarUrl;

    public Friend() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
