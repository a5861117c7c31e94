package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

/** The login jobs, each started by the game's call on MpayApi, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    static final String NAME = "player@example.com";
    ApiServer api;
    GameActivity game;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        api.addEmailAccount(NAME, "secret1");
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
        String[] last = game.last().split(" ");
        assertEquals("onLoginSuccess", last[0]);
        return api.findUser(last[1]);
    }

    // J03: the game asks for a login; with no other channel it is the e-mail account page
    @Test
    public void emailAccountLogin() {
        game.api.login(game);
        Activity page = Screens.open(game);
        assertEquals("urs_Login", page.getIntent().getAction());

        page.findViewById(R.id.netease_mpay__login_urs_regist_urs).performClick();
        assertEquals("urs_regist", shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        page.findViewById(R.id.netease_mpay__login_forget_password).performClick();
        Intent forgot = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("web_link", forgot.getAction());
        assertTrue(forgot.getStringExtra("URL"), forgot.getStringExtra("URL").contains("retake_pw"));

        typeLogin(page, NAME, "wrong");
        Screens.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("wrong account name or password", ShadowToast.getTextOfLatestToast());
        assertTrue(game.heard.isEmpty());

        typeLogin(page, NAME, "secret1");
        Screens.back(page, game);
        Screens.await(() -> !game.heard.isEmpty());
        assertEquals(NAME, heardUser().email);
    }

    // the web page's call on the SDK's script object
    static void pageCalls(Activity page, String method, String argument) throws Exception {
        WebView view = (WebView) page.findViewById(R.id.netease_mpay__login_web_page);
        Screens.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        Object bridge = shadowOf(view).getJavascriptInterface(BaseActivityPresenter.BRIDGE);
        Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, argument);
    }

    // J16: the e-mail page's register link opens the registration page, which logs the new user in
    @Test
    public void registration() throws Exception {
        game.api.login(game);
        Activity login = Screens.open(game);
        login.findViewById(R.id.netease_mpay__login_urs_regist_urs).performClick();
        Activity regist = Screens.open(login);
        assertEquals("urs_regist", regist.getIntent().getAction());
        Screens.find(regist.getWindow().getDecorView(), regist.getString(R.string.netease_mpay__login_registration_title));
        WebView view = (WebView) regist.findViewById(R.id.netease_mpay__login_web_page);
        Screens.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(api.getBaseUrl() + "/games/h3/devices/"));

        pageCalls(regist, "onLogin", "{\"user\": {\"\": \"u7\", \"token\": \"t7\", \"nickname\": \"Ann\", \"login_type\": 1}}");
        Screens.back(regist, login);
        Screens.await(() -> !game.heard.isEmpty());
        assertEquals("onLoginSuccess u7", game.last());
        assertTrue(login.isFinishing());
    }
}
