package com.netease.mpay;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.data.util.AccountTypes;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

/**
 * Routes the outcome of a token login either to a follow-up step (prompt, SMS check, security
 * setup, lock dialogs) or to the game's login callback.
 */
class LoginResultHandler implements TokenLoginTask.Callback{
    final MpayApi api;
    final Integer requestCode;
    final LocalAccountStore store;
    final UserInfo userInfo;
    LoginResultHandler(MpayApi api, Integer requestCode, LocalAccountStore store, UserInfo userInfo) {
        this.api = api;
        this.requestCode = requestCode;
        this.store = store;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(String id, final UserInfoResponse response, AccountTask.AccountSummary status) {

        // A prompt is only honoured when an account summary is present, since the prompt flow
        // needs its name and token; otherwise the login completes normally.
        if (response.prompt != null && response.prompt.shouldShow() && status != null) {
            api.handleLoginPrompt(
                    status.name,
                    status.token,
                    response.prompt.action,
                    new GameInfoResponse.SwitchFlags(response.prompt.title, response.prompt.content, null, response.prompt.url), requestCode);
        } else {
            // The auth status is recorded before the game is notified, so it is stored even if the
            // callback throws.
            new AuthRecorder(api.activity, api.gameId, response.userId, response.loginType, api.accountId).record(response.nickname, response.avatar);

            User user = new User(
                    id,
                    response.userId,
                    response.token,
                    response.loginType,
                    null,
                    response.nickname,
                    response.avatar
            );
            api.loginCallback.onLoginSuccess(user);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String errorMessage, AccountTask.AccountSummary status) {
        // Without an account summary none of the recoverable flows can start, so every error then
        // falls through to the generic handler.
        if (status != null) {
            switch (errorType) {
                case ERR_SMS_VERIFY:
                    api.verifySms(status.name, requestCode);
                    return;
                case ERR_SET_PASSWORD:
                    api.setupAccountSecurity(status.name, status.token, true, false, null, requestCode);
                    return;
                case ERR_SET_EMAIL:
                    api.setupAccountSecurity(status.name, status.token, false, true, null, requestCode);
                    return;
                case ERR_MOBILE_LOCKED:
                    api.showMobileLockedDialog(status.name, requestCode);
                    return;
                case ERR_MOBILE_FROZEN:
                    api.showMobileFrozenDialog(status.name, requestCode);
                    return;
                // Any other error type falls through to the generic error handling below.
                default:
                    break;
            }
        }
        // Relogin is offered only for a logout error, and only when the account's login type
        // allows it; all other errors pass false.
        api.handleLoginError(store,
                userInfo,
                errorMessage,
                errorType == ResultCallback.ErrorType.ERR_LOGOUT ? AccountTypes.canRelogin(userInfo.type) : false, requestCode);
    }
}
