/*
 * Re-exports four of EncryptUtil's profile fields as constants of Field and hands field lists to
 * EncryptUtil.buildProfileFields, so the comma list and its skipping of nulls come from there.
 */
package com.netease.mpay.server;

import com.dodola.rocoo.Hack;

/**
 * The profile fields UserInfoRequest asks for: EncryptUtil's, under the names it imports.
 */
public class UserFields {

    /**
     * Only four of the six ProfileField values appear here; the rest stay reachable through
     * EncryptUtil.
     */
    public static final class Field {
        public static final EncryptUtil.ProfileField NICKNAME = EncryptUtil.ProfileField.NICKNAME;
        public static final EncryptUtil.ProfileField AVATAR = EncryptUtil.ProfileField.AVATAR;
        public static final EncryptUtil.ProfileField RELATED_MOBILE = EncryptUtil.ProfileField.RELATED_MOBILE;
        public static final EncryptUtil.ProfileField EXIT_POPUP_INFO = EncryptUtil.ProfileField.EXIT_POPUP_INFO;

        Field() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    UserFields() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gives the fields' keys joined by commas in the order passed: NICKNAME, AVATAR gives
     * "nickname,avatar", and no fields gives an empty string.
     */
    public static String buildFieldNames(EncryptUtil.ProfileField... fields) {
        return EncryptUtil.buildProfileFields(fields);
    }
}
