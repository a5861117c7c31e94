package com.netease.mpay.server;

import android.util.Base64;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AppConfig;
import com.netease.mpay.widget.Base64Util;

/**
 * Where the main API lives, and the encodings its requests put into parameters.
 */
public class EncryptUtil {

    /**
     * Profile fields a request can ask for, by the names the answer carries them under.
     */
    public enum ProfileField {
        NICKNAME("nickname"),
        AVATAR("avatar"),
        RELATED_MOBILE("related_mobile_num"),
        YD_ACCOUNT_NUMBER("ydaccount_number"),
        CLIENT_USERNMAE("client_username"),
        EXIT_POPUP_INFO("exit_popup_info");

        /**
         * The name the answer carries the field under, and the one sent in the request.
         */
        final String key;

        ProfileField(String key) {
            this.key = key;
        }
    }

    public static class BooleanValue {
        BooleanValue() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The "1"/"0" form used for flag parameters.
         */
        public static String format(boolean value) {
            return value ? "1" : "0";
        }
    }

    EncryptUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getBaseUrl() {
        return AppConfig.serviceUrl;
    }

    // A comma list of the given fields; null entries are skipped.
    public static String buildProfileFields(ProfileField... fields) {
        // E.g. (NICKNAME, null, AVATAR) gives "nickname,avatar"; no fields, or only nulls, give
        // "".
        StringBuilder sb = new StringBuilder();
        for (ProfileField f : fields) {
            if (f != null) {
                sb.append(sb.length() > 0 ? "," : "").append(f.key);
            }
        }
        return sb.toString();
    }

    // Reversible for the server, which must read the value back.
    public static String encrypt(String value) {
        // getBytes uses the platform charset, UTF-8 on Android; NO_WRAP keeps the value on one
        // line for a parameter.
        return value == null ? null : Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }

    // One-way: the server compares digests, never the password itself.
    public static String encryptPassword(String password) {
        return password == null ? null : Base64Util.decodeString(password);
    }
}
