/*
 * Checks that a payment-prepare request made through MpayApi reaches the local API server and that
 * the server's answer, tied to this device's id, comes back to the game's PrepareAlitvpayCallback.
 * The test waits for the start's config sync before asking, so the request uses the device that
 * sync registered.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;

import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The game asks its server, through the SDK, about a payment on Ali TV. */
@RunWith(RobolectricTestRunner.class)
public class AlitvPayTest {
    ApiServer api;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void theServersAnswerReachesTheGame() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // the start's config sync registers the device first (a query sent meanwhile would
        // register another)
        ConfigFetchManager fetches = ConfigFetchManager.getInstance(game, GameActivity.GAME_ID);
        // The game's id stays in pendingKeys while its config fetch is in flight.
        Screens.await(() -> !fetches.pendingKeys.hasKey(GameActivity.GAME_ID));
        final List<String> heard = new ArrayList<String>();
        PrepareAlitvpayCallback callback = new PrepareAlitvpayCallback() {
            @Override
            public void onSucessed(String message, String title, String code, String detail) {
                heard.add(code + " " + title + " " + message + " " + detail);
            }

            @Override
            public void onFailed(String message) {
                heard.add("failed " + message);
            }
        };
        // Exactly one entry is expected: code "0", title "h3", message "ready" and the device id
        // as detail, that id read back from the local store after the call.
        game.api.prepareAlitvpay(api.getBaseUrl() + "/alitv/prepare", "POST", callback);
        Screens.await(() -> heard.size() == 1);
        String device = new LocalAccountStore(game, GameActivity.GAME_ID).devices().load().deviceId;
        assertEquals("0 h3 ready " + device, heard.get(0));
    }
}
