package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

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

import java.lang.reflect.Method;

/**
 * The game's logins without the login page, told to its BackgroundAuthenticationCallback: with an
 * identity of its own, with Weibo on the web, and with an account registered on the web.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundLoginJobsTest {
    ApiServer api;
    GameActivity game;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void stop() {
        api.stop();
    }

    // the web page the loader opened: once the user is signed in there, it hands the server's answer to the SDK
    void pageLogsIn(Activity loader, String answer) throws Exception {
        Activity host = Screens.open(loader);
        // Once the page has loaded a URL, its bridge can be asked for.
        Screens.await(() -> host.findViewById(R.id.netease_mpay__login_web_page) != null
                && shadowOf((WebView) host.findViewById(R.id.netease_mpay__login_web_page)).getLastLoadedUrl() != null);
        Object bridge = shadowOf((WebView) host.findViewById(R.id.netease_mpay__login_web_page)).getJavascriptInterface(BaseActivityPresenter.BRIDGE);
        Method onLogin = bridge.getClass().getMethod("onLogin", String.class);
        // The bridge class need not be public, so the method is made accessible before it is
        // invoked.
        onLogin.setAccessible(true);
        onLogin.invoke(bridge, answer);
        // Returns the page's result to the loader, which then tells the game.
        Screens.back(host, loader);
    }

    // the game heard of a login of this server user, shown under this name
    void assertHeard(int heard, int loginType, String name) {
        // Counts add up across one test: each login adds one callback, so the third login waits
        // for 3.
        Screens.await(() -> game.heard.size() == heard);
        // The uid the game was given must belong to a user the server knows; its token must match
        // too.
        ApiServer.User user = api.findUser(game.user.uid);
        assertEquals("onLoginSuccess " + user.id, game.last());
        assertEquals(loginType, game.user.type);
        assertEquals(user.token, game.user.token);
        // game.user must be a UserExt for the display name to be read.
        assertEquals(name, ((UserExt) game.user).displayName);
    }

    @Test
    public void externalWeiboAndRegistration() throws Exception {
        game.api.loginExternal("ext-1", "Ann", "ext-token", "launcher", game);
        // Heard as type 6, shown under the fourth argument, "launcher", not under "Ann".
        assertHeard(1, 6, "launcher");

        // Weibo on the web, for the user logged in
        game.api.loginWeibo(game);
        pageLogsIn(Screens.open(game), api.pageLogin("weibo", "ann-weibo", 3));
        assertHeard(2, 3, "ann-weibo");

        game.api.registerUrs(game);
        pageLogsIn(Screens.open(game), api.pageLogin("urs", "ann@example.com", 1));
        assertHeard(3, 1, "ann@example.com");
    }
}
