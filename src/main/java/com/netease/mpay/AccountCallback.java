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
        // 需沿用本地记录时，用已保存的用户信息完成登录
        if (userInfo.bindState != null && userInfo.bindState.isUnchanged()) {
            UserInfo record = host.accountStore.accounts().getCurrent(host.loginParams.userType);
            if(record != null){
                host.finishWithUser(record.ursSsn, firstClientId, record.sessionId, record.uid, record.cardKey, record.simpleToken, record.simpleTokenId);
            }
        } else {
            host.finishWithUser(userInfo.ursSsn, firstClientId, userInfo.sessionId, userInfo.userId, userInfo.cardKey, userInfo.simpleToken, userInfo.simpleTokenId);
        }
    }

    @Override
    public void onResult(GameInfoResponse.ChannelFlags flags, ArrayList list, AccountTask.AccountSummary summary) {

    }

    @Override
    public void onError(ResultCallback.ErrorType errType, String errMsg, AccountTask.AccountSummary summary) {

    }
}
