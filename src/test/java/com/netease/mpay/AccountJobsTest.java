/*
 * Drives the SDK's account tools through the screens a player would tap, against an API server and
 * a mobile-account server started fresh for each test. Each test first sets the game's login and
 * bind kinds and starts the game activity, then logs in as a guest or by SMS code through the
 * SDK's own tasks, which leave the resulting uid in the shared player field. The helpers click,
 * confirm, type and shows act on whichever activity Screens.open returned last, and openTool walks
 * from the user centre to one of its server-supplied tools. Results are read from the game's last
 * callback, the intent action, the local account store and the texts on screen.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.stub.MobileAccountServer;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.AccountVerifyTask;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.SmsSendTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.webview.BaseActivityPresenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The account jobs, started as the game (bindGuest) or the user centre's tools start them:
 * binding a guest, the related e-mail accounts and the management of a mobile account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    ApiServer api;
    MobileAccountServer mobile;
    GameActivity game;
    // the uid the player logged in with
    String player;

    /**
     * The mobile-account server is handed the API server, and the one e-mail account every test
     * may log in with is registered before any game activity starts.
     */
    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        mobile = MobileAccountServer.start(api);
        api.addEmailAccount("player@example.com", "secret1");
    }

    /**
     * Stops the servers in the reverse order of their start.
     */
    @After
    public void stop() {
        mobile.stop();
        api.stop();
    }

    // the game, with its config's login channels and bind kinds (LoginConfig.loginTypes, bindTypes)
    void startGame(int loginTypes, int bindTypes) throws Exception {
        // Replaces the whole "ints" array, so index 1 holds the login channels and index 2 the
        // bind kinds; with LoginJobsTest's channel bits, 1 << 2 offers the guest login and 1 << 7
        // the mobile one. It must run before the activity is built, because the activity's start
        // syncs this config.
        api.config(GameActivity.GAME_ID).put("ints", new JSONArray().put(1).put(loginTypes).put(bindTypes));
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Serves both the plain login tasks and the third-party task: each success stores the
     * response's userId in player and each error stores its message, so the waits on player end
     * either way, and a failure shows up later as a wrong uid in the assertions. onResult leaves
     * player untouched.
     */
    class Login implements BaseLoginTask.LoginTaskCallback, ThirdPartyLoginTask.ThirdPartyCallback {
        public void onError(ResultCallback.ErrorType type, String message) {
            player = message;
        }

        public void onSuccess(String deviceId, UserInfoResponse response) {
            player = response.userId;
        }

        public void onError(ResultCallback.ErrorType type, String message, AccountTask.AccountSummary summary) {
            player = message;
        }

        public void onSuccess(String message, UserInfoResponse response, AccountTask.AccountSummary summary) {
            player = response.userId;
        }

        public void onResult(GameInfoResponse.ChannelFlags flags, ArrayList<RelatedAccount> accounts, AccountTask.AccountSummary summary) {
        }
    }

    // the player plays as a guest, logged in as the login page's guest channel does it
    void loginAsGuest() {
        // The task is started directly, not through the login page; the wait ends once Login
        // writes player.
        new AccountVerifyTask(game, GameActivity.GAME_ID, MpayApi.USER_TYPE, new Login()).start();
        Screens.await(() -> player != null);
    }

    // the player logs in with an SMS code, as the mobile login page does it
    void loginByMobile(final String number) {
        // The code has to be on the mobile server before the login task is built, because smsCode
        // is read once, when the WeiboRegisterHolder is constructed.
        new SmsSendTask(game, GameActivity.GAME_ID, MpayApi.USER_TYPE, number, true, null).execute();
        Screens.await(() -> mobile.smsCode(number) != null);
        new ThirdPartyLoginTask(game, GameActivity.GAME_ID, MpayApi.USER_TYPE,
                new ThirdPartyLoginTask.WeiboRegisterHolder(number, mobile.smsCode(number)), false, new Login()).execute();
        Screens.await(() -> player != null);
    }

    // the user centre's tool of this title, opened
    Activity openTool(String title) {
        // The tools are listed only after the server answers, hence the wait for the title before
        // the tap.
        game.api.openUserCenter();
        Activity centre = Screens.open(game);
        // the tools come from the server
        Screens.await(() -> shows(centre, title));
        click(centre, title);
        // The tool opens on top of the user centre, so Screens.open looks for an activity started
        // from centre, not from the game.
        return Screens.open(centre);
    }

    // a tap on the text, which the cell or button around it hears
    static void click(Activity screen, String text) {
        // Walks up from the view holding the text, since the label itself may have no listener; it
        // relies on some ancestor having one. The settle then lets the click's work run before the
        // caller reads the screen.
        View v = Screens.find(screen.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.settle();
    }

    /**
     * Presses the positive button of the dialog Screens.dialog returns and settles, for taps that
     * ask for confirmation first.
     */
    static void confirm() {
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Screens.texts yields one string (elsewhere it is tested with startsWith), so this is a
     * case-sensitive substring test: "Bound" is found on a screen reading "Bound" but not on one
     * reading only "Not bound".
     */
    static boolean shows(Activity screen, String text) {
        return Screens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void guestBindsToAnEmailAccount() throws Exception {
        // Guest channel only and bind kind 1, so bindGuest opens the e-mail bind page whose action
        // the next line checks.
        startGame(1 << 2, 1);
        loginAsGuest();
        game.api.bindGuest(game);
        Activity bind = Screens.open(game);
        assertEquals("bind_login", bind.getIntent().getAction());

        type(bind, R.id.netease_mpay__login_urs, "player@example.com");
        type(bind, R.id.netease_mpay__login_password, "secret1");
        bind.findViewById(R.id.netease_mpay__login_bind).performClick();
        Screens.back(bind, game);
        // Binding keeps the guest's uid, so the game's last callback names the same player that
        // loginAsGuest stored.
        assertEquals("onGuestBindSuccess " + player, game.last());
    }

    @Test
    public void guestBindsToAnAccountItRegisters() throws Exception {
        startGame(1 << 2, 1);
        loginAsGuest();
        game.api.bindGuest(game);
        Activity bind = Screens.open(game);
        click(bind, "Register an e-mail account");
        Activity register = Screens.open(bind);
        assertEquals("bind_regist", register.getIntent().getAction());

        // the server's registration page binds the guest to the new account and hands its login back
        WebView page = (WebView) register.findViewById(R.id.netease_mpay__login_web_page);
        // The bridge is attached with the page, so the test waits for a load before looking it up;
        // setAccessible lets the reflective call through even if the bridge class is not public.
        Screens.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        Object bridge = shadowOf(page).getJavascriptInterface(BaseActivityPresenter.BRIDGE);
        Method onLogin = bridge.getClass().getMethod("onLogin", String.class);
        onLogin.setAccessible(true);
        // The answer carries the guest's uid, the server's current token for that uid and
        // login_type 1; the screens then close in order, register back to bind and bind back to
        // game.
        onLogin.invoke(bridge, new JSONObject().put("user", new JSONObject().put("", player)
                .put("token", api.findUser(player).token).put("login_type", 1)).toString());
        Screens.back(register, bind);
        Screens.back(bind, game);
        assertEquals("onGuestBindSuccess " + player, game.last());
    }

    @Test
    public void guestWhoLogsOutOfTheOtherAccountsPageIsDroppedAndLogsInAnew() throws Exception {
        // a config that binds to other accounts (e-mail kind: Facebook) sends the guest to their page
        startGame(1 << 2 | 1 << 4, 1 | 4);
        loginAsGuest();
        game.api.bindGuest(game);
        Activity bind = Screens.open(game);
        assertEquals("extra_bind_login", bind.getIntent().getAction());

        click(bind, "Log in with another account");
        // The confirmation logs the guest out: the game hears onLogout with the guest's uid and
        // the local account store no longer finds that uid.
        confirm();
        assertEquals("onLogout " + player, game.last());
        assertNull(new LocalAccountStore(game, GameActivity.GAME_ID).accounts().findByUid(player));
        // The login page is started from the bind page and must stay open, offering the guest tile
        // again.
        Activity login = Screens.open(bind);
        assertFalse(login.isFinishing());
        Screens.find(login.getWindow().getDecorView(), "Guest");
    }

    @Test
    public void mobileAccountShowsItsSecurityState() throws Exception {
        // Mobile channel only and no bind kinds; the player logs in by SMS.
        startGame(1 << 7, 0);
        loginByMobile("13800000001");
        Activity manage = openTool("Manage account");
        assertEquals("mobile_manage", manage.getIntent().getAction());
        // Waits because the security state arrives from the server after the page opens.
        Screens.await(() -> shows(manage, "Not bound"));

        // the security e-mail is set on the account's web page; back here, the page shows it
        click(manage, "Security e-mail");
        Activity web = Screens.open(manage);
        assertEquals("web_link", web.getIntent().getAction());
        // Sets the e-mail on the mobile server's record for the number while the web page is open;
        // the awaited "Bound" shows that the manage page reads its state again after the web page
        // closes.
        mobile.addAccount("13800000001", null).email = "player@example.com";
        web.onBackPressed();
        Screens.back(web, manage);
        Screens.await(() -> shows(manage, "Bound"));
    }

    @Test
    public void mobileAccountRelatesAnEmailAccountAndDropsIt() throws Exception {
        startGame(1 << 7, 0);
        loginByMobile("13800000001");
        Activity related = openTool("Related accounts");
        assertEquals("manage_related_urs", related.getIntent().getAction());
        // The list starts with the logged-in mobile account itself.
        Screens.find(related.getWindow().getDecorView(), "13800000001");

        click(related, "Add a related account");
        Activity add = Screens.open(related);
        assertEquals("add_related_urs", add.getIntent().getAction());
        type(add, R.id.netease_mpay__login_urs, "player@example.com");
        type(add, R.id.netease_mpay__login_password, "secret1");
        add.findViewById(R.id.netease_mpay__add_button).performClick();
        Screens.back(add, related);
        // The added e-mail account must be listed as soon as the add page has closed back to the
        // list.
        Screens.find(related.getWindow().getDecorView(), "player@example.com");

        // Edit has to be tapped before Delete can be found; after the confirmation the entry goes
        // only once the server has answered, hence the wait.
        click(related, "Edit");
        click(related, "Delete");
        confirm();
        Screens.await(() -> !shows(related, "player@example.com"));
    }
}
