package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.sharer.SharerPage;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The game's share page in both hosts, and the network test offered when the service can't be read. */
@RunWith(RobolectricTestRunner.class)
public class ShareNetTestJobsTest {
    ApiServer api;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
    }

    @After
    public void stop() {
        api.stop();
    }

    static String clipboard(Context context) {
        // String.valueOf turns the null text of an empty clipboard into "null" instead of passing
        // null on to the comparisons.
        return String.valueOf(((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    @Test
    public void shareToAnAppOrCopyTheCode() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Only installed apps get a target. With WeChat installed, its two entries show; Weibo
        // shows either way, through its web page.
        shadowOf(game.getPackageManager()).installPackage(weixin);
        game.api.share("Come and play", "https://game.example/share", "H3CODE");
        Activity page = Screens.open(game);
        // the apps on the device, Weibo through its web page, and the code
        assertEquals("WeChat friend\nWeChat moments\nWeibo\nCopy code\nCancel\n",
                Screens.texts(page.findViewById(R.id.netease_mpay__activity_content)));
        UserCenterJobsTest.tap(page, "WeChat friend");
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text is the title, a space and the link; the code is not part of it.
        assertEquals("Come and play https://game.example/share", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(page.isFinishing());

        // the login host runs the same page for a web page that shares
        Intent intent = new Intent(game, MpayLoginActivity.class).setAction("share").putExtra("2", "Come and play").putExtra("4", "H3CODE");
        Activity login = Robolectric.buildActivity(MpayLoginActivity.class, intent).setup().get();
        UserCenterJobsTest.tap(login, "Copy code");
        assertEquals("H3CODE", clipboard(game));
        // The result code tells the caller that the code was copied.
        assertEquals(SharerPage.RESULT_CODE_COPIED, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void networkTestAfterTheSettingsFailThreeTimes() throws Exception {
        // the game's settings ask for the test's report, and are read again on each call
        api.config(GameActivity.GAME_ID).getJSONArray("flags").put(9, true);
        api.config(GameActivity.GAME_ID).getJSONArray("longs").put(1, 0);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Waits until the settings are stored on the device, since the service is taken away
        // below.
        Screens.await(() -> new LocalAccountStore(game, GameActivity.GAME_ID).configs().getLoginConfig().netTestReportEnabled);
        // (the start's fetch ends: the login below starts its own)
        Screens.settle();
        // then the service goes away: the settings can't be read; the statistics service stays
        ApiServer gone = ApiServer.start();
        // A server started and stopped at once leaves a URL that nothing answers.
        gone.stop();
        AppConfig.serviceUrl = gone.getBaseUrl();
        String shown = null;
        for (int i = 0; i < 3; i++) {
            game.api.login(game);
            shown = Screens.texts(UserCenterJobsTest.alert().getWindow().getDecorView());
            // Each call fails and shows an alert, and its positive button is pressed. Only the
            // last alert's text is kept for the check.
            UserCenterJobsTest.press(DialogInterface.BUTTON_POSITIVE);
        }
        // two errors ended the flow; the third failure offered the test, and the user took it
        assertEquals("The game's settings could not be read several times. Test the network?\nCancel\nTest network\n", shown);
        assertEquals("onDialogFinish onDialogFinish", String.join(" ", game.heard));
        Activity page = Screens.open(game);
        Screens.await(() -> {
            // The test's steps are timed, so the clock moves on while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return page.findViewById(R.id.netease_mpay__login_nettest_check_finish).getVisibility() == View.VISIBLE;
        });
        Screens.find(page.getWindow().getDecorView(), "Test finished");

        page.findViewById(R.id.netease_mpay__login_nettest_export_report).performClick();
        // Item 1 of the export choices is the copy, as the toast below shows.
        shadowOf((AlertDialog) Screens.dialog()).clickOnItem(1);
        assertEquals("The report is copied.", ShadowToast.getTextOfLatestToast());
        String report = clipboard(game);
        assertTrue(report, report.contains("http " + gone.getBaseUrl() + ": failed") && report.contains("seq=4"));
        // the same report reached the statistics service
        Screens.await(() -> api.reports.length() > 0);
        assertEquals("net_test", api.reports.getJSONArray(0).getString(0));
        // The statistics row carries the same text as the clipboard.
        assertEquals(report, api.reports.getJSONArray(0).getString(4));

        page.findViewById(R.id.netease_mpay__login_cancel_login).performClick();
        Screens.back(page, game);
        assertEquals("onDialogFinish", game.last());
        // Two finishes come from the errors and one from leaving the test page.
        assertEquals(3, game.heard.size());
    }
}
