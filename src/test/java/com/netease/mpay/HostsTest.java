/*
 * Starts the game against a local API server and checks which activity class each MpayApi call
 * opens and how it lays out its page. Share and assist land in activities that put the page's
 * views into a content area under a title bar, while login lands in MpayLoginActivity, which shows
 * the login fields with no such content area.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three hosts, each started by the game for one of its actions, run that action's page. */
@RunWith(RobolectricTestRunner.class)
public class HostsTest {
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

    // the page's own layout sits in the wrapper's content area, under the bar
    static void assertWrapped(Activity host) {
        // The content area must exist and hold at least one child, and the bar's title view must
        // be present too.
        ViewGroup content = (ViewGroup) host.findViewById(R.id.netease_mpay__activity_content);
        assertNotNull(content);
        assertTrue(content.getChildCount() > 0);
        assertNotNull(host.findViewById(R.id.netease_mpay__action_title));
    }

    @Test
    public void actionBarHostsWrapTheirPages() {
        game.api.share("Come and play", "https://game.example/share", "H3CODE");
        Activity share = Screens.open(game);
        assertEquals(MpayActivity.class, share.getClass());
        assertWrapped(share);
        // After the class check, the "Copy code" label marks the page as the share page.
        Screens.find(share.getWindow().getDecorView(), "Copy code");

        game.api.openAssist();
        Activity assist = Screens.open(game);
        assertEquals(MpayLoginActionBarActivity.class, assist.getClass());
        assertWrapped(assist);
    }

    @Test
    public void loginHostShowsItsPageWithoutTheBar() {
        game.api.login(game);
        Activity login = Screens.open(game);
        assertEquals(MpayLoginActivity.class, login.getClass());
        assertNotNull(login.findViewById(R.id.netease_mpay__login_urs));
        // The missing content area is what tells the bar-less login host apart from the wrapped
        // ones.
        assertNull(login.findViewById(R.id.netease_mpay__activity_content));
    }
}
