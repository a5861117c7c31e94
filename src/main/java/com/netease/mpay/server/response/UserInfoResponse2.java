/*
 * Holds the profile fields of a user-info answer plus the account's exit popups. exitPopups gets
 * no initial list and stays null until something assigns it, so code that loops over it relies on
 * the parser having filled it.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

/**
 * A user's profile fields, as UserInfoRequest asks for them.
 */
public class UserInfoResponse2 extends BaseResponse {
    public String nickname;
    public String avatar;
    public String relatedMobile;
    public ArrayList<ExitPopupItem> exitPopups;

    public UserInfoResponse2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class ExitPopupItem {
        public String gameUrl;
        public String text;
        public String product;
        public long expireTime;

        public ExitPopupItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
