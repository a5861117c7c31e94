/*
 * Logs in again with a stored account's uid and token. For type 4 accounts it first clears and
 * rebinds the Facebook session. For type 9 accounts it refreshes an expired access token instead
 * of sending the login request. Other types go through the account login request, with type 7
 * accounts rebuilt as mobile accounts. The merged account is saved. accountInfo holds the related
 * mobile account found by findAccount, and deliverLoginResult hands a summary of it to callback3
 * through TokenLoginCallback.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.data.model.ExternalAccount;
import com.netease.mpay.model.ExternalTokenAccount;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.AccountLoginRequest;
import com.netease.mpay.server.request.WeixinRefreshRequest;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.base.result.TaskResult;
import com.netease.mpay.google.FacebookLoginHelper;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;

import java.util.Date;

public class TokenLoginTask extends BaseLoginTask {
    private UserInfo account;
    private MobileAccount accountInfo;
    /**
     * Package-private so TokenLoginCallback can read it; the base task receives a null callback.
     */
    TokenLoginTask.Callback callback3;

    public TokenLoginTask(Activity activity, String gameId, String processId, UserInfo account, boolean useDeviceLogin, Callback callback) {
        super(activity, gameId, processId, false, useDeviceLogin, null);
        this.account = account;
        this.callback3 = callback;
        this.accountInfo = null;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For type 1 it finds the mobile account stored under a valid external account's open id, for
     * type 7 it builds a MobileAccount from the account itself, and for any other type it returns
     * null.
     */
    private MobileAccount findAccount(LocalAccountStore store, UserInfo account) {
        if (1 == account.type) {
            ExternalAccount acc = ExternalAccount.fromAccount(account);
            return (acc != null && acc.isValid()) ? store.accounts().findMobileAccount(acc.getOpenId()) : null;
        } else if (7 == account.type) {
            return MobileAccount.fromParent(account);
        } else {
            return null;
        }
    }

    @Override
    protected UserInfoResponse sendRequest(BaseLoginTask.TaskContext ctx) throws ServerException {
        UserInfoResponse r2;
        // A missing account, uid or token fails with the token-expired message before any request
        // is sent.
        if ((this.account == null) || TextUtils.isEmpty(this.account.uid) || TextUtils.isEmpty(this.account.token)) {
            throw new ServerException.EmptyException(this.activity.getString(R.string.netease_mpay__login_login_failed_token_expired));
        } else {
            ctx.saveAccount(this.account);
            switch (this.account.type) {
                case 4: {
                    // The Facebook session is cleared and rebound, and then the normal login
                    // request still runs.
                    FacebookLoginHelper.clearSession(this.activity, this.account);
                    FacebookLoginHelper.bindAccount(this.activity, this.account);
                    break;
                }
                case 9: {
                    ExternalTokenAccount facebookAccount = ExternalTokenAccount.fromAccount(this.account);
                    String token = facebookAccount.getRefreshToken();
                    // Only an expired token with a refresh token is refreshed. Otherwise the
                    // switch breaks and the normal login follows.
                    if (facebookAccount.isExpired() && !TextUtils.isEmpty(token)) {
                        r2 = (UserInfoResponse) new RequestHelper(this.activity, this.gameId, this.tag).execute(new WeixinRefreshRequest(ctx.account.deviceId, facebookAccount.uid, token));
                        facebookAccount.setAccessToken(r2.accessToken);
                        // The expiry is the current time in ms plus expiresIn seconds; for
                        // example, 7200 becomes the current time plus 7,200,000 ms.
                        facebookAccount.setExpireTime(new Date().getTime() + r2.expiresIn * 1000L);
                        mergeAccount(facebookAccount, r2, true, true, true);
                        ctx.db.accounts().save(facebookAccount, this.tag, true);
                        // Returning here skips the login request and the findAccount call, so
                        // accountInfo stays null for the summary.
                        return r2;
                    }
                    break;
                }
            }
            // The presence of a related account is sent as the last request flag.
            this.accountInfo = findAccount(ctx.db, this.account);
            r2 = (UserInfoResponse) new RequestHelper(this.activity, this.gameId, this.tag).execute(new AccountLoginRequest(this.gameId, this.account.uid, ctx.account.deviceId, this.account.token, this.tag, this.accountInfo != null));
            if (7 == this.account.type) {
                MobileAccount mobileAccount = MobileAccount.fromParent(this.account);
                String mobile = mobileAccount.getMobile();
                // The stored mobile is replaced only when the server sends a non-empty
                // mobile that differs from it.
                if (!TextUtils.isEmpty(r2.mobile) && !Base64Util.isSame(mobile, r2.mobile)){
                    mobileAccount.setMobile(r2.mobile);
                }
                // From here on the task holds the MobileAccount view, so both the merge and the
                // save act on it.
                this.account = mobileAccount;
            }
            mergeAccount(this.account, r2, true, true, true);
            ctx.db.accounts().save(this.account, this.tag, true);
            // Looked up again after the save so the summary reflects the stored data.
            this.accountInfo = findAccount(ctx.db, this.account);
            return r2;
        }
    }

    @Override
    protected void deliverLoginResult(TaskResult result, BaseLoginTask.LoginTaskCallback callback) {
        // The callback passed in is ignored; the result goes through TokenLoginCallback with a
        // summary of accountInfo.
        TokenLoginCallback inner = new TokenLoginCallback(this, new AccountTask.AccountSummary(this.accountInfo));
        super.deliverLoginResult(result, inner);
    }

    public interface Callback {
        void onError(ResultCallback.ErrorType errorType, String message, AccountTask.AccountSummary ret);

        void onSuccess(String message, UserInfoResponse response, AccountTask.AccountSummary ret);
    }
}
