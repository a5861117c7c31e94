/*
 * Turns the outcome of the login screen's ThirdPartyLoginTask into calls on the fragment's
 * SmsLoginListener. Errors become frozen, locked, verify-required or a plain message. A success
 * either asks for verification when channel flags are set or finishes with the user's details,
 * including loginType. onResult passes the account name, token and converted switch flags on.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

import java.util.ArrayList;

class SmsLoginResultCallback implements ThirdPartyLoginTask.ThirdPartyCallback {
    final MobileSmsLoginFragment fragment;

    @Override
    public void onError(ResultCallback.ErrorType errortype, String s, AccountTask.AccountSummary accountsummary) {
        // Frozen and locked report accountsummary.name, not args.mobile, and error types not
        // listed fall through to the plain message.
        switch (errortype) {
            case ERR_MOBILE_FROZEN:
                fragment.listener.onFrozen(accountsummary.name);
                break;

            case ERR_MOBILE_LOCKED:
                fragment.listener.onLocked(accountsummary.name);
                break;

            case ERR_SET_PASSWORD:
                // ERR_SET_PASSWORD gives onVerifyRequired(token, -1, 0, null, 0); ERR_SET_EMAIL
                // moves the -1 to the third argument.
                fragment.listener.onVerifyRequired(accountsummary.token, -1, 0, null, 0);
                break;

            case ERR_SET_EMAIL:
                fragment.listener.onVerifyRequired(accountsummary.token, 0, -1, null, 0);
                break;

            default:
                fragment.listener.onNavigate(s);
                break;
        }
    }

    @Override
    public void onSuccess(String s, UserInfoResponse userinforesponse, AccountTask.AccountSummary accountsummary) {
        boolean flag = true;
        // Flags take precedence over finishing the login. For example, login false, share true and
        // recharge false give onVerifyRequired(token, 0, 1, null, 0).
        if (userinforesponse.channelFlags != null && userinforesponse.channelFlags.hasAnyFlag()) {
            MobileSmsLoginFragment.SmsLoginListener smslistener2 = fragment.listener;
            String s2 = accountsummary.token;
            int j;
            int k;
            if (userinforesponse.channelFlags.loginFlag)
                j = 1;
            else
                j = 0;
            if (userinforesponse.channelFlags.shareFlag)
                k = 1;
            else
                k = 0;
            if (!userinforesponse.channelFlags.rechargeFlag)
                flag = false;
            smslistener2.onVerifyRequired(s2, j, k, null, ((flag) ? 1 : 0));
            return;
        } else {
            MobileSmsLoginFragment.SmsLoginListener smslistener = fragment.listener;
            String s1 = userinforesponse.userId;
            String s2 = userinforesponse.userId;
            String s3 = userinforesponse.token;
            // loginType is the one value this path passes that the guide callback's session path
            // does not.
            int i = userinforesponse.loginType;
            String s4 = userinforesponse.nickname;
            String s5 = userinforesponse.avatar;
            // Without flags the login finishes with the user's details: the uid is both the account
            // its profile is kept under and the uid, and s, the device id, is passed second.
            smslistener.onLoginWithDetails(s1, s, s2, s3, i, s4, s5);
            return;
        }
    }

    @Override
    public void onResult(GameInfoResponse.ChannelFlags channelflags, ArrayList arraylist, AccountTask.AccountSummary accountsummary) {
        MobileSmsLoginFragment.SmsLoginListener smslistener = fragment.listener;
        String s = accountsummary.name;
        String s1 = accountsummary.token;
        GameInfoResponse.SwitchFlags switchflags;
        // A null channelflags gives null switch flags, so onLoginSucceeded can receive null.
        if (channelflags != null)
            switchflags = channelflags.toSwitchFlags();
        else
            switchflags = null;
        smslistener.onLoginSucceeded(s, s1, switchflags, arraylist);
    }

    SmsLoginResultCallback(MobileSmsLoginFragment mobilesmsloginfragment) {
        super();
        fragment = mobilesmsloginfragment;
    }
}
