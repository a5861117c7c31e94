/*
 * Finishes the login page after a third-party login task succeeds, taking the user either from the
 * stored account record or from the server's reply.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

import java.util.ArrayList;

class AccountCallback implements ThirdPartyLoginTask.ThirdPartyCallback {

    final MobileLoginPage host;

    AccountCallback(MobileLoginPage host) {
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(String firstClientId, UserInfoResponse userInfo, AccountTask.AccountSummary summary) {
        // 需沿用本地记录时，用已保存的用户信息完成登录 (a status of -1 keeps the stored record)
        if (userInfo.status == -1) {
            // Status -1 reads the saved current account for the page's user type; when none is
            // stored, onSuccess returns without finishing, so the page stays open.
            UserInfo record = host.accountStore.accounts().getCurrent(host.loginParams.userType);
            if(record != null){
                host.finishWithUser(record.uid, firstClientId, record.uid, record.token, record.type, record.nickname, record.avatar);
            }
        } else {
            // The server's user id fills both the account and uid arguments of finishWithUser, and
            // firstClientId is passed on as the device id.
            host.finishWithUser(userInfo.userId, firstClientId, userInfo.userId, userInfo.token, userInfo.loginType, userInfo.nickname, userInfo.avatar);
        }
    }

    @Override
    public void onResult(GameInfoResponse.ChannelFlags flags, ArrayList list, AccountTask.AccountSummary summary) {

    }

    @Override
    public void onError(ResultCallback.ErrorType errType, String errMsg, AccountTask.AccountSummary summary) {

    }
}
