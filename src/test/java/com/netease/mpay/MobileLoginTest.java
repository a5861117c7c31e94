package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.stub.MobileAccountServer;
import com.netease.mpay.widget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Mobile login and account security, from the game's login and relogin, against the
 * stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginTest {
    static final String MOBILE = "13800000001";
    ApiServer api;
    MobileAccountServer urs;
    GameActivity game;
    // the login page
    Activity home;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        urs = MobileAccountServer.start(api);
        // the game offers the mobile login
        api.config(GameActivity.GAME_ID).getJSONArray("ints").put(1, 1 << 7);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void stop() {
        urs.stop();
        api.stop();
    }

    // each waits for the screen's work to show what it looks for
    static void type(Activity screen, int input, String text) {
        Screens.await(() -> screen.findViewById(input) instanceof TextView && screen.findViewById(input).isShown());
        ((TextView) screen.findViewById(input)).setText(text);
    }

    static void click(Activity screen, int button) {
        Screens.await(() -> screen.findViewById(button) != null && screen.findViewById(button).isShown());
        // past the buttons' double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(button).performClick();
    }

    static void shows(Activity screen, String text) {
        Screens.await(() -> Screens.texts(screen.getWindow().getDecorView()).contains(text));
    }

    static void toast(String text) {
        Screens.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // hands the result back and shows the screen that gets it again, as Android does: the mobile
    // login and set-security screens act on results only once they are on top again
    static void back(Activity screen, Activity from) {
        Screens.back(screen, from);
        ActivityController<?> shown = ReflectionHelpers.getField(shadowOf(from), "controller");
        shown.pause().resume().postResume();
        Screens.settle();
    }

    // the game's login page and its phone channel: the mobile login screen
    Activity openMobile() {
        game.api.login(game);
        home = Screens.open(game);
        home.getWindow().getDecorView().findViewWithTag("101").performClick();
        return Screens.open(home);
    }

    // the mobile login screen with the number sent
    Activity enterNumber(String number) {
        Activity mobile = openMobile();
        type(mobile, R.id.netease_mpay__login_mobile, number);
        click(mobile, R.id.netease_mpay__login_login);
        return mobile;
    }

    // the code the number was sent, typed in
    void typeCode(Activity mobile) {
        Screens.await(() -> urs.smsCode(MOBILE) != null);
        type(mobile, R.id.netease_mpay__login_captcha, urs.smsCode(MOBILE));
    }

    // the game user the game heard of
    ApiServer.User loggedIn() {
        Screens.await(() -> game.last() != null);
        assertTrue(game.last(), game.last().startsWith("onLoginSuccess "));
        return api.findUser(game.last().substring("onLoginSuccess ".length()));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        urs.addAccount(MOBILE, "secret1");
        Activity mobile = enterNumber(MOBILE);
        // the number has a password, but the player asks for a code
        click(mobile, R.id.netease_mpay__login_mobile_login_sms_inactive);
        click(mobile, R.id.netease_mpay__login_get_captcha);
        typeCode(mobile);
        click(mobile, R.id.netease_mpay__login_sms_login);
        Screens.back(mobile, home);
        assertEquals(MOBILE, loggedIn().mobile);
    }

    @Test
    public void turnedScreenStartsAgainFromTheNumber() throws Exception {
        Activity turned = openMobile();
        ActivityController<?> shown = ReflectionHelpers.getField(shadowOf(turned), "controller");
        Activity mobile = shown.recreate().get();
        type(mobile, R.id.netease_mpay__login_mobile, MOBILE);
        click(mobile, R.id.netease_mpay__login_login);
        typeCode(mobile);
    }

    @Test
    public void refusedLogins() throws Exception {
        MobileAccountServer.Account account = urs.addAccount(MOBILE, "secret1");
        // a wrong number, code or password is told, and the screen stays for another try
        Activity mobile = enterNumber("12");
        toast(mobile.getString(R.string.netease_mpay__login_login_failed_mobile_format));
        type(mobile, R.id.netease_mpay__login_mobile, MOBILE);
        click(mobile, R.id.netease_mpay__login_login);
        click(mobile, R.id.netease_mpay__login_mobile_login_sms_inactive);

        // a number whose code the player must send is shown what to send where
        account.sendsCode = true;
        click(mobile, R.id.netease_mpay__login_get_captcha);
        Screens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.netease_mpay__alert_message) != null);
        TextView upload = ShadowDialog.getLatestDialog().findViewById(R.id.netease_mpay__alert_message);
        assertEquals(String.format(mobile.getString(R.string.netease_mpay__login_upload_sms), MobileAccountServer.SMS_NUMBER, urs.smsCode(MOBILE)),
                upload.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        account.sendsCode = false;
        click(mobile, R.id.netease_mpay__login_get_captcha);
        type(mobile, R.id.netease_mpay__login_captcha, urs.smsCode(MOBILE).equals("000000") ? "111111" : "000000");
        click(mobile, R.id.netease_mpay__login_sms_login);
        toast(mobile.getString(R.string.netease_mpay__login_mobile_sms_login_err_413));
        click(mobile, R.id.netease_mpay__login_mobile_login_password_inactive);
        type(mobile, R.id.netease_mpay__login_password_text, "secret2");
        click(mobile, R.id.netease_mpay__login_password_login);
        toast(mobile.getString(R.string.netease_mpay__login_mobile_password_login_err_412));

        // a frozen account shows its state and the way to unfreeze it, not a login
        account.frozen = true;
        type(mobile, R.id.netease_mpay__login_password_text, "secret1");
        click(mobile, R.id.netease_mpay__login_password_login);
        shows(mobile, String.format(mobile.getString(R.string.netease_mpay__login_mobile_account_freeze), "138 0000 0001"));
        assertEquals(0, game.heard.size());

        // unfrozen on the security centre's page, the number is asked for again
        click(mobile, R.id.netease_mpay__login_unfreeze);
        Activity web = Screens.open(mobile);
        account.frozen = false;
        web.finish();
        back(web, mobile);
        Screens.await(() -> "138 0000 0001".equals(((TextView) mobile.findViewById(R.id.netease_mpay__login_mobile)).getText().toString()));
    }

    @Test
    public void relatedAccountLogin() throws Exception {
        urs.addAccount(MOBILE, "secret1");
        api.addEmailAccount("player@example.com", "mail123");
        api.addRelatedAccount(MOBILE, "player@example.com");
        Activity mobile = enterNumber(MOBILE);
        type(mobile, R.id.netease_mpay__login_password_text, "secret1");
        click(mobile, R.id.netease_mpay__login_password_login);

        // the number's e-mail accounts are offered; one not used here yet asks for its password
        shows(mobile, "player@example.com");
        ((View) Screens.find(mobile.getWindow().getDecorView(), "player@example.com").getParent()).performClick();
        type(mobile, R.id.netease_mpay__login_password, "mail123");
        click(mobile, R.id.netease_mpay__login_login);
        Screens.back(mobile, home);
        assertEquals("player@example.com", loggedIn().email);
    }

    @Test
    public void setPasswordToRegister() throws Exception {
        // the game wants a password on every mobile account; a new number has none yet
        api.passwordRequired = true;
        Activity mobile = enterNumber(MOBILE);
        typeCode(mobile);
        // registering the number takes the terms
        click(mobile, R.id.netease_mpay__login_confirm_mobile_rule);
        click(mobile, R.id.netease_mpay__login_login);
        toast(mobile.getString(R.string.netease_mpay__login_login_no_confirm_rules));
        click(mobile, R.id.netease_mpay__login_confirm_mobile_rule);
        click(mobile, R.id.netease_mpay__login_login);

        Activity security = Screens.open(mobile);
        shows(security, String.format(security.getString(R.string.netease_mpay__login_mobile_login_force_set_password), MOBILE));
        type(security, R.id.netease_mpay__login_password, "secret22");
        click(security, R.id.netease_mpay__login_login);
        // every password counts as weak here: it is confirmed
        Screens.inDialog(security.getString(R.string.netease_mpay__login_login_failed_login_act_confirm)).performClick();
        shows(security, security.getString(R.string.netease_mpay__login_set_password_ok));
        click(security, R.id.netease_mpay__login_return_game);
        back(security, mobile);
        Screens.back(mobile, home);
        assertEquals(MOBILE, loggedIn().mobile);
    }

    @Test
    public void reloginAsksForCodeThenEmail() throws Exception {
        // the player logs in once with the number's password
        urs.addAccount(MOBILE, "secret1");
        Activity mobile = enterNumber(MOBILE);
        type(mobile, R.id.netease_mpay__login_password_text, "secret1");
        click(mobile, R.id.netease_mpay__login_password_login);
        Screens.back(mobile, home);
        loggedIn();
        game.heard.clear();

        // the game now wants its relogin verified by a code
        api.smsVerifyRequired = true;
        game.api.relogin(game);
        Activity verify = Screens.open(game);
        typeCode(verify);
        click(verify, R.id.netease_mpay__login_login);
        Screens.back(verify, game);
        assertEquals(MOBILE, loggedIn().mobile);
        game.heard.clear();

        // and then a security e-mail: its relogin asks for one
        api.smsVerifyRequired = false;
        api.emailRequired = true;
        game.api.relogin(game);
        Activity prompt = Screens.open(game);
        Activity security = Screens.open(prompt);
        type(security, R.id.netease_mpay__login_email, "player@example.com");
        click(security, R.id.netease_mpay__login_send_email);
        click(security, R.id.netease_mpay__login_verify_done);
        shows(security, String.format(security.getString(R.string.netease_mpay__login_set_email_ok), "player@example.com"));

        // the real name is verified on the account's web page, logged in by a ticket
        click(security, R.id.netease_mpay__login_realname_set);
        Activity realname = Screens.open(security);
        WebView page = findWeb(realname.getWindow().getDecorView());
        Screens.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://passport.example/services/ticketlogin?"));
        realname.finish();
        Screens.back(realname, security);

        click(security, R.id.netease_mpay__login_return_game);
        back(security, prompt);
        Screens.back(prompt, game);
        assertEquals(MOBILE, loggedIn().mobile);
    }

    static WebView findWeb(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = findWeb(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }
}
