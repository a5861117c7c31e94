package com.netease.h3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.mpay.UserTicketCallback;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The game's other calls on MpayApi, each from the game's activity against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    ApiServer api;
    GameActivity game;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
    }

    @After
    public void stop() {
        api.stop();
    }

    // the game starts with the config's flag i (and string i) set
    void play(int flag, String string) throws Exception {
        if (flag >= 0) {
            api.config(GameActivity.GAME_ID).getJSONArray("flags").put(flag, true);
            api.config(GameActivity.GAME_ID).getJSONArray("strings").put(flag, string);
        }
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    // the player logs in with an e-mail account; returns its user id
    String login() {
        api.addEmailAccount("player@example.com", "secret1");
        game.api.login(game);
        Activity screen = Screens.open(game);
        ((TextView) screen.findViewById(R.id.netease_mpay__login_urs)).setText("player@example.com");
        ((TextView) screen.findViewById(R.id.netease_mpay__login_password)).setText("secret1");
        screen.findViewById(R.id.netease_mpay__login_login).performClick();
        Screens.back(screen, game);
        Screens.await(() -> game.last() != null);
        String uid = game.last().replace("onLoginSuccess ", "");
        game.heard.clear();
        return uid;
    }

    @Test
    public void enterGameWelcomesTheLoggedInPlayerBack() throws Exception {
        play(-1, null);
        String uid = login();
        game.api.enterGame(game);
        Activity screen = Screens.open(game);
        System.out.println(Screens.describe(screen));
        Screens.await(() -> game.last() != null);
        assertEquals("onEnterGame h3 " + uid, game.last());
    }

    @Test
    public void exit() throws Exception {
        play(-1, null);
        game.api.exit(7);
        Activity screen = Screens.open(game);
        System.out.println(Screens.describe(screen));
        screen.findViewById(R.id.netease_mpay__login_exit_exit).performClick();
        Screens.back(screen, game);
        System.out.println(shadowOf(screen).getResultCode());
    }

    @Test
    public void assist() throws Exception {
        play(-1, null);
        game.api.openAssist();
        Activity screen = Screens.open(game);
        System.out.println(Screens.describe(screen));
        screen.findViewById(R.id.netease_mpay__assistant_background).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accountCenter() throws Exception {
        play(10, api.getBaseUrl() + "/account_center");
        login();
        game.api.openAccountCenter();
        Activity screen = Screens.open(game);
        System.out.println(Screens.describe(screen));
        WebView view = (WebView) screen.findViewById(R.id.netease_mpay__login_web_page);
        Screens.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        System.out.println(shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void notice() throws Exception {
        play(-1, null);
        game.api.showNotice(game);
        Screens.await(() -> Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("Welcome"));
        Dialog d = Screens.dialog();
        System.out.println(Screens.texts(d.getWindow().getDecorView()));
        Screens.find(d.getWindow().getDecorView(), "Notice").performClick();
        Screens.settle();
        System.out.println(game.heard);
    }

    @Test
    public void role() throws Exception {
        play(16, null);
        String uid = login();
        HashMap<String, String> role = new HashMap<String, String>();
        role.put("role_id", "r1");
        role.put("host_id", "s1");
        role.put("role_name", "Knight");
        game.api.uploadRole(role);
        Screens.await(() -> api.roleInfo(uid) != null);
        System.out.println(api.roleInfo(uid));
    }

    @Test
    public void weiboFriends() throws Exception {
        api.config(GameActivity.GAME_ID).getJSONArray("ints").put(1, 8);
        play(-1, null);
        game.api.setWeiboSso("wbkey", "https://game.example/weibo");
        game.api.login(game);
        Activity screen = Screens.open(game);
        System.out.println(Screens.describe(screen));
        ((android.view.View) Screens.find(screen.getWindow().getDecorView(), "Weibo").getParent())
                .findViewById(R.id.netease_mpay__login_channel_icon).performClick();
        Activity sso = Screens.open(screen);
        System.out.println(Screens.describe(sso));
        org.robolectric.shadows.ShadowActivity.IntentForResult weibo = shadowOf(sso).getNextStartedActivityForResult();
        shadowOf(sso).receiveResult(weibo.intent, Activity.RESULT_OK, new android.content.Intent().putExtra("user", "ann"));
        Screens.back(sso, screen);
        Screens.back(screen, game);
        Screens.await(() -> game.last() != null);
        System.out.println(game.heard);
        final com.netease.mpay.social.Friend[][] got = new com.netease.mpay.social.Friend[1][];
        game.api.getWeiboFriends(new com.netease.mpay.social.GetFriendsCallback() {
            public void onSuccessed(com.netease.mpay.social.Friend[] friends) {
                got[0] = friends;
            }

            public void onFailed(int code) {
                game.heard.add("failed " + code);
            }
        });
        Screens.await(() -> got[0] != null);
        System.out.println(got[0][0].mUid + " " + got[0][0].mNickName);
    }

    @Test
    public void ticket() throws Exception {
        play(-1, null);
        login();
        game.api.getUserTicket(new UserTicketCallback() {
            public void onSuccess(String ticket) {
                game.heard.add("ticket " + ticket);
            }

            public void onFailure(int code, String message) {
                game.heard.add("failure " + code + " " + message);
            }
        });
        Screens.await(() -> game.last() != null);
        System.out.println(game.heard);
    }
}
