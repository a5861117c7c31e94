package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.auth.WeixinAuthState;
import com.netease.mpay.auth.WeixinHandlerActivity;
import com.netease.mpay.auth.WeixinTokenHelper;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The third-party logins, each picked by the player from the channel tiles of the login page the
 * game asked for; the outside app answers as its stand-in does.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginJobsTest {
    ApiServer api;
    GameActivity game;
    Activity login;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
    }

    @After
    public void stop() {
        // game is set only in tapChannel, so every test must reach it before this runs. The
        // statics below outlive the test and are cleared for the next one.
        game.api.setWeiboSso(null, null);
        WeixinAuthState.setState(null);
        WeixinTokenHelper.setAccessToken(null);
        GoogleAuthUtil.consentRequired = false;
        api.stop();
    }

    // the game asks for a login with only this channel offered; the player taps its tile
    Activity tapChannel(int channel, String tile) throws Exception {
        // Only the channel's bit is set, so the page offers that tile alone. assertLoggedIn
        // expects the same number as the user's loginType.
        api.config(GameActivity.GAME_ID).getJSONArray("ints").put(1, 1 << channel);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // the game has its Weibo app: Weibo logins go through the Weibo app
        game.api.setWeiboSso("wb-app", "https://game.example/weibo");
        game.api.login(game);
        login = Screens.open(game);
        return tap(tile);
    }

    // the game asks for a login again: the kept account shows, and the player picks another channel
    Activity again(String tile) {
        game.heard.clear();
        game.api.login(game);
        login = Screens.open(game);
        login.findViewById(R.id.netease_mpay__login_with_other).performClick();
        return tap(tile);
    }

    Activity tap(String tile) {
        // the page takes one tap per half second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.getWindow().getDecorView().findViewWithTag(tile).performClick();
        return Screens.open(login);
    }

    // the outside app answers what the screen asked of it
    static void answer(Activity screen, int resultCode, Intent data) {
        // The request goes out asynchronously, so this waits until the screen has asked.
        Screens.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // startActivityForResult is also recorded as a plain started activity. It is taken off
        // that list too, so a later getNextStartedActivity doesn't return this intent.
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked.intent, resultCode, data);
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // the game heard of the login of a user the server made for the channel, kept as the current one
    void assertLoggedIn(Activity screen, int loginType) {
        Screens.back(screen, login);
        Screens.await(() -> game.user != null);
        ApiServer.User user = api.findUser(game.user.uid);
        // heard must hold exactly this one event, so a second login clears it first, as again
        // does.
        assertEquals("[onLoginSuccess " + user.id + "]", game.heard.toString());
        assertEquals(loginType, user.loginType);
        assertEquals(user.token, game.user.token);
        // The new user is also stored on the device as the current account under "login".
        assertEquals(user.id, new LocalAccountStore(game, GameActivity.GAME_ID).accounts().getCurrent("login").uid);
    }

    // the app answers with a token that its stand-in didn't issue: the server refuses it, and the
    // player tries again
    static void forgedThenRetried(Activity screen, int resultCode, String token) {
        answer(screen, resultCode, new Intent().putExtra("user", "ann").putExtra("access_token", token));
        Screens.inDialog("the access token is not valid");
        // The refresh button retries the login, and the app is asked again.
        Screens.inDialog(screen.getString(R.string.netease_mpay__login_login_failed_login_act_refresh)).performClick();
    }

    @Test
    public void weiboSso() throws Exception {
        Activity weibo = tapChannel(3, "103");
        forgedThenRetried(weibo, Activity.RESULT_OK, "2.00forged");
        // The retry's answer carries no token and goes through.
        answer(weibo, Activity.RESULT_OK, new Intent().putExtra("user", "ann"));
        assertLoggedIn(weibo, 3);
    }

    // two WeChat players are two game users; one who comes back is the same user again
    @Test
    public void weixin() throws Exception {
        install("com.tencent.mm");
        WeixinAuthState.setState("wx-app");
        // The player WeChat answers as. weixinAgain changes it for later logins.
        WXAPIFactory.user = "ann";
        Activity weixin = tapChannel(9, "104");
        weixinAnswers(weixin);
        assertLoggedIn(weixin, 9);
        String ann = game.user.uid;
        assertNotEquals(ann, weixinAgain("bob"));
        assertEquals(ann, weixinAgain("ann"));
    }

    // WeChat answers at the game's entry activity
    static void weixinAnswers(Activity weixin) {
        // The intent the page sent out is delivered to the handler activity, as WeChat would
        // return it.
        Robolectric.buildActivity(WeixinHandlerActivity.class, shadowOf(weixin).getNextStartedActivity()).setup();
    }

    String weixinAgain(String player) throws Exception {
        WXAPIFactory.user = player;
        Activity weixin = again("104");
        weixinAnswers(weixin);
        Screens.back(weixin, login);
        // heard was cleared in again, so this waits for the new login rather than reading the old
        // one.
        Screens.await(() -> game.last() != null && game.last().startsWith("onLoginSuccess"));
        return game.user.uid;
    }

    @Test
    public void qq() throws Exception {
        install("com.tencent.mobileqq");
        WeixinTokenHelper.setAccessToken("qq-app");
        Activity qq = tapChannel(10, "105");
        forgedThenRetried(qq, Tencent.RESULT_LOGIN, "forged");
        answer(qq, Tencent.RESULT_LOGIN, new Intent().putExtra("user", "ann"));
        assertLoggedIn(qq, 10);
    }

    // a declined consent fails this login only: the next one asks again and goes through
    @Test
    public void googleAfterDeclinedConsent() throws Exception {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("ann@gmail.com", "com.google"));
        GoogleAuthUtil.consentRequired = true;
        Activity google = tapChannel(5, "106");
        answer(google, Activity.RESULT_CANCELED, null);
        Screens.back(google, login);
        assertEquals("Google login failed", ShadowToast.getTextOfLatestToast());

        // Set again before the second try, which must ask for consent once more.
        GoogleAuthUtil.consentRequired = true;
        google = tap("106");
        answer(google, Activity.RESULT_OK, null);
        assertLoggedIn(google, 5);

        // with a Google account kept, the next Google login asks which account; cancelling that
        // leaves the login page open
        google = again("106");
        answer(google, Activity.RESULT_CANCELED, null);
        Screens.back(google, login);
        // Cancelling the account choice leaves the page open for another channel.
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebook() throws Exception {
        Activity facebook = tapChannel(4, "107");
        answer(facebook, Activity.RESULT_OK, new Intent().putExtra("user", "ann"));
        assertLoggedIn(facebook, 4);
    }
}
