/*
 * Logs in with a Weibo SDK access token by sending its uid and token to the server. The returned
 * user is saved as a UserInfo, and then the token is bound through SocialHelper. A null token, or
 * one with an empty uid or token string, fails with the login-failed message before any request is
 * sent.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.WeiboOauthRequest;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.social.SocialHelper;
import com.netease.mpay.widget.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboLoginTask2 extends BaseLoginTask {
    private Oauth2AccessToken weiboToken;

    /**
     * The gamekey argument fills the base's process id slot.
     */
    public WeiboLoginTask2(Activity context, String gameId, String gamekey, Oauth2AccessToken weiboToken, boolean useSdkLogin, BaseLoginTask.LoginTaskCallback callback) {
        super(context, gameId, gamekey, useSdkLogin, true, callback);
        this.weiboToken = weiboToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected UserInfoResponse sendRequest(BaseLoginTask.TaskContext ctx) throws ServerException {
        String authFailMessage = this.activity.getString(R.string.netease_mpay__login_oauth_weibo_login_failed);
        if (this.weiboToken == null) {
            throw new ServerException.EmptyException(authFailMessage);
        }
        String uid = this.weiboToken.getUid();
        String token = this.weiboToken.getToken();
        if(TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            throw new ServerException.EmptyException(authFailMessage);
        }
        UserInfoResponse loginResponse = (UserInfoResponse) ctx.server.execute(new WeiboOauthRequest(this.gameId,
                    ctx.account.deviceId, uid, token));
        // The account is saved before the social binding, and only after the server login
        // succeeds.
        ctx.db.accounts().save(new UserInfo(loginResponse.userId, loginResponse.userName, loginResponse.token, loginResponse.mobile, 0, 3, loginResponse.extraInfo, loginResponse.extraData, true, true), this.tag, true);
        // The binding runs only on a successful login; a ServerException from the request skips
        // it.
        SocialHelper.bindWeibo(this.activity, this.gameId, this.tag, this.weiboToken);
        return loginResponse;
    }
}
