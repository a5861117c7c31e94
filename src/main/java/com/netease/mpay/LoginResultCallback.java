/*
 * Handles the outcome of a third-party login for the presenter. A result carrying channel flags or
 * a channel list sends the user on to mobile login. A plain success records the account, reports
 * it and finishes the activity. An error opens a screen that matches the error or the user's
 * account type, or falls back to a toast.
 */
package com.netease.mpay;

import android.text.TextUtils;

import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

import java.util.ArrayList;

class LoginResultCallback implements ThirdPartyLoginTask.ThirdPartyCallback {

    final LoginPresenter host;

    LoginResultCallback(LoginPresenter host) {
        this.host = host;
    }

    @Override
    public void onResult(GameInfoResponse.ChannelFlags flags, ArrayList channelList, AccountTask.AccountSummary account) {
        // Switch flags come from the channel flags only when at least one is set; null or
        // all-clear flags give a default SwitchFlags, and a null flags object also means no pay
        // flag.
        GameInfoResponse.SwitchFlags hasMerge = flags != null && flags.hasAnyFlag()
                ? flags.toSwitchFlags()
                : new GameInfoResponse.SwitchFlags();
        host.launchMobileLoginWithList(account.name, account.token, channelList, flags != null && flags.payFlag, hasMerge);
    }

    @Override
    public void onSuccess(String token, UserInfoResponse response, AccountTask.AccountSummary account) {
        // When the server still returns channel flags and the account is known, login continues on
        // the mobile screen instead of completing here.
        if (response.channelFlags != null && response.channelFlags.hasAnyFlag() && account != null) {
            host.launchMobileLoginWithFlag(account.name, account.token, response.channelFlags.payFlag, response.channelFlags.toSwitchFlags());
        } else {
            if (host.hasUserChanged() && host.callback != null) {
                host.callback.onLogout(host.anotherUser.uid);
            }
            AuthRecorder authRecorder = new AuthRecorder(
                    host.activity,
                    host.gameKey,
                    response.userId,
                    response.loginType,
                    host.userType);

            // Unlike LoginCallback, this path also saves the nickname and avatar, and passes them
            // with the extra info to the User.
            authRecorder.save(response.nickname, response.avatar);

            host.callback.onLoginSuccess(new User(
                    token, response.userId, response.token, response.loginType, response.extraInfo, response.nickname, response.avatar));
            host.activity.finish();
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType error, String token, AccountTask.AccountSummary account) {
        // Without an account summary the specific mobile errors are not handled here and fall
        // through to the account lookup.
        if (account != null) {
            switch (error) {
                case ERR_MOBILE_FROZEN:
                    host.launchMobileLoginFrozen(account.name);
                    return;
                case ERR_MOBILE_LOCKED:
                    host.launchMobileLoginLocked(account.name);
                    return;
                case ERR_SMS_VERIFY:
                    host.launchMobileLoginSimple(account.name);
                    return;
                case ERR_SET_PASSWORD:
                    host.launchMobileLoginWithOptions(account.name, account.token, true, false, null);
                    return;
                case ERR_SET_EMAIL:
                    host.launchMobileLoginWithOptions(account.name, account.token, false, true, null);
                    return;
            }
        }

        UserInfo info = host.dataManager.accounts().findByUid(host.currentUser.uid);
        // The stored record refreshes the current user's bound account, and clears it when no
        // record is found.
        host.currentUser.boundAccount = info != null ? info.boundAccount : null;
        if (info == null || TextUtils.isEmpty(info.boundAccount)) {
            // Only a user with no bound account is sent back to a login screen by type: 1, 4, 7
            // and 5 reopen the URS, Facebook, mobile and Google login. Any other type falls
            // through to the toast.
            switch (host.currentUser.type) {
                case 1:
                    host.launchUrsLogin(host.new UrsLoginParams(host.currentUser.getLoginName(), token));
                    return;
                case 4:
                    host.launchFacebookLogin(info);
                    return;
                case 7:
                    MobileAccount mobileAccount = MobileAccount.fromParent(info);
                    host.launchMobileLogin(host.new MobileLoginParams(mobileAccount.getMobile(), token));
                    return;
                case 5:
                    host.launchGoogleLogin(info);
                    return;
            }
        }

        host.showToast(token, 2000);
    }
}
