/*
 * Receives the result of a password login started from the login page. It keeps the stored account
 * that matched the entered name, which may be null.
 */
package com.netease.mpay;

import android.text.TextUtils;

import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.ClearRelatedAccountTask;
import com.netease.mpay.task.auth.ResultCallback;

class LoginCallback4 implements BaseLoginTask.LoginTaskCallback {
    final UrsLoginPage loginPage;
    final UserInfo account;

    LoginCallback4(UrsLoginPage page, UserInfo account) {
        loginPage = page;
        this.account = account;
    }

    @Override
    public void onError(ResultCallback.ErrorType type, String message) {
        loginPage.showToast(message, 2000);
        // This runs on any error except ERR_RETRY, and only when a saved account with a non-empty
        // token exists. That account is then cleared through ClearRelatedAccountTask and the
        // password box is emptied.
        if (ResultCallback.ErrorType.ERR_RETRY != type && account != null && !TextUtils.isEmpty(account.token)) {
            new ClearRelatedAccountTask(loginPage.activity, loginPage.gameId, loginPage.userType, account, true).execute();
            loginPage.passwordInput.setText("");
        }
    }

    @Override
    public void onSuccess(String urs, UserInfoResponse resp) {
        // Success takes the same path as token login, through handleLoginResult.
        loginPage.handleLoginResult(urs, resp);
    }
}
