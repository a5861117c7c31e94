/*
 * Robolectric tests that call the game's MpayApi from GameActivity and check what reaches the
 * game, the screens and the ApiServer. start brings up a fresh ApiServer for each test, play
 * builds the game's activity, and login or logIn signs an e-mail account in and returns its user
 * id. config turns on a numbered flag of the game's config and sets its matching string.
 * Asynchronous results are met with Screens.await on the game's last heard message, a screen, or a
 * value a callback captured.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.forum.ForumApi;
import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.cache.ExitInfoStore;
import com.netease.mpay.data.cache.FileManager;
import com.netease.mpay.social.Friend;
import com.netease.mpay.social.GetFriendsCallback;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

/** The game's other calls on MpayApi, each from the game's activity against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    ApiServer api;
    ActivityController<GameActivity> controller;
    GameActivity game;
    /**
     * The login page from the last logIn, kept so the play time test can pause it as Android
     * would.
     */
    Activity loginScreen;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        // the play time and the role belong to the process, which ends with each test
        ReportTimer.instance = null;
        RoleHelper.record(null, null);
    }

    @After
    public void stop() {
        // The flag lives on the shared LoginManager instance, so it is reset here for the next
        // test.
        LoginManager.getInstance().ssoEnabled = false;
        api.stop();
    }

    // the config's flag i is on, and its string i is given
    void config(int i, String string) throws Exception {
        api.config(GameActivity.GAME_ID).getJSONArray("flags").put(i, true);
        api.config(GameActivity.GAME_ID).getJSONArray("strings").put(i, string);
    }

    void play() {
        // setup runs the activity through create, start and resume, so its api is ready when play
        // returns.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    // the player logs in with an e-mail account; returns its user id
    String login() {
        game.api.login(game);
        // login opens the login page on top of the game; logIn fills it in and returns the user id
        // the game was told.
        return logIn(game);
    }

    // on the e-mail login page that from started
    String logIn(Activity from) {
        api.addEmailAccount("player@example.com", "secret1");
        Activity screen = loginScreen = Screens.open(from);
        ((TextView) screen.findViewById(R.id.netease_mpay__login_urs)).setText("player@example.com");
        ((TextView) screen.findViewById(R.id.netease_mpay__login_password)).setText("secret1");
        screen.findViewById(R.id.netease_mpay__login_login).performClick();
        Screens.back(screen, from);
        // After the tap, the page's result is handed back to the screen that opened it, and the id
        // is read once the game has heard onLoginSuccess.
        Screens.await(() -> game.last() != null);
        String uid = game.last().replace("onLoginSuccess ", "");
        // Cleared so this login's callback is not read as the answer to the test's next call.
        game.heard.clear();
        return uid;
    }

    @Test
    public void enterGameWelcomesTheLoggedInPlayerBack() {
        play();
        String uid = login();
        game.api.enterGame(game);
        // enterGame opens a welcome screen for the logged-in player, tells the game onEnterGame
        // with h3 and the user id, and closes the screen by itself within a second.
        Activity screen = Screens.open(game);
        Screens.await(() -> game.last() != null);
        assertEquals("onEnterGame h3 " + uid, game.last());
        assertTrue(Screens.describe(screen), Screens.describe(screen).contains("Welcome back, player@example.com"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void enterGameWithoutAnAccountLetsThePlayerLogIn() {
        play();
        // With no one logged in, enterGame's screen leads to the login page, and logging in from
        // it also closes it.
        game.api.enterGame(game);
        Activity screen = Screens.open(game);
        assertEquals("player@example.com", api.findUser(logIn(screen)).username);
        assertTrue(screen.isFinishing());
    }

    // the exit popup the game opens, once the popups the last login fetched are kept with the expiry given
    Activity exitPopup(long expiry) {
        // The popups are fetched at login and kept by ExitInfoStore; waiting for the expected
        // expiry makes sure this login's fetch, not an older one, is what the popup reads.
        Screens.await(() -> new ExitInfoStore(game, GameActivity.GAME_ID).load().items.get(0).timestamp == expiry);
        // 7 is the request code, which the test checks on the started activity.
        game.api.exit(7);
        return Screens.open(game);
    }

    @Test
    public void exitPopupShowsTheGamesPopupsUntilTheyExpireAndAnswersTheGame() throws Exception {
        // Mounted external storage lets the popup's picture be kept as a file under FileManager's
        // root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        // Seconds since the epoch, one hour ahead, so the popup has not expired.
        long later = System.currentTimeMillis() / 1000 + 3600;
        api.addExitPopup(GameActivity.GAME_ID, picture.toByteArray(), "Try our new game", "https://game.example/new", later);
        play();
        login();
        Activity screen = exitPopup(later);
        assertTrue(Screens.describe(screen), Screens.describe(screen).contains("Leave the game?\nTry our new game\n"));
        assertNotNull(((ImageView) screen.findViewById(R.id.netease_mapy__login_exit_body_pic_1)).getDrawable());
        assertEquals(7, shadowOf(game).peekNextStartedActivityForResult().requestCode);
        // OK answers the game: the popup finishes with RESULT_OK.
        Screens.find(screen.getWindow().getDecorView(), "OK").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // a picture changed on the card since it was kept is fetched again at the next login
        for (File kept : new File(FileManager.getRootPath()).listFiles()) {
            // Each kept file is cut to one byte, so its length no longer matches the name and
            // length FileManager recorded, and the picture must be downloaded again.
            Files.write(kept.toPath(), new byte[]{1});
        }
        // The new expiry, one second later, lets exitPopup tell the relogin's fetch from the first
        // one.
        api.exitPopups(GameActivity.GAME_ID).getJSONObject(0).put("expire_time", later + 1);
        game.api.relogin(game);
        assertTrue(exitPopup(later + 1).findViewById(R.id.netease_mapy__login_exit_body_pic).isShown());

        // the next login brings the popup expired: only the question is left
        api.exitPopups(GameActivity.GAME_ID).getJSONObject(0).put("expire_time", 1);
        game.api.relogin(game);
        screen = exitPopup(1);
        assertFalse(screen.findViewById(R.id.netease_mapy__login_exit_body_pic).isShown());
        Screens.find(screen.getWindow().getDecorView(), "Leave the game?");
    }

    @Test
    public void assistCoversTheGameUntilTapped() {
        play();
        game.api.openAssist();
        Activity screen = Screens.open(game);
        View backdrop = screen.findViewById(R.id.netease_mpay__assistant_background);
        assertTrue(backdrop.isShown());
        backdrop.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accountCentreOpensItsPage() throws Exception {
        // Flag 10 on with a URL makes openAccountCenter load that URL in a web page.
        config(10, api.getBaseUrl() + "/account_center");
        play();
        login();
        game.api.openAccountCenter();
        Activity screen = Screens.open(game);
        WebView page = (WebView) screen.findViewById(R.id.netease_mpay__login_web_page);
        Screens.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(api.getBaseUrl() + "/account_center", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void accountCentreClosedShowsItsTipAndTheForumTakesAGuestWithoutLogin() throws Exception {
        // String 9 is the tip that the closed account centre shows in a dialog.
        api.config(GameActivity.GAME_ID).getJSONArray("strings").put(9, "The account centre is closed");
        // the config is synced again on each call
        api.config(GameActivity.GAME_ID).getJSONArray("longs").put(1, 0);
        play();
        game.api.openAccountCenter();
        Screens.await(() -> Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("The account centre is closed"));

        // With flags 10 and 11 on but no URL, the account centre opens the forum, and with no
        // login there is no ticket to pass.
        config(10, null);
        config(11, null);
        game.api.openAccountCenter();
        // One-element arrays hold values set inside lambdas and callbacks, which can only capture
        // effectively final locals.
        Intent[] forum = new Intent[1];
        Screens.await(() -> (forum[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(ForumApi.ACTION_FORUM, forum[0].getAction());
        assertNull(forum[0].getStringExtra("ticket"));
    }

    @Test
    public void noticeShowsTheConfigsTextUntilClosed() {
        play();
        game.api.showNotice(game);
        Screens.await(() -> Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("Welcome"));
        // Tapping the dialog's Notice button closes it, and the game hears onDialogFinish.
        Screens.find(Screens.dialog().getWindow().getDecorView(), "Notice").performClick();
        Screens.await(() -> game.last() != null);
        assertEquals("onDialogFinish", game.last());
    }

    @Test
    public void roleIsUploaded() throws Exception {
        // With flag 16 on, the role map is sent to the server for the logged-in user id.
        config(16, null);
        play();
        String uid = login();
        HashMap<String, String> role = new HashMap<String, String>();
        role.put("role_id", "r1");
        role.put("host_id", "s1");
        role.put("role_name", "Knight");
        game.api.uploadRole(role);
        // The upload is asynchronous, so the server's record is awaited before its fields are
        // read.
        Screens.await(() -> api.roleInfo(uid) != null);
        assertEquals("Knight", api.roleInfo(uid).getString("role_name"));
        assertEquals("s1", api.roleInfo(uid).getString("host_id"));
    }

    @Test
    public void ticketSignsThePlayerInAtTheGameAndTheForum() throws Exception {
        config(10, null);
        config(11, null);
        play();
        String uid = login();
        String[] ticket = new String[1];
        game.api.getUserTicket(new UserTicketCallback() {
            public void onSuccess(String text) {
                ticket[0] = text;
            }

            public void onFailure(int code, String message) {
                ticket[0] = "failure " + code;
            }
        });
        Screens.await(() -> ticket[0] != null);
        // The server maps the ticket back to the user id, which shows it belongs to the logged-in
        // player.
        assertEquals(uid, api.useTicket(ticket[0]));

        // the account centre is the forum here
        game.api.openAccountCenter();
        Intent[] forum = new Intent[1];
        Screens.await(() -> (forum[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(ForumApi.ACTION_FORUM, forum[0].getAction());
        // Here the forum intent carries a ticket, which again maps to the same user.
        assertEquals(uid, api.useTicket(forum[0].getStringExtra("ticket")));
    }

    @Test
    public void weiboFriendsAreThePlayersWeiboProfile() throws Exception {
        // Weibo is the one login the config offers
        api.config(GameActivity.GAME_ID).getJSONArray("ints").put(1, 1 << 3);
        play();
        game.api.setWeiboSso("wbkey", "https://game.example/weibo");
        game.api.login(game);
        Activity screen = Screens.open(game);
        ((View) Screens.find(screen.getWindow().getDecorView(), "Weibo").getParent())
                .findViewById(R.id.netease_mpay__login_channel_icon).performClick();
        Activity sso = Screens.open(screen);
        // the Weibo app signs Ann in
        ShadowActivity.IntentForResult weibo = shadowOf(sso).getNextStartedActivityForResult();
        // The Weibo app's answer is handed to the SSO screen as a successful result carrying the
        // user ann.
        shadowOf(sso).receiveResult(weibo.intent, Activity.RESULT_OK, new Intent().putExtra("user", "ann"));
        Screens.back(sso, screen);
        Screens.back(screen, game);
        Screens.await(() -> game.last() != null);
        String uid = game.last().replace("onLoginSuccess ", "");

        Friend[][] got = new Friend[1][];
        game.api.getWeiboFriends(new GetFriendsCallback() {
            public void onSuccessed(Friend[] friends) {
                got[0] = friends;
            }

            public void onFailed(int code) {
                // A failure records an empty array so the wait ends and the length check fails
                // instead of the test waiting on.
                got[0] = new Friend[0];
            }
        });
        Screens.await(() -> got[0] != null);
        assertEquals(1, got[0].length);
        assertEquals(uid, got[0][0].mUid);
        assertEquals(3, got[0][0].mUserType);
        assertTrue(got[0][0].mNickName, got[0][0].mNickName.startsWith("weibo_"));
    }

    @Test
    public void playTimeIsReportedFromLoginToTheGamesEnd() throws Exception {
        play();
        String uid = login();
        // the closed login screen is paused as Android pauses it; the game plays on
        new Instrumentation().callActivityOnPause(loginScreen);
        Screens.settle();
        // No session is reported while the game keeps running.
        assertEquals(0, PlayTimeReportTest.sessions(api).length());

        // Ending the game's activity is what reports the session, whose first field is the
        // player's id.
        controller.pause().stop().destroy();
        Screens.await(() -> PlayTimeReportTest.sessions(api).length() > 0);
        JSONArray session = PlayTimeReportTest.sessions(api).getJSONArray(0);
        assertEquals(uid, session.getString(0));
    }
}
