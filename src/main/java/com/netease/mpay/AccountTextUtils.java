/*
 * Builds user-facing text for login and payment screens by filling string resources with the game
 * name and login-channel labels, and classifies and reformats account text. Each Context-taking
 * method builds a new LocalAccountStore for the game id and reads its LoginConfig on every call,
 * so a config change shows up on the next call. getLoginChannelLabel turns a channel code into the
 * configured name or a fallback resource. formatDisplayAccount groups a plain phone-style account
 * by way of isUnformattablePhone and formatPhoneNumber.
 */
package com.netease.mpay;

import android.content.Context;
import android.text.TextUtils;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.widget.R;

import java.util.regex.Pattern;

public class AccountTextUtils {

    public static String getFormattedGameString(Context context, String gameId, int res, int count) {
        LoginConfig loginConfig = new LocalAccountStore(context, gameId).configs().getLoginConfig();
        // An empty or null game name in the config falls back to a generic placeholder string
        // resource.
        String gameName = TextUtils.isEmpty(loginConfig.gameName) ?
                context.getString(R.string.netease_mpay__replace_string_game) : loginConfig.gameName;
        String str = null;
        // Count is the number of format arguments the resource expects; 1 to 3 supply that many, and
        // any other value formats the resource with no arguments.
        switch (count) {
            case 1:
                str = context.getString(res, gameName);
                break;
            case 2:
                str = context.getString(res, gameName, gameName);
                break;
            case 3:
                str = context.getString(res, gameName, gameName, gameName);
                break;
            default:
                str = context.getString(res);
                break;
        }
        return str;
    }

    public static String getGameStringDefault(Context context, String gameId, int res) {
        // Shorthand for resources that contain exactly one game-name placeholder.
        return AccountTextUtils.getFormattedGameString(context, gameId, res, 1);
    }

    public static String getFormattedAccountString(Context context, String gameId, int label, int channel) {
        LocalAccountStore que = new LocalAccountStore(context, gameId);
        LoginConfig loginConfig = que.configs().getLoginConfig();
        // The resource gets one argument, the label of the given channel, which is empty for an
        // unknown channel code.
        return context.getString(label, AccountTextUtils.getLoginChannelLabel(context, loginConfig, channel));
    }

    public static String getGameNameFormatted(Context context, String gameId, int label, int channel) {
        LoginConfig loginConfig = new LocalAccountStore(context, gameId).configs().getLoginConfig();
        // Two arguments in this order, game name (with the same placeholder fallback) then channel
        // label, so the resource's placeholders must follow that order.
        return context.getString(label,
                TextUtils.isEmpty(loginConfig.gameName) ?
                        context.getString(R.string.netease_mpay__replace_string_game) :
                        loginConfig.gameName,
                AccountTextUtils.getLoginChannelLabel(context, loginConfig, channel));
    }

    public static String stripEmailDomain(String email, int channel) {
        return channel == 1 ? email.substring(0, email.indexOf("@")) : email;
    }

    public static boolean isValidString(String str) {
        // The literal text "null" counts as invalid, as do null and the empty string.
        return null != str && !str.equals("") && !str.equals("null");
    }

    public static boolean isEmail(String account) {
        Pattern pattern = Pattern.compile("^([-a-zA-Z0-9_.%+]+@([-A-Za-z0-9]+\\.)+[A-Za-z]{2,4})$");
        return pattern.matcher(account).matches();
    }

    public static boolean isPhoneNumber(String account) {
        // Matches exactly eleven digits whose first digit is 1; spaces, dashes or a leading "+"
        // make it fail.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        return pattern.matcher(account).matches();
    }

    // Groups the digits as 3-4-4; anything past the eleventh digit is dropped.
    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber != null && phoneNumber.length() > 0) {
            // Spaces are removed first, so text that is already grouped is regrouped instead of
            // gaining extra spaces.
            phoneNumber = phoneNumber.replace(" ", "");
            int length = phoneNumber.length();
            int letterlength = 3;
            // Three characters or fewer are returned without any space.
            if (length <= letterlength) {
                return phoneNumber;
            }
            if (length <= 7) {
                // Four to seven characters become two groups, for example "1234567" becomes "123
                // 4567".
                return phoneNumber.substring(0, letterlength) + " " + phoneNumber.substring(letterlength);
            } else if (length <= 11) {
                // Eight to eleven characters become three groups, for example "12345678901"
                // becomes "123 4567 8901".
                return phoneNumber.substring(0, letterlength) + " " + phoneNumber.substring(letterlength, 7) + " " + phoneNumber.substring(7);
            } else {
                return phoneNumber.substring(0, letterlength) + " " + phoneNumber.substring(letterlength, 7) + " " + phoneNumber.substring(7, 11);
            }
        } else {
            return phoneNumber;
        }
    }

    private static boolean isUnformattablePhone(String account) {
        return !isPhoneNumber(account) ||
                account.contains("*") ||
                account.contains(" ") ||
                account.contains("-");
    }

    public static String formatDisplayAccount(String str) {
        // Only text that passes the phone pattern is grouped; email addresses and anything else
        // are returned as given, and null or empty input comes back unchanged.
        if (str != null && str.length() > 0 && !isUnformattablePhone(str)) {
            return formatPhoneNumber(str);
        } else {
            return str;
        }
    }

    private static String getStringOrDefault(Context context, String content, int defaultStrId) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one selects the default
        // resource.
        return TextUtils.isEmpty(content) ? context.getString(defaultStrId) : content;
    }

    public static String getLoginChannelLabel(Context context, LoginConfig loginConfig, int channel) {

        // Channel codes: 1 account login, 2 guest, 3 Weibo, 4 Facebook, 5 Google, 7 phone, 9
        // WeChat, 10 QQ. A configured name takes priority over the built-in resource.
        switch (channel) {
            case 1:
                return getStringOrDefault(context, loginConfig.ursLoginName, R.string.netease_mpay__login_channel_urs);
            case 2:
                return getStringOrDefault(context, loginConfig.guestLoginName, R.string.netease_mpay__login_guest_fast_login);
            case 9:
                return getStringOrDefault(context, loginConfig.weixinLoginName, R.string.netease_mpay__login_channel_weixin);
            case 3:
                return getStringOrDefault(context, loginConfig.weiboLoginName, R.string.netease_mpay__login_channel_weibo);
            case 10:
                return getStringOrDefault(context, loginConfig.qqLoginName, R.string.netease_mpay__login_channel_qq);
            case 7:
                return getStringOrDefault(context, loginConfig.phoneLoginName, R.string.netease_mpay__login_phone_login);
            case 4:
                return getStringOrDefault(context, loginConfig.facebookLoginName, R.string.netease_mpay__login_channel_facebook);
            case 5:
                return getStringOrDefault(context, loginConfig.googleLoginName, R.string.netease_mpay__login_channel_google);
            default:
                // Any other channel code yields an empty label, not null.
                return "";
        }

    }
}
