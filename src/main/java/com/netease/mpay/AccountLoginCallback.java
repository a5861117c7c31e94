/*
 * Receives the outcome of a token login started from the login page. Failures show a toast and may
 * empty the password field. Successes go to the page's shared result handler.
 */
package com.netease.mpay;

import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class AccountLoginCallback implements TokenLoginTask.Callback {
    final UrsLoginPage loginPage;

    AccountLoginCallback(UrsLoginPage page) {
        loginPage = page;
    }

    @Override
    public void onError(ResultCallback.ErrorType errType, String message, AccountTask.AccountSummary account) {
        loginPage.showToast(message, 2000);
        // The error type decides whether the password field is emptied. Other errors leave the
        // typed text in place.
        if (errType.shouldClearPassword()) {
            loginPage.passwordInput.setText("");
        }
    }

    @Override
    public void onSuccess(String urs, UserInfoResponse resp, AccountTask.AccountSummary account) {
        loginPage.handleLoginResult(urs, resp);
    }
}
