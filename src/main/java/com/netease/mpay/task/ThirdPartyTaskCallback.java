package com.netease.mpay.task;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.base.ResultCallback;

import java.util.ArrayList;

/**
 * Routes login results to the task's ThirdPartyCallback. A GameInfoResponse carries related
 * accounts and is reported as onResult instead of onSuccess.
 */
class ThirdPartyTaskCallback implements BaseLoginTask.LoginTaskCallback {
    final ThirdPartyLoginTask task;
    final AccountTask.AccountSummary summary;
    
    ThirdPartyTaskCallback(ThirdPartyLoginTask task, AccountTask.AccountSummary summary) {
        this.task = task;
        this.summary = summary;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType type,
            String errMsg) {
        if (task.callback2 != null) {
            task.callback2.onError(type, errMsg, summary);
        }
    }

    @Override
    public void onSuccess(String accessToken,
            UserInfoResponse userInfo) {
        if (task.callback2 != null) {
            if (userInfo instanceof GameInfoResponse) {
                ArrayList<RelatedAccount> original = ((GameInfoResponse)userInfo).relatedAccounts;
                ArrayList<RelatedAccount> secure = new ArrayList<RelatedAccount>();
                // Each related account is rebuilt with only id, account, type and status, so the
                // caller receives no other fields. A null list would throw here, but login returns
                // a GameInfoResponse only when the list is non-empty.
                for (RelatedAccount account : original) {
                    secure.add(new RelatedAccount(account.id, account.name, account.type, account.status));
                }
                task.callback2.onResult(userInfo.channelFlags, secure, summary);
            } else {
                task.callback2.onSuccess(accessToken, userInfo, summary);
            }
        }
    }
}
