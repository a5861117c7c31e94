/*
 * Logs in with third-party token credentials after checking that they carry an openId and an
 * access token. It sends them with the device id in a QqLoginRequest. It then saves a LocalAccount
 * built from the server reply and the credentials, including their expiry. The reply is returned
 * to BaseLoginTask, which delivers it to the LoginTaskCallback.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.auth.WeixinTokenHelper.TokenInfo;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.QqLoginRequest;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.storage.model.LocalAccount;
import com.netease.mpay.widget.R;

public class WeiboLoginTask extends BaseLoginTask {

    private TokenInfo credentials;

    public WeiboLoginTask(Activity activity, String gameId, String userType, TokenInfo credentials, boolean relatedAccounts, LoginTaskCallback callback) {
        super(activity, gameId, userType, relatedAccounts, true, callback);
        this.credentials = credentials;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected UserInfoResponse sendRequest(TaskContext context) throws ServerException {
        String msg = activity.getString(R.string.netease_mpay__login_oauth_weibo_login_failed);
        // Each of the three missing inputs fails with the same message before any request is sent.
        if (credentials == null) {
            throw new ServerException.EmptyException(msg);
        }
        if (TextUtils.isEmpty(credentials.openId)) {
            throw new ServerException.EmptyException(msg);
        }
        if (TextUtils.isEmpty(credentials.accessToken)) {
            throw new ServerException.EmptyException(msg);
        }

        UserInfoResponse response = (UserInfoResponse) context.server.execute(new QqLoginRequest(context.account.deviceId, credentials.openId, credentials.accessToken));
        // The stored account links the server's uid and token to the third-party openId, access
        // token and expiry, and is saved under this task's token.
        context.db.accounts().save(new LocalAccount(response.userId, response.token, response.userName, credentials.openId, credentials.accessToken, credentials.expiresAt, response.nickname, response.avatar, true, true), token, true);
        return response;
    }

}
