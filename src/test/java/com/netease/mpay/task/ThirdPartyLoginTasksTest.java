package com.netease.mpay.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.netease.h3.Screens;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.google.FacebookLoginHelper;
import com.netease.mpay.model.ExternalTokenAccount;
import com.netease.mpay.model.FacebookUserInfo;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.base.ServerTask;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The third-party logins' server side: the outside SDK's answer logged in and kept, as the pages start it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTasksTest {
    /**
     * The game id shared by every task and by the local store lookups.
     */
    static final String GAME = "g1";
    ApiServer api;
    Activity activity;
    /**
     * Written by Callback on success and read by the tests after run returns.
     */
    UserInfoResponse result;
    Object outcome;

    @Before
    public void start() throws Exception {
        // A fresh server for each test, stopped in stop().
        api = ApiServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.netease.mpay.widget.R.init(activity);
    }

    @After
    public void stop() {
        api.stop();
    }

    /**
     * One object serves both callback interfaces; the overloads with an AccountSummary drop it and
     * forward, so every path ends by setting outcome.
     */
    class Callback implements BaseLoginTask.LoginTaskCallback, TokenLoginTask.Callback {
        public void onSuccess(String deviceId, UserInfoResponse response) {
            result = response;
            outcome = "ok";
        }

        public void onError(ResultCallback.ErrorType type, String message) {
            // The text begins with the error type, so a failed assertEquals("ok", ...) shows which
            // error arrived.
            outcome = type + ": " + message;
        }

        public void onError(ResultCallback.ErrorType type, String message, AccountTask.AccountSummary s) {
            onError(type, message);
        }

        public void onSuccess(String deviceId, UserInfoResponse response, AccountTask.AccountSummary s) {
            onSuccess(deviceId, response);
        }
    }

    Object run(ServerTask task) {
        // Cleared first so a value from an earlier run cannot end the wait.
        result = null;
        outcome = null;
        task.execute();
        Screens.await(() -> outcome != null);
        return outcome;
    }

    /**
     * Looks up the account kept under GAME for that uid.
     */
    UserInfo stored(String uid) {
        return new LocalAccountStore(activity, GAME).accounts().findByUid(uid);
    }

    @Test
    public void weixinCodeLoginKeepsTokensAndAnExpiredLoginIsRefreshed() {
        // the code WeChat answers a login with
        WXAPIFactory.createWXAPI(activity, "wx-app", false).sendReq(new SendAuth.Req());
        // The response is rebuilt from the extras of the activity the request started, which gives
        // the code the login task sends.
        SendAuth.Resp code = new SendAuth.Resp();
        code.fromBundle(shadowOf(activity).getNextStartedActivity().getExtras());
        assertEquals("ok", run(new WeiboCodeLoginTask(activity, GAME, "0", code.code, false, new Callback())));
        ExternalTokenAccount account = ExternalTokenAccount.fromAccount(stored(result.userId));
        assertNotNull(account.getRefreshToken());
        assertTrue(!account.isExpired());

        // An expire time of 1 lies in the past, so the saved account makes the next login refresh;
        // the refresh must change the access token and leave the stored account unexpired.
        account.setExpireTime(1);
        new LocalAccountStore(activity, GAME).accounts().save(account, "0", true);
        String oldAccess = result.accessToken;
        assertEquals("ok", run(new TokenLoginTask(activity, GAME, "0", account, false, new Callback())));
        assertNotEquals(oldAccess, result.accessToken);
        assertTrue(!ExternalTokenAccount.fromAccount(stored(result.userId)).isExpired());
    }

    @Test
    public void facebookTokenIsKeptForItsUserBoundOnReloginAndForgottenOnRemoval() {
        FacebookSdk.sdkInitialize(activity);
        AccessToken token = new AccessToken("EAAtoken", "fb-app", "1001");
        assertEquals("ok", run(new FacebookLoginTask(activity, GAME, "0", "1001", "a@b.c", token, false, new Callback())));
        UserInfo account = stored(result.userId);
        assertEquals("1001", FacebookUserInfo.fromParent(account).externalId);

        // After clearSession(activity, account), bindAccount is expected to make the kept token
        // current again; after clearSession(account), it is expected to leave no current token.
        FacebookLoginHelper.clearSession(activity, account);
        FacebookLoginHelper.bindAccount(activity, account);
        assertEquals("EAAtoken", AccessToken.getCurrentAccessToken().getToken());

        FacebookLoginHelper.clearSession(account);
        FacebookLoginHelper.bindAccount(activity, account);
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
