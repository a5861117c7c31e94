/*
 * Runs the QR code flows as the game starts them, with a new stub server for each test, the player
 * logged in by e-mail and the camera permission granted. scan injects a code by reading the SDK
 * host's private page field through reflection and handing the UTF-8 bytes of the code's text to
 * its scanner as a preview frame. The tests then follow the pages the code leads to with
 * Screens.open and Screens.back. They check the game's last callback, the toasts and the payment
 * reports the stub recorded.
 */
package com.netease.mpay.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.MpayActivity;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The QR code jobs as the game starts them (MpayApi.scanQrCode, the camera allowed), with its
 * player logged in: a code read from a camera frame, the pages it leads to, and what the game
 * hears.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeJobsTest {
    static final String GAME = GameActivity.GAME_ID;
    ApiServer api;
    GameActivity game;
    String uid;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        api.addEmailAccount("player@example.com", "secret1");
        // the game offers the e-mail login
        api.config(GAME).getJSONArray("ints").put(1, 1 << 1);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Screens.login(game, "player@example.com", "secret1");
        // The uid is the part of the last callback after the "onLoginSuccess " prefix.
        uid = game.last().substring("onLoginSuccess ".length());
        // The camera permission is granted to the app before any test opens the scan page.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        // PayTask's paid flag is static, so it is cleared for the next test.
        PayTask.setPaid(false);
        api.stop();
    }

    // the game asks for a scan: the page the SDK opens
    MpayActivity scanPage() {
        // The order callback is recorded as a line of text, so tests can compare it with
        // game.last().
        game.api.scanQrCode((user, dataId) -> game.heard.add("onFetchOrder " + user + " " + dataId), null);
        return Screens.open(game);
    }

    // a camera frame that holds the code's text, as the camera hands it to the scanner
    static void scan(MpayActivity host, String text) throws Exception {
        // page is a private field, so it is made accessible before it is read.
        Field page = MpayActivity.class.getDeclaredField("page");
        page.setAccessible(true);
        ((ScanCodeLogin) page.get(host)).codeScanner.onPreviewFrame(text.getBytes(StandardCharsets.UTF_8), null);
    }

    // the user confirms the dialog on top
    static void confirm() {
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work started by the button run before the test continues.
        Screens.settle();
    }

    @Test
    public void loginCodeConfirmedWithThePlayersAccount() throws Exception {
        MpayActivity scan = scanPage();
        // A code with no product and no uid leads to a login confirm page that names the player's
        // address.
        scan(scan, api.addQrCode(GAME, null, null));
        Activity confirm = Screens.open(scan);
        assertEquals("player@example.com", ((TextView) confirm.findViewById(R.id.netease_mpay__login_chosen_username)).getText().toString());
        confirm.findViewById(R.id.netease_mpay__login_login).performClick();
        Screens.back(confirm, scan);
        // The toast names the game the code was confirmed for.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(GAME));
        assertTrue(scan.isFinishing());
        assertEquals("onDialogFinish", game.last());
    }

    @Test
    public void payCodePaidAtTheCashierAndReportedToTheWebPage() throws Exception {
        api.addProduct("p1", "6");
        // With product p1 stocked and PayTask reporting paid, the Alipay step ends in success.
        PayTask.setPaid(true);
        MpayActivity scan = scanPage();
        scan(scan, api.addQrCode(GAME, "p1", uid));
        Activity presenter = Screens.open(scan);
        Activity cashier = Screens.open(presenter);
        ViewGroup channels = (ViewGroup) cashier.findViewById(R.id.netease_mpay__channel_selector_options);
        // The channels only appear after the server replies, so the first one is clicked only once
        // it exists.
        Screens.await(() -> channels.getChildCount() > 0);
        channels.getChildAt(0).performClick();
        Activity alipay = Screens.open(cashier);
        Screens.back(alipay, cashier);
        Screens.back(cashier, presenter);
        Screens.back(presenter, scan);
        // The first payment report lists the device id from the game's store, the product and the
        // value "1".
        assertEquals(Arrays.asList(new LocalAccountStore(game, GAME).devices().load().deviceId, "p1", "1"), api.payReports.get(0));
        assertTrue(scan.isFinishing());
        assertEquals("onDialogFinish", game.last());
    }

    @Test
    public void orderCodeGoesToTheGameAfterAnUnreadableCode() throws Exception {
        MpayActivity scan = scanPage();
        scan(scan, "http://elsewhere/qrcode?uuid=1");
        // A code for another host raises a dialog; once it is confirmed, the scanner takes the
        // next frame.
        confirm();
        // A code on the stub's own address carrying a uid and a data_id goes to the game as an
        // order callback, and the scanner closes.
        scan(scan, api.getBaseUrl() + "/qrcode?uid=" + uid + "&data_id=d1");
        Screens.await(scan::isFinishing);
        assertEquals("onFetchOrder " + uid + " d1", game.last());
    }

    @Test
    public void payCodeOfAnAccountNotHereAsksForItsLoginThenPays() throws Exception {
        // Removing the player's account from the device store leaves no local login for the code's
        // uid.
        new LocalAccountStore(game, GAME).accounts().remove(uid, null);
        MpayActivity scan = scanPage();
        scan(scan, api.addQrCode(GAME, "p1", uid));
        Activity presenter = Screens.open(scan);
        // The presenter asks for a login, and confirming that question opens the login page.
        confirm();
        // the login page hands over to the e-mail login and closes
        Activity login = Screens.open(presenter);
        Activity urs = Screens.open(login);
        ((TextView) urs.findViewById(R.id.netease_mpay__login_urs)).setText("player@example.com");
        ((TextView) urs.findViewById(R.id.netease_mpay__login_password)).setText("secret1");
        urs.findViewById(R.id.netease_mpay__login_login).performClick();
        Screens.back(login, presenter);
        assertEquals("pay", Screens.open(presenter).getIntent().getAction());
        // After the login the presenter opens the pay page and stays open itself.
        assertFalse(presenter.isFinishing());
    }
}
