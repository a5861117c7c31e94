/*
 * Turns the result of a token login for one related account into calls on the listener reached
 * through parent.owner. Each error code maps to exactly one listener call, and success forwards
 * the server's user data.
 */
package com.netease.mpay.login.mobile;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class AccountLoginCallback implements TokenLoginTask.Callback {
    final RelatedLoginsFragment.RelatedAccountClick parent;
    final RelatedLoginsFragment flow;
    final RelatedAccount account;

    AccountLoginCallback(RelatedLoginsFragment.RelatedAccountClick parent, RelatedLoginsFragment flow, RelatedAccount account) {
        this.parent = parent;
        this.flow = flow;
        this.account = account;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType code, String message, AccountTask.AccountSummary summary1) {
        switch (code) {
            case ERR_MOBILE_LOCKED:
                // summary1 is read in this case and the next three, so the task must supply a
                // summary for these codes; only the default branch works without one.
                parent.owner.listener.onLocked(summary1.name);
                break;
            case ERR_MOBILE_FROZEN:
                parent.owner.listener.onFrozen(summary1.name);
                break;
            case ERR_LOGOUT:
                parent.owner.listener.onAccountSelected(summary1.name, message);
                break;
            case ERR_PASSWORD_VERIFY:
                // Unlike the other branches, this one passes the clicked account's own name and id
                // from the account field, next to the token from the summary.
                parent.owner.listener.onAccountChanged(summary1.token, account.name, account.id);
                break;
            default:
                parent.owner.listener.onNavigate(message);
                break;
        }

    }

    @Override
    public void onSuccess(String message, UserInfoResponse response, AccountTask.AccountSummary summary1) {
        // response.userId fills both the first and the third argument, with message between them.
        parent.owner.listener.onRelatedLoginRequired(response.userId, message, response.userId, response.token, response.loginType, response.nickname, response.avatar);
    }
}
