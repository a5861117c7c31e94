/*
 * Logs in with a Google account. sendRequest fetches an OAuth access token for the account name,
 * sends it to the server, with the bound account's uid and token in bind mode, and saves the
 * result as a GoogleUserInfo. Every Google or IO failure is turned into a ServerException. A
 * UserRecoverableAuthException is also kept, and deliverLoginResult then hands it to
 * onRecoverableAuth instead of reporting a normal error.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.netease.mpay.model.GoogleUserInfo;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.GoogleLoginRequest;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.task.base.result.TaskResult;

import java.io.IOException;

public class GoogleLoginTask extends BaseLoginTask {
    private boolean recoverableFailed;
    // the failure onRecoverableAuth gets: the task result holds only the ServerException made from it
    private UserRecoverableAuthException recoverableError;
    private String accountName;
    private String clientId;
    private GoogleApiClient apiClient;
    private RecoverableAuthCallback recoverableCallback;

    public interface RecoverableAuthCallback extends BaseLoginTask.LoginTaskCallback {
        void onRecoverableAuth(UserRecoverableAuthException userRecoverableAuthException);
    }

    public GoogleLoginTask(Activity activity, String kv, String gc, String accountName, String clientId, GoogleApiClient apiClient, boolean bindMode, RecoverableAuthCallback callback) {
        // Never shows a progress message, and the same callback object serves as both the login
        // and the recoverable-auth callback.
        super(activity, kv, gc, bindMode, false, callback);
        this.accountName = accountName;
        this.clientId = clientId;
        this.apiClient = apiClient;
        this.recoverableCallback = callback;
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @Override
    protected LoginResponse sendRequest(TaskContext ctx) throws ServerException {
        // Reset on each run, so a recoverable failure from an earlier run cannot redirect this
        // run's result.
        recoverableFailed = false;
        try {
            LoginResponse response;
            // This blocking call asks Google auth for a token with the two profile scopes and may
            // throw any of the Google or IO exceptions caught below.
            String accessToken = GoogleAuthUtil.getToken(activity, accountName, "oauth2:https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/userinfo.profile");
            if (TextUtils.isEmpty(accessToken)) {
                // Thrown inside the try block, so the ServerException handler below also sees this
                // EmptyException.
                throw new ServerException.EmptyException("");
            }
            if (bindMode) {
                // ctx.boundAccount is non-null here because TaskContext rejects bind mode without
                // a valid current account.
                response = (LoginResponse) ctx.server.execute(new GoogleLoginRequest(gameId, ctx.account.deviceId, clientId, accessToken, ctx.boundAccount.uid, ctx.boundAccount.token));
            } else {
                response = (LoginResponse) ctx.server.execute(new GoogleLoginRequest(gameId, ctx.account.deviceId, clientId, accessToken));
            }
            ctx.db.accounts().save(new GoogleUserInfo(response.nickname, response.userId, response.token, response.accountLabel, clientId, accountName, accessToken, response.extraInfo, response.extraData, true, true), source, true);
            return response;
        } catch (UserRecoverableAuthException recoverable) {
            recoverableFailed = true;
            recoverableError = recoverable;
            throw new ServerException(recoverable.getMessage());
        } catch (GoogleAuthException googleException) {
            throw new ServerException(googleException.getMessage());
        } catch (IOException ioException) {
            throw new ServerException(ioException.getMessage());
        } catch (ServerException exception) {
            // The default Plus account is cleared only for an unbound login that failed with an
            // EmptyException while the client is connected. The exception is then rethrown
            // unchanged.
            if (ctx.boundAccount == null && (exception instanceof ServerException.EmptyException) && this.apiClient.isConnected()) {
                Plus.AccountApi.clearDefaultAccount(this.apiClient);
            }
            throw exception;
        }
    }

    @Override
    protected void deliverLoginResult(TaskResult result, LoginTaskCallback callback) {
        // On success, or on any non-recoverable failure, the normal path runs. A recoverable
        // failure skips the proxy callback and the related-account cleanup, and reports nothing if
        // the callback is null.
        if (result.success || !this.recoverableFailed) {
            super.deliverLoginResult(result, callback);
        } else if (this.recoverableCallback != null) {
            this.recoverableCallback.onRecoverableAuth(this.recoverableError);
        }
    }
}
