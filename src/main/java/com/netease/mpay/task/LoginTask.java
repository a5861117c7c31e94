/*
 * Checks an account with the server before login. It first asks whether the account is registered
 * and has a password, then asks for a login flag only when the account is registered. run returns
 * both answers as a LoginResult2 for the callback given at construction.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.mobilelogin.CheckAccountStateRequest;
import com.netease.mpay.server.request.LoginFlagRequest;
import com.netease.mpay.server.response.BooleanResponse;
import com.netease.mpay.server.response.CheckAccountResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.BaseTask.TaskInput;
import com.netease.mpay.widget.R;

/**
 * 普通登录任务
 */
public class LoginTask extends BaseTask {

    private String account;

    public LoginTask(Activity activity, String src, String scene, String account, ResultCallback callback) {
        super(activity, src, scene, callback);
        this.account = account;

        super.setProgressMessage(this.activity.getString(R.string.netease_mpay__login_login_in_progress));
    }

    /**
     * success holds the registered state and verified the password-set state. bindRequired holds
     * the login flag, or true for accounts that are not registered.
     */
    public static class LoginResult2 {
        public boolean success;
        public boolean verified;
        public boolean bindRequired;

        public LoginResult2(boolean success, boolean verified, boolean bindRequired) {
            this.success = success;
            this.verified = verified;
            this.bindRequired = bindRequired;
        }
    }

    protected LoginResult2 login(TaskInput taskInput) throws ServerException {
        CheckAccountResponse checkResponse = (CheckAccountResponse) new RequestHelper(activity, token, scene).execute(
                new CheckAccountStateRequest(taskInput.getDevice().registrationId, taskInput.getDevice().registrationKey, account));
        // Unregistered accounts skip the flag request; success is then false and bindRequired is
        // forced to true.
        if (!checkResponse.registered) {
            return new LoginResult2(checkResponse.registered, checkResponse.passwordSet, true);
        }

        // A ServerException from either request propagates out of run, and no result is built.
        BooleanResponse flagResponse = (BooleanResponse) new RequestHelper(activity, token, scene).execute(
                new LoginFlagRequest(taskInput.getDevice().deviceId, account));

        return new LoginResult2(checkResponse.registered, checkResponse.passwordSet, flagResponse.value);
    }

    @Override
    protected Object run(TaskInput taskInput) throws ServerException {
        return login(taskInput);
    }


}
