/*
 * Logs in from a locally cached mobile account by choosing one of two server requests. sendRequest
 * looks up the mobile account by loginInfo.loginId and an external account by loginInfo.token. If
 * that external account has a token and the login info gives no extra info, it logs in with the
 * external account directly. Otherwise it logs in through the mobile account's token and stores
 * the returned user as an external account linked to loginId. The mobile account is kept in a
 * field so that deliverLoginResult can hand its summary to callback4 through CachedLoginCallback.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.model.ExternalAccount;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.AccountLoginRequest;
import com.netease.mpay.server.request.MobileLoginRelatedAccountRequest;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.base.result.TaskResult;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;

public class CachedLoginTask extends BaseLoginTask {
    private CachedLoginTask.LoginInfo loginInfo;
    /**
     * Set by sendRequest before any check, so it is null when the lookup found nothing;
     * deliverLoginResult reads it afterwards.
     */
    private MobileAccount account;
    /**
     * Package-private so CachedLoginCallback can read it; the base task is given a null callback,
     * so results reach the caller only through this field.
     */
    TokenLoginTask.Callback callback4;

    public CachedLoginTask(Activity activity, String gameId, String processId, CachedLoginTask.LoginInfo loginInfo, TokenLoginTask.Callback callback) {
        super(activity, gameId, processId, false, true, null);
        this.loginInfo = loginInfo;
        this.callback4 = callback;
        this.account = null;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected UserInfoResponse sendRequest(BaseLoginTask.TaskContext ctx) throws ServerException {
        UserInfoResponse loginHandler;
        String tokenExpiredMessage = this.activity.getString(R.string.netease_mpay__login_expired);
        this.account = ctx.db.accounts().findMobileAccount(this.loginInfo.loginId);
        // A missing account, token or uid fails with the login-expired message before any request
        // is sent.
        if (this.account == null || TextUtils.isEmpty(this.account.token) || TextUtils.isEmpty(this.account.uid)) {
            throw new ServerException.EmptyException(tokenExpiredMessage);
        } else {
            boolean shouldPerformBoreLogin = true;
            ExternalAccount externalAccount = ExternalAccount.fromAccount(ctx.db.accounts().findByMobile(this.loginInfo.token));
            // The direct path is dropped if no external account was found, if it has an empty
            // token, or if the login info supplies extra info. The base LoginInfo never supplies
            // extra info, so only an ExtendedLoginInfo can force the related-account request.
            if (externalAccount == null || TextUtils.isEmpty(externalAccount.token)
                    || !TextUtils.isEmpty(this.loginInfo.extraInfo())) {
                shouldPerformBoreLogin = false;
            }
            if (shouldPerformBoreLogin) {
                ctx.saveAccount(externalAccount);
                loginHandler = (UserInfoResponse) ctx.server.execute(new AccountLoginRequest(this.gameId,
                        externalAccount.uid, ctx.account.deviceId, externalAccount.token, this.tag, externalAccount.isValid()));
                mergeAccount(externalAccount, loginHandler, false, true, true);
                externalAccount.pickValue(externalAccount.getId(), true, this.loginInfo.loginId);
                ctx.db.accounts().save(externalAccount, this.tag, true);
            } else {
                ctx.saveAccount(this.account);
                // The extra info from the login info goes with the request, so decoded encrypted
                // data reaches the server on this path only.
                loginHandler = (UserInfoResponse) ctx.server.execute(new MobileLoginRelatedAccountRequest(ctx.account.deviceId, this.account.token,
                        this.loginInfo.token, this.loginInfo.extraInfo(), this.tag));
                // The saved record takes the found external account's id, or null when none was
                // found, and is linked to loginId.
                ctx.db.accounts().save(new ExternalAccount(
                        externalAccount != null ? externalAccount.getId() : null,
                        loginHandler.userId, loginHandler.userName, loginHandler.token, loginHandler.mobile, loginHandler.extraInfo, loginHandler.extraData,
                        true, this.loginInfo.loginId, true, true), this.tag, true);
            }
            return loginHandler;
        }
    }

    @Override
    protected void deliverLoginResult(TaskResult result, BaseLoginTask.LoginTaskCallback callback) {
        // The callback passed in is ignored; the result is routed through CachedLoginCallback with
        // a summary of the mobile account read in sendRequest.
        CachedLoginCallback inner = new CachedLoginCallback(this, new AccountTask.AccountSummary(this.account));
        super.deliverLoginResult(result, inner);
    }

    public static class ExtendedLoginInfo extends CachedLoginTask.LoginInfo {

        String encryptedData;

        public ExtendedLoginInfo(String loginId, String name, String token, String encryptedData) {
            super(loginId, name, token);
            this.encryptedData = encryptedData;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        String extraInfo() {
            // Empty or null encryptedData yields null. In that case CachedLoginTask decides
            // between its two paths on the external account alone.
            return TextUtils.isEmpty(this.encryptedData) ? null : Base64Util.decodeString(this.encryptedData);
        }
    }

    public static class LoginInfo {

        String loginId;
        String name;
        String token;

        public LoginInfo(String loginId, String name, String token) {
            this.loginId = loginId;
            this.name = name;
            this.token = token;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The plain login info never carries extra info.
         */
        String extraInfo() {
            return null;
        }
    }

}
