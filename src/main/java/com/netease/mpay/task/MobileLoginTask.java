/*
 * execute delegates to login, which loads the stored account matching the mobile field and records
 * it on the run context. It rejects an account without a token, sends a confirmation with the game
 * key, device id, account token and session key, and then marks the account verified and logged in
 * and saves it. onResult starts a RefreshUserTask and replaces the result callback with
 * MobileLoginCallback, which reads the userId and account fields that login filled in.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.cache.SessionCache;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.QrCodeConfirmRequest;
import com.netease.mpay.server.response.GameInfo;
import com.netease.mpay.task.auth.AuthTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.auth.result.TaskResult;
import com.netease.mpay.widget.R;

/**
 * Confirms a scanned code's pending login for the stored account with the given user id, then
 * reports the device id and that account to the caller.
 */
public class MobileLoginTask
        extends AuthTask {

    /**
     * Package-private together with userId so MobileLoginCallback can report them after login.
     */
    UserInfo account;
    String userId;
    private String mobile;
    private GameInfo loginResponse;
    MobileLoginTask.Callback callback;

    public MobileLoginTask(Activity context, String gameId, String processId, String mobile, GameInfo loginResponse, final MobileLoginTask.Callback callback) {
        // The base gets no callback; onResult supplies MobileLoginCallback instead.
        super(context, gameId, processId, null);
        this.mobile = mobile;
        this.loginResponse = loginResponse;
        this.callback = callback;
        super.showProgress(activity.getString(R.string.netease_mpay__login_login_in_progress));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Void login(AuthTask.RunContext runContext) throws ServerException {
        // The mobile value is used as the uid for the lookup.
        this.account = runContext.store.accounts().findByUid(this.mobile);
        // userId holds the device id from the run context, not an id taken from the account.
        this.userId = runContext.getDevice().deviceId;
        // The account is set on the context before the null check, so the context can end up
        // holding null when the login fails.
        runContext.setAccount(this.account);
        if(this.account == null || TextUtils.isEmpty(this.account.token)) {
            throw new ServerException(activity.getString(R.string.netease_mpay__login_mobile_err_no_login));
        }
        SessionCache.SessionInfo sessionInfo = runContext.store.sessions().getEntry();
        new RequestHelper(activity, gameId, tag).execute(new QrCodeConfirmRequest(
                loginResponse.gameKey, runContext.getDevice().deviceId, account.token, sessionInfo.sessionKey));
        // These flags are set and saved only after the confirmation request succeeds. A
        // ServerException leaves the stored account as it was.
        account.verified = true;
        account.loggedIn = true;
        runContext.store.accounts().save(account, tag, true);
        return null;
    }

    @Override
    protected void onResult(TaskResult result, ResultCallback resultCallback) {
        // A device refresh is started for every result, success or error, before the result is
        // delivered.
        new RefreshUserTask(activity, gameId, tag).start();
        super.onResult(result, new MobileLoginCallback(this));
    }

    @Override
    protected Object execute(AuthTask.RunContext runContext) throws ServerException {
        return login(runContext);
    }

    public interface Callback {
        void onSuccess(String userId, UserInfo account);

        void onError(ResultCallback.ErrorType errorType, String s);
    }
}
