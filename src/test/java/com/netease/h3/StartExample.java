package com.netease.h3;

import android.app.Activity;
import android.widget.TextView;

import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;
import com.netease.mpay.stub.MobileAccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the game's activity creates MpayApi against the stand-in servers and asks for a
 * login; this prints the screen the SDK opens and what the game's callbacks get.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // The mobile server takes the API server, so it starts second and stops first.
        ApiServer api = ApiServer.start();
        MobileAccountServer mobile = MobileAccountServer.start(api);
        try {
            // setup runs the game's onCreate, which creates MpayApi.
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            game.api.login(game);
            Activity screen = Screens.open(game);
            System.out.println(Screens.describe(screen));

            // the player logs in with an e-mail account the stand-in knows
            api.addEmailAccount("player@example.com", "secret1");
            ((TextView) screen.findViewById(R.id.netease_mpay__login_urs)).setText("player@example.com");
            ((TextView) screen.findViewById(R.id.netease_mpay__login_password)).setText("secret1");
            screen.findViewById(R.id.netease_mpay__login_login).performClick();
            Screens.back(screen, game);
            // Waits for any callback; this example prints what happens and asserts nothing.
            Screens.await(() -> !game.heard.isEmpty());
        } finally {
            mobile.stop();
            api.stop();
        }
    }
}
