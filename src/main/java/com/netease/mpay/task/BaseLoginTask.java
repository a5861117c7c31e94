/*
 * Runs a login as a template: runRequest builds a TaskContext, loads the stored account list,
 * calls the subclass's sendRequest and then post-processes the response. In bind mode the context
 * requires a valid current account, and after the login that account's token is written back and
 * the login hints are cleared. If the list loaded beforehand holds the same user with a different
 * non-empty token, that record is kept in cachedAccount. When the result is delivered, that record
 * is removed by a ClearRelatedAccountTask, and the result goes to the LoginTaskCallback through a
 * ProxyLoginCallback. sendRequest may return LoginResponse, since the subclasses' overrides narrow
 * the return type.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.model.UserList;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.task.base.ServerTask;
import com.netease.mpay.task.base.result.TaskResult;
import com.netease.mpay.widget.R;

public abstract class BaseLoginTask extends ServerTask {
    protected boolean bindMode;
    protected LoginTaskCallback callback;
    TaskContext taskContext;
    private UserInfo cachedAccount;

    /**
     * Built anew on each runRequest call. It holds the store, a RequestHelper, the device
     * credentials and the bound account, and it sets the request's account when it is constructed.
     */
    public class TaskContext {
        protected LocalAccountStore db;
        protected com.netease.mpay.server.RequestHelper server;
        protected DeviceInfo account;
        protected UserInfo boundAccount;
        private RequestContext request;

        TaskContext(RequestContext request) throws ServerException {
            UserInfo userInfo = null;
            if (Boolean.FALSE) System.out.println(Hack.class);
            this.request = request;
            this.db = request.store;
            this.server = new RequestHelper(BaseLoginTask.this.activity, BaseLoginTask.this.gameId, BaseLoginTask.this.source);
            this.account = request.getDevice();
            if (BaseLoginTask.this.bindMode) {
                this.boundAccount = this.db.accounts().getCurrent(BaseLoginTask.this.source);
                // Bind mode needs a current account of type 2 with both uid and token. Otherwise
                // the login fails here with the expired-login message, before any request is sent.
                if (this.boundAccount == null || 2 != this.boundAccount.type || TextUtils.isEmpty(this.boundAccount.uid) || TextUtils.isEmpty(this.boundAccount.token)) {
                    throw new ServerException.EmptyException(BaseLoginTask.this.activity.getString(R.string.netease_mpay__login_bind_login_failed_login_expired));
                }
            } else {
                this.boundAccount = null;
            }
            // userInfo is never assigned, so outside bind mode the request's account is set to
            // null.
            request.setAccount(BaseLoginTask.this.bindMode ? this.boundAccount : userInfo);
        }

        protected void saveAccount(UserInfo fillIn) {
            this.request.setAccount(fillIn);
        }
    }

    public interface LoginTaskCallback {
        void onError(ResultCallback.ErrorType errorType, String message);

        void onSuccess(String deviceId, UserInfoResponse response);
    }

    protected abstract UserInfoResponse sendRequest(TaskContext taskContext) throws ServerException;

    protected BaseLoginTask(Activity activity, String kv, String gc, boolean bindMode, boolean showProgress, LoginTaskCallback callback) {
        // A null ResultCallback is passed up because results are routed through onTaskResult to
        // this.callback instead.
        super(activity, kv, gc, null);
        this.bindMode = bindMode;
        this.callback = callback;
        this.cachedAccount = null;
        if (showProgress) {
            super.setProgressMessage(this.activity.getString(bindMode ? R.string.netease_mpay__login_bind_login_in_progress : R.string.netease_mpay__login_login_in_progress));
        }
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    // takes the new value when forced or when it is not empty
    private String pickValue(String oldValue, String newValue, boolean forceUse) {
        // Example: old "Ann" and new "" give "Ann" when forceUse is false, but "" when it is true,
        // so forcing can blank a field.
        return (forceUse || !TextUtils.isEmpty(newValue)) ? newValue : oldValue;
    }

    protected final UserInfoResponse runRequest(RequestContext request) throws ServerException {
        this.taskContext = new TaskContext(request);
        // Loaded before sendRequest runs, so the lookup below searches the accounts as they stood
        // before this login saved its own record.
        UserList users = this.taskContext.db.accounts().loadAll();
        UserInfoResponse response = sendRequest(this.taskContext);
        // Bind mode writes the bound account's uid and token back to the store after the login,
        // then drops all stored login hints.
        if (this.bindMode && this.taskContext.boundAccount != null) {
            this.taskContext.db.accounts().updateToken(this.taskContext.boundAccount.uid, this.taskContext.boundAccount.token);
            this.taskContext.db.loginHints().clear();
        }
        this.cachedAccount = this.taskContext.db.accounts().find(response.userId, users);
        // The old record is kept only when both tokens are non-empty and differ, for example
        // stored "t1" and returned "t2". Equal tokens, or an empty token on either side, clear it.
        if (this.cachedAccount != null && (TextUtils.isEmpty(response.token) || TextUtils.isEmpty(this.cachedAccount.token) || TextUtils.equals(this.cachedAccount.token, response.token))) {
            this.cachedAccount = null;
        }
        return response;
    }

    /**
     * userTraffic forces each string field to the response value even when that value is empty. A
     * response status of -1 keeps the old status, and the two flags are always overwritten.
     */
    protected void mergeAccount(UserInfo account, UserInfoResponse response, boolean userTraffic, boolean accessTokenVerified, boolean lastLoginIndicator) {
        account.nickname = pickValue(account.nickname, response.nickname, userTraffic);
        account.token = pickValue(account.token, response.token, userTraffic);
        account.accountLabel = pickValue(account.accountLabel, response.accountLabel, userTraffic);
        account.extraInfo = pickValue(account.extraInfo, response.extraInfo, userTraffic);
        account.extraData = pickValue(account.extraData, response.extraData, userTraffic);
        account.status = response.status != -1 ? response.status : account.status;
        account.accessTokenVerified = accessTokenVerified;
        account.lastLoginIndicator = lastLoginIndicator;
        // The mobile number is changed only for a MobileAccount and only when the response carries
        // a non-empty, different number.
        if ((account instanceof MobileAccount) && !TextUtils.isEmpty(response.mobile) && !TextUtils.equals(response.mobile, ((MobileAccount) account).getMobile())) {
            ((MobileAccount) account).setMobile(response.mobile);
        }
    }

    @Override
    protected final void onTaskResult(TaskResult result, ResultCallback callback) {
        deliverLoginResult(result, this.callback);
    }

    protected void deliverLoginResult(TaskResult result, LoginTaskCallback callback) {
        // cachedAccount is assigned only after sendRequest returns, so it is non-null only when a
        // login succeeded and replaced a different stored token. That older record is then removed
        // with removeOnly set.
        if (this.cachedAccount != null) {
            new ClearRelatedAccountTask(this.activity, this.gameId, this.source, this.cachedAccount, true).launch();
        }
        // The proxy adds the device id to a successful result before passing it on.
        super.onTaskResult(result, new ProxyLoginCallback(this, callback));
    }

    @Override
    protected Object performRequest(RequestContext request) throws ServerException {
        return runRequest(request);
    }
}
