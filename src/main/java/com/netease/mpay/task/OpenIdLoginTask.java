/*
 * Logs in with a third-party open id and access token and stores the returned user locally as an
 * external account keyed by that open id. In bind mode the request also carries the context's
 * bound account uid and token. The second constructor unpacks a single encoded string into the
 * token and the scope, and always resets the session.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.model.ExternalAccount;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.OpenIdLoginRequest;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.widget.Base64Util;

public class OpenIdLoginTask
        extends BaseLoginTask {

    private String openId;
    private String accessToken;
    private int scope;

    public OpenIdLoginTask(Activity context, String gameId, String processId, String openId, String accessToken, int scope, boolean useDeviceLogin, boolean resetSession, BaseLoginTask.LoginTaskCallback callback) {
        super(context, gameId, processId, useDeviceLogin, resetSession, callback);
        this.openId = openId;
        this.accessToken = accessToken;
        this.scope = scope;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OpenIdLoginTask(Activity context, String gameId, String processId, String openId, String accessTokenWithScope, boolean useDeviceLogin, BaseLoginTask.LoginTaskCallback callback) {
        // The same encoded string is decoded twice: once as text for the access token and once as
        // an int for the scope.
        this(context, gameId, processId, openId, Base64Util.decodeString(accessTokenWithScope),
                Base64Util.decodeInt(accessTokenWithScope), useDeviceLogin, true, callback);
    }

    @Override
    protected UserInfoResponse sendRequest(BaseLoginTask.TaskContext ctx) throws ServerException {
        UserInfoResponse r1;
        // bindMode comes from the base task; when it is set, the bound account's uid and token are
        // added to the request.
        if(bindMode) {
            r1 = (UserInfoResponse) ctx.server.execute(new OpenIdLoginRequest(gameId, ctx.account.deviceId, ctx.account.registrationKey, openId,
                    accessToken, ctx.account.registrationSecret, scope, ctx.boundAccount.uid, ctx.boundAccount.token));
        }
        else {
            r1 = (UserInfoResponse) ctx.server.execute(new OpenIdLoginRequest(gameId, ctx.account.deviceId, ctx.account.registrationKey, openId,
                    accessToken, ctx.account.registrationSecret, scope));
        }
        // The open id is stored as the external account's first field, and false with a null link
        // means the account is not linked to a mobile login id.
        ctx.db.accounts().save(
                new ExternalAccount(openId, r1.userId, r1.userName, r1.token, r1.mobile, r1.extraInfo, r1.extraData, false, null, true, true),
                tag, true);
        return r1;
    }
}
