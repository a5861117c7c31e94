package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.webview.BaseActivityPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The login jobs, each started by the game's call on MpayApi, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    static final String NAME = "player@example.com";
    ApiServer api;
    GameActivity game;

    @Before
    public void start() throws Exception {
        // Each test gets its own server holding one e-mail account, and stop releases it
        // afterwards.
        api = ApiServer.start();
        api.addEmailAccount(NAME, "secret1");
    }

    // the game's activity creates MpayApi, which syncs the config the test has set
    void startGame() {
        // setup runs the activity through resume, so MpayApi exists and its config sync has begun
        // when this returns.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void stop() {
        api.stop();
    }

    // types the account and password on the e-mail login page and logs in
    static void typeLogin(Activity page, String name, String password) {
        // the user takes a moment (a press right after another is ignored)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((TextView) page.findViewById(R.id.netease_mpay__login_urs)).setText(name);
        ((TextView) page.findViewById(R.id.netease_mpay__login_password)).setText(password);
        page.findViewById(R.id.netease_mpay__login_login).performClick();
    }

    // the server's user that the game last heard of
    ApiServer.User heardUser() {
        // The last callback reads "onLoginSuccess <id>". The id is looked up on the server so that
        // tests can check the account's fields.
        String[] last = game.last().split(" ");
        assertEquals("onLoginSuccess", last[0]);
        return api.findUser(last[1]);
    }

    // the player has logged in with the e-mail account
    ApiServer.User loggedIn() {
        // The game is started only if the test has not already started it, so a test can set its
        // config first.
        if (game == null) {
            startGame();
        }
        game.api.login(game);
        Activity page = Screens.open(game);
        typeLogin(page, NAME, "secret1");
        Screens.back(page, game);
        Screens.await(() -> !game.heard.isEmpty());
        ApiServer.User user = heardUser();
        // Clearing heard means a caller's later wait for a non-empty list waits for the next
        // callback, not this login.
        game.heard.clear();
        return user;
    }

    // the login page offers the game's channels; the e-mail one logs in through its page,
    // and a later login shows the kept account, which logs in again with its token
    @Test
    public void loginPage() throws Exception {
        // Offering two channels makes the game open the channel page ("login") rather than the
        // e-mail page itself.
        offer(1, 2);
        startGame();
        game.api.login(game);
        Activity home = Screens.open(game);
        assertEquals("login", home.getIntent().getAction());
        home.getWindow().getDecorView().findViewWithTag("102").performClick();
        Activity page = Screens.open(home);
        typeLogin(page, NAME, "secret1");
        Screens.back(page, home);
        Screens.await(() -> !game.heard.isEmpty());
        ApiServer.User user = heardUser();
        assertEquals(NAME, user.email);
        assertTrue(home.isFinishing());

        // The second login must show the kept account by nickname and log it in with one click and
        // no password.
        game.heard.clear();
        game.api.login(game);
        home = Screens.open(game);
        Screens.find(home.getWindow().getDecorView(), user.nickname);
        home.findViewById(R.id.netease_mpay__login_login).performClick();
        Screens.await(() -> !game.heard.isEmpty());
        assertEquals("onLoginSuccess " + user.id, game.last());
        assertTrue(home.isFinishing());
    }

    // the game asks for a login; with no other channel it is the e-mail account page
    @Test
    public void emailAccountLogin() {
        startGame();
        game.api.login(game);
        Activity page = Screens.open(game);
        assertEquals("urs_Login", page.getIntent().getAction());

        page.findViewById(R.id.netease_mpay__login_urs_regist_urs).performClick();
        // getNextStartedActivityForResult takes the intent off the queue, so the next check sees
        // the forgot-password intent.
        assertEquals("urs_regist", shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        page.findViewById(R.id.netease_mpay__login_forget_password).performClick();
        Intent forgot = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("web_link", forgot.getAction());
        assertTrue(forgot.getStringExtra("URL"), forgot.getStringExtra("URL").contains("retake_pw"));

        // A wrong password only toasts and the game hears nothing. The page stays open, so it is
        // reused for the right password.
        typeLogin(page, NAME, "wrong");
        Screens.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("wrong account name or password", ShadowToast.getTextOfLatestToast());
        assertTrue(game.heard.isEmpty());

        typeLogin(page, NAME, "secret1");
        Screens.back(page, game);
        Screens.await(() -> !game.heard.isEmpty());
        assertEquals(NAME, heardUser().email);
    }

    // the game asks twice before the config has arrived: both waits end, and no progress
    // dialog stays over the login page
    @Test
    public void twoLoginsBeforeTheConfigArrives() {
        startGame();
        game.api.login(game);
        // Both calls land before the config arrives. Both waits must end and no dialog may stay
        // shown.
        game.api.login(game);
        Activity page = Screens.open(game);
        assertEquals("urs_Login", page.getIntent().getAction());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    // the web page's call on the SDK's script object
    static void pageCalls(Activity page, String method, String argument) throws Exception {
        WebView view = (WebView) page.findViewById(R.id.netease_mpay__login_web_page);
        Screens.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        Object bridge = shadowOf(view).getJavascriptInterface(BaseActivityPresenter.BRIDGE);
        // The bridge method is found by name with one String parameter and invoked as the page's
        // script would call it. setAccessible allows a class that is not public.
        Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, argument);
    }

    // the e-mail page's register link opens the registration page, which logs the new user in
    @Test
    public void registration() throws Exception {
        startGame();
        game.api.login(game);
        Activity login = Screens.open(game);
        login.findViewById(R.id.netease_mpay__login_urs_regist_urs).performClick();
        Activity regist = Screens.open(login);
        assertEquals("urs_regist", regist.getIntent().getAction());
        Screens.find(regist.getWindow().getDecorView(), regist.getString(R.string.netease_mpay__login_registration_title));
        WebView view = (WebView) regist.findViewById(R.id.netease_mpay__login_web_page);
        Screens.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(api.getBaseUrl() + "/games/h3/devices/"));

        // The game must hear the user id given in the page's JSON, u7.
        pageCalls(regist, "onLogin", "{\"user\": {\"\": \"u7\", \"token\": \"t7\", \"nickname\": \"Ann\", \"login_type\": 1}}");
        Screens.back(regist, login);
        Screens.await(() -> !game.heard.isEmpty());
        assertEquals("onLoginSuccess u7", game.last());
        assertTrue(login.isFinishing());
    }

    // the login channels the game's config offers (bits by channel: 1 e-mail, 2 guest, 7 mobile)
    void offer(int... channels) throws Exception {
        int types = 0;
        for (int c : channels) {
            // Each channel sets its own bit, so offer(1, 2) writes 1<<1 | 1<<2 = 6 at index 1 of
            // "ints".
            types |= 1 << c;
        }
        api.config(GameActivity.GAME_ID).getJSONArray("ints").put(1, types);
    }

    // the login page's guest tile logs a guest in once the user confirms
    @Test
    public void guestLogin() throws Exception {
        offer(1, 2);
        startGame();
        game.api.login(game);
        Activity page = Screens.open(game);
        assertEquals("login", page.getIntent().getAction());
        Screens.find(page.getWindow().getDecorView(), "E-mail account");
        Screens.find(page.getWindow().getDecorView(), "Guest");
        page.getWindow().getDecorView().findViewWithTag("100").performClick();
        AlertDialog confirm = (AlertDialog) Screens.dialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).startsWith("Play h3 as a guest?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(() -> !game.heard.isEmpty());
        // The server recorded the login with type 2, the guest channel's number in offer.
        assertEquals(2, heardUser().loginType);
        assertTrue(page.isFinishing());
    }

    // the game logs the kept account in again without a page and has it checked; once the
    // server no longer takes its token, the player is told and the game's dialog ends
    @Test
    public void reloginAndRefresh() {
        ApiServer.User user = loggedIn();
        game.api.relogin(game);
        Screens.await(() -> !game.heard.isEmpty());
        assertEquals("onLoginSuccess " + user.id, game.last());

        List<String> refreshed = new ArrayList<String>();
        RefreshAuthenticatedUserCallback callback = new RefreshAuthenticatedUserCallback() {
            public void onSuccess(User u) {
                refreshed.add("onSuccess " + u.uid + " " + u.token);
            }

            public void onFail(String message) {
                refreshed.add("onFail " + message);
            }
        };
        game.api.refreshUser(callback);
        Screens.await(() -> !refreshed.isEmpty());
        assertEquals("onSuccess " + user.id + " " + user.token, refreshed.get(0));

        // Changing the token on the server makes the kept token refused on the next relogin.
        user.token = "revoked";
        game.api.relogin(game);
        AlertDialog error = (AlertDialog) Screens.dialog();
        Screens.find(error.getWindow().getDecorView(), "the login has expired, please log in again");
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // heard still holds the first relogin's success, so a second entry is the callback sent
        // after the dialog is confirmed.
        Screens.await(() -> game.heard.size() > 1);
        assertEquals("onDialogFinish", game.last());
        // the refused token is dropped: nobody is logged in to refresh
        game.api.refreshUser(callback);
        assertEquals("onFail " + game.getString(R.string.netease_mpay__login_no_authed), refreshed.get(1));
    }

    // the game logs the player out; the session's callbacks go, and a re-login has to ask
    @Test
    public void logout() {
        ApiServer.User user = loggedIn();
        // A task registered before logout must be gone afterwards, so get returns null for its
        // key.
        long pending = LoginManager.getInstance().authTaskHolder.register(game);
        game.api.logout();
        Screens.await(() -> !game.heard.isEmpty());
        assertEquals("onLogout " + user.id, game.last());
        assertNull(LoginManager.getInstance().authTaskHolder.get(pending));

        game.api.relogin(game);
        Activity page = Screens.open(game);
        assertEquals("login", page.getIntent().getAction());
        Screens.find(page.getWindow().getDecorView(), user.nickname);
        // heard holds only onLogout. The relogin opened the login page showing the kept nickname
        // instead of logging in without asking.
        assertEquals(1, game.heard.size());
    }

    // the game asks to verify the player's mobile on the web page; the page's verdict, the
    // player closing it, or a page that can't be built (nobody logged in) reaches the game
    @Test
    public void verifyMobile() throws Exception {
        List<String> told = new ArrayList<String>();
        VerifyMobileCallback callback = new VerifyMobileCallback() {
            public void onVerifySuccess() {
                told.add("onVerifySuccess");
            }

            public void onVerifyFailed(String reason) {
                told.add("onVerifyFailed");
            }
        };
        startGame();
        game.api.verifyMobile(callback);
        Activity page = Screens.open(game);
        Screens.back(page, game);
        // Android destroys the finished page
        new Instrumentation().callActivityOnDestroy(page);
        assertEquals("[onVerifyFailed]", told.toString());

        ApiServer.User user = loggedIn();
        game.api.verifyMobile(callback);
        page = Screens.open(game);
        assertEquals("web_link", page.getIntent().getAction());
        WebView view = (WebView) page.findViewById(R.id.netease_mpay__login_web_page);
        Screens.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        // The page's address must end with the logged-in user's token.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("=" + user.token));
        pageCalls(page, "onVerify", "s1");
        Screens.back(page, game);
        assertEquals("[onVerifyFailed, onVerifySuccess]", told.toString());

        game.api.verifyMobile(callback);
        page = Screens.open(game);
        // Backing out without a verdict adds a third failure.
        page.onBackPressed();
        Screens.back(page, game);
        assertEquals("[onVerifyFailed, onVerifySuccess, onVerifyFailed]", told.toString());
    }

    // the game's rule has e-mail logins verified on the web: the login opens the page at the
    // server's address; closing it, or a sign the page didn't give, fails the login, and the
    // page's own sign logs the player in
    @Test
    public void webVerifiedLogin() throws Exception {
        // With this flag the server asks for web verification of e-mail logins, so the login opens
        // a web page.
        api.webVerifyRequired = true;
        startGame();
        game.api.login(game);
        Activity login = Screens.open(game);
        typeLogin(login, NAME, "secret1");
        Activity page = Screens.open(login);
        assertEquals("web_link", page.getIntent().getAction());
        // with the config the game gave MpayApi
        assertNotNull(page.getIntent().getSerializableExtra("MPAY_CONFIG"));
        page.onBackPressed();
        // the login's progress goes, and nobody is logged in
        Screens.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(game.heard.isEmpty());

        typeLogin(login, NAME, "secret1");
        // A sign the page did not get from the server fails the login with a toast.
        pageCalls(Screens.open(login), "onVerify", "forged");
        Screens.await(() -> "the web verification did not pass".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(game.heard.isEmpty());

        typeLogin(login, NAME, "secret1");
        page = Screens.open(login);
        WebView view = (WebView) page.findViewById(R.id.netease_mpay__login_web_page);
        // webVerify yields the sign that matches the loaded address, so this login passes.
        pageCalls(page, "onVerify", api.webVerify(shadowOf(view).getLastLoadedUrl()));
        Screens.back(login, game);
        Screens.await(() -> !game.heard.isEmpty());
        assertEquals(NAME, heardUser().email);
    }
}
