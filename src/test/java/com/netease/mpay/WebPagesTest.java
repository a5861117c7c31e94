/*
 * Drives the web-page presenters for registration and guest binding directly on a bare
 * FragmentActivity, with a new stub API server for each test. Each presenter gets onCreate and
 * onPostCreate called as a host would call them. await runs the main looper until the page's
 * WebView has loaded an address or the activity is finishing. The test then reads the WebView and
 * the activity's result code through Robolectric shadows.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.netease.h3.Screens;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.webview.BaseActivityPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

/** The web pages on the web-page runner, created and started as the host starts its page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    static final String GAME = "g1";
    ApiServer api;
    FragmentActivity activity;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
    }

    @After
    public void stop() {
        api.stop();
    }

    BaseActivityPresenter open(String action, Intent intent, boolean register) {
        // The action picks which page loads; extra "0" carries the game id, and user_type is set
        // to "u".
        intent.setAction(action).putExtra("0", GAME).putExtra("user_type", "u");
        activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // R is initialised against this activity before the presenter looks up any view.
        R.init(activity);
        BaseActivityPresenter page = register ? new RegisterActivity(activity) : new BindAccountActivity(activity);
        page.onCreate(null);
        page.onPostCreate(null);
        return page;
    }

    // runs the main looper until the page has loaded its address or closed
    WebView await() {
        // The finishing check ends the wait for a page that closes without ever loading an
        // address.
        Screens.await(() -> activity.isFinishing() || page() != null && shadowOf(page()).getLastLoadedUrl() != null);
        return page();
    }

    WebView page() {
        return (WebView) activity.findViewById(R.id.netease_mpay__login_web_page);
    }

    @Test
    public void pageClosesWith4AndBindWithoutGuestLoginWith3() throws Exception {
        BaseActivityPresenter page = open("urs_regist", new Intent(), true);
        WebView view = await();
        shadowOf(view).setCanGoBack(true);
        // While the WebView has history, canGoBack steps it back once and returns true.
        assertTrue(page.canGoBack());
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        shadowOf(view).setCanGoBack(false);
        page.canGoBack();
        // Without history, the same call closes the page with result code 4.
        assertEquals(4, shadowOf(activity).getResultCode());

        // no guest is logged in, so the guest's bind page can't be built
        open("bind_regist", new Intent(), false);
        await();
        assertTrue(activity.isFinishing());
        // A bind page that cannot be built ends with result code 3 instead.
        assertEquals(3, shadowOf(activity).getResultCode());
    }
}
