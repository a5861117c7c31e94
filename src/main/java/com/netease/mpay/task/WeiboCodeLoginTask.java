/*
 * Exchanges an OAuth authorization code for a user through the server and saves the result locally
 * as an ExternalTokenAccount. The saved account carries the access token, the refresh token and an
 * absolute expiry time.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.ExternalTokenAccount;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.WeixinAuthRequest;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.widget.R;

import java.util.Date;

public class WeiboCodeLoginTask extends BaseLoginTask {
    private String authCode;

    public WeiboCodeLoginTask(Activity context, String gameId, String gamekey, String authCode, boolean useSdkLogin, BaseLoginTask.LoginTaskCallback callback) {
        // The gamekey argument fills the base's process id slot.
        super(context, gameId, gamekey, useSdkLogin, true, callback);
        this.authCode = authCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected UserInfoResponse sendRequest(BaseLoginTask.TaskContext ctx) throws ServerException {
        String authFailMessage = this.activity.getString(R.string.netease_mpay__login_oauth_weibo_login_failed);
        // An empty code fails with the Weibo login-failed message before any request is sent.
        if (TextUtils.isEmpty(this.authCode)) {
            throw new ServerException.EmptyException(authFailMessage);
        }
        UserInfoResponse loginResponse = (UserInfoResponse) ctx.server.execute(new WeixinAuthRequest(ctx.account.deviceId, this.authCode));
        // The expiry is stored as the current time in ms plus expiresIn seconds times 1000; for
        // example, 3600 becomes the current time plus 3,600,000 ms.
        ctx.db.accounts().save(new ExternalTokenAccount(loginResponse.userId, loginResponse.userName, loginResponse.token, loginResponse.externalId, loginResponse.accessToken, loginResponse.refreshToken, new Date().getTime() + loginResponse.expiresIn * 1000L, loginResponse.extraInfo, loginResponse.extraData, true, true), this.tag, true);
        return loginResponse;
    }

}
