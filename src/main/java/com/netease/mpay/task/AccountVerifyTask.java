/*
 * Logs in with the first stored account of type 2 when its uid, its token and the saved login hint
 * are all non-empty, and otherwise falls back to a guest login with the device id and key.
 * sendRequest chooses the path, and each request goes through a new RequestHelper. After either
 * path, every type-2 account read at the start has its token set to null, and the response is
 * saved as a new account record. The guest path also replaces the stored login hint with the one
 * the server returns.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.AccountLoginRequest;
import com.netease.mpay.server.request.GuestLoginRequest;
import com.netease.mpay.server.response.LoginResponse;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountVerifyTask extends BaseLoginTask {
    public AccountVerifyTask(Activity activity, String kv, String gc, LoginTaskCallback callback) {
        // Runs outside bind mode and always shows the progress message.
        super(activity, kv, gc, false, true, callback);
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    private LoginResponse requestWithFallback(LocalAccountStore db, DeviceInfo account, String mobileLoginHint) throws ServerException {
        RequestHelper server = new RequestHelper(this.activity, this.gameId, this.source);
        LoginResponse response;
        try {
            response = (LoginResponse) server.execute(new GuestLoginRequest(this.gameId, account.deviceId, account.deviceKey, mobileLoginHint));
        } catch (ServerException e) {
            // The condition reduces to: retry when the hint was non-empty and the server threw a
            // LimitException, or on any EmptyException, with or without a hint. A LimitException
            // with an empty hint, like every other failure, is rethrown.
            if (!(TextUtils.isEmpty(mobileLoginHint) || !(e instanceof ServerException.LimitException)) || (e instanceof ServerException.EmptyException)) {
                // the stored hint is dropped before retrying without it
                db.loginHints().clear();
                response = (LoginResponse) server.execute(new GuestLoginRequest(this.gameId, account.deviceId, account.deviceKey, null));
            } else {
                throw e;
            }
        }
        // Reached after either the first call or the retry, so the hint from whichever call
        // succeeded is stored.
        db.loginHints().save(response.loginHint);
        return response;
    }

    private LoginResponse requestSavedAccount(TaskContext ctx, UserInfo savedAccount) throws ServerException {
        // Points the request context's account at the saved account before the login call is
        // built.
        ctx.saveAccount(savedAccount);
        LoginResponse response = (LoginResponse) new RequestHelper(this.activity, this.gameId, this.source).execute(new AccountLoginRequest(this.gameId, savedAccount.uid, ctx.account.deviceId, savedAccount.token, this.source, false));
        return response;
    }

    @Override
    protected LoginResponse sendRequest(TaskContext ctx) throws ServerException {
        ArrayList<UserInfo> accounts = ctx.db.accounts().listByType(2);
        UserInfo savedAccount = null;
        if (accounts.size() > 0) {
            savedAccount = accounts.get(0);
        }
        String mobileLoginHint = ctx.db.loginHints().get();
        LoginResponse response;
        // One missing piece is enough to pick the guest path: a saved account with uid and token
        // but no stored hint still logs in as a guest.
        if (savedAccount == null || TextUtils.isEmpty(savedAccount.uid) || TextUtils.isEmpty(savedAccount.token) || TextUtils.isEmpty(mobileLoginHint)) {
            response = requestWithFallback(ctx.db, ctx.account, mobileLoginHint);
        } else {
            response = requestSavedAccount(ctx, savedAccount);
        }
        // Walks the list read before the login, so the record saved just below is not in it and
        // keeps its token.
        Iterator it = accounts.iterator();
        while (it.hasNext()) {
            ctx.db.accounts().updateToken(((UserInfo) it.next()).uid, (String) null);
        }
        ctx.db.accounts().save(new UserInfo(response.userId, response.nickname, response.token, null, response.status, response.loginType, null, null, true, true), this.source, true);
        return response;
    }
}
