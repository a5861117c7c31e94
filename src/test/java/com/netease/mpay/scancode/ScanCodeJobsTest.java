package com.netease.mpay.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.LoginManager;
import com.netease.mpay.MpayActivity;
import com.netease.mpay.MpayConfig;
import com.netease.mpay.QrCodeScannerCallback;
import com.netease.mpay.User;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.GuestLoginRequest;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.task.base.ServerTask;
import com.netease.mpay.widget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The QR code jobs from the scan page (action scan_code, with the extras MpayApi gives it): a code
 * read from a camera frame, the pages it leads to, and what the game hears.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeJobsTest {
    static final String GAME = "g1";
    ApiServer api;
    Activity game;
    LoginResponse guest;
    final List<String> heard = new ArrayList<String>();

    final AuthenticationCallback auth = new AuthenticationCallback() {
        public void onLoginSuccess(User user) {
            heard.add("login");
        }

        public void onLogout(String uid) {
            heard.add("logout " + uid);
        }

        public void onDialogFinish() {
            heard.add("finish");
        }

        public void onEnterGame(String gameId, String userId) {
        }

        public void onGuestBindSuccess(User user) {
        }
    };

    final QrCodeScannerCallback scanner = new QrCodeScannerCallback() {
        public void onFetchOrder(String uid, String dataId) {
            heard.add("order " + uid + " " + dataId);
        }
    };

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        R.init(game);
        // a guest logged in on this device, kept as the login pages keep it
        final Object[] got = new Object[1];
        new ServerTask(game, GAME, "login", new ResultCallback() {
            public void onSuccess(Object r) {
                got[0] = r;
            }

            public void onError(ErrorType type, String message) {
                got[0] = type;
            }
        }) {
            @Override
            protected Object performRequest(RequestContext ctx) throws ServerException {
                DeviceInfo d = ctx.getDevice();
                return new RequestHelper(game, GAME, "login").execute(new GuestLoginRequest(GAME, d.deviceId, d.deviceKey, null));
            }
        }.start();
        await(() -> got[0] != null);
        guest = (LoginResponse) got[0];
        store(true);
    }

    @After
    public void stop() {
        api.stop();
    }

    void store(boolean keep) {
        if (keep) {
            new LocalAccountStore(game, GAME).accounts().save(new UserInfo(guest.userId, "guest", guest.token, null, 0, 2,
                    null, null, false, false), "login", true);
        } else {
            new LocalAccountStore(game, GAME).accounts().remove(guest.userId, guest.token);
        }
    }

    // runs the main looper until the condition holds; the tasks work on other threads
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    MpayActivity scanPage() {
        Bundle data = new Bundle();
        data.putString("0", GAME);
        data.putLong("1", LoginManager.getInstance().authTaskHolder.register(auth));
        data.putSerializable("2", new MpayConfig());
        data.putLong("7", LoginManager.getInstance().extraTaskHolder.register(scanner));
        return Robolectric.buildActivity(MpayActivity.class, MpayActivity.getLaunchIntent(game, "scan_code", data)).setup().get();
    }

    // a camera frame that holds the code's text, as the camera hands it to the scanner
    static void scan(MpayActivity host, String text) throws Exception {
        java.lang.reflect.Field page = MpayActivity.class.getDeclaredField("page");
        page.setAccessible(true);
        ((ScanCodeLogin) page.get(host)).codeScanner.onPreviewFrame(text.getBytes(StandardCharsets.UTF_8), null);
    }

    static IntentForResult started(final MpayActivity host, String action, int requestCode) throws Exception {
        await(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(action, next.intent.getAction());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    static void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginCodeConfirmedWithTheStoredAccount() throws Exception {
        MpayActivity scan = scanPage();
        scan(scan, api.addQrCode(GAME, null, null));
        IntentForResult next = started(scan, "scan_code_login", 1);

        final MpayActivity confirm = Robolectric.buildActivity(MpayActivity.class, next.intent).setup().get();
        assertEquals("guest", ((TextView) confirm.findViewById(R.id.netease_mpay__login_chosen_username)).getText().toString());
        confirm.findViewById(R.id.netease_mpay__login_login).performClick();
        await(confirm::isFinishing);
        assertEquals(1, shadowOf(confirm).getResultCode());
        assertTrue(new LocalAccountStore(game, GAME).accounts().findByUid(guest.userId).verified);

        shadowOf(scan).receiveResult(next.intent, 1, null);
        assertTrue(scan.isFinishing());
        assertEquals("[finish]", heard.toString());
    }

    @Test
    public void payCodePaidAtTheCashierAsItsAccount() throws Exception {
        api.addProduct("p1", "6");
        MpayActivity scan = scanPage();
        scan(scan, api.addQrCode(GAME, "p1", guest.userId));
        IntentForResult next = started(scan, "scan_code_pay", 2);

        ActivityController<MpayActivity> presenter = Robolectric.buildActivity(MpayActivity.class, next.intent).setup();
        presenter.windowFocusChanged(true);
        MpayActivity cashier = Robolectric.buildActivity(MpayActivity.class, started(presenter.get(), "pay", 1).intent).setup().get();
        final ViewGroup channels = (ViewGroup) cashier.findViewById(R.id.netease_mpay__channel_selector_options);
        await(() -> channels.getChildCount() > 0);
        channels.getChildAt(0).performClick();
        shadowOf(cashier).receiveResult(shadowOf(cashier).getNextStartedActivityForResult().intent, 1, null);
        assertEquals(1, shadowOf(presenter.get()).getResultCode());
        assertEquals(guest.userId, new LocalAccountStore(game, GAME).accounts().getCurrent("webPay").uid);
        // the web page that showed the code hears it was paid
        await(() -> !api.payReports.isEmpty());
        assertEquals(Arrays.asList(new LocalAccountStore(game, GAME).devices().load().deviceId, "p1", "1"), api.payReports.get(0));

        shadowOf(scan).receiveResult(next.intent, 1, null);
        assertEquals("[finish]", heard.toString());
    }

    @Test
    public void orderCodeOfAStoredAccountGoesToTheGame() throws Exception {
        MpayActivity scan = scanPage();
        scan(scan, api.getBaseUrl() + "/qrcode?uid=" + guest.userId + "&data_id=d1");
        await(() -> !heard.isEmpty());
        assertEquals("[order " + guest.userId + " d1]", heard.toString());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void unknownCodeShowsTheErrorThenTheNextCodeIsRead() throws Exception {
        store(false);
        MpayActivity scan = scanPage();
        scan(scan, "http://elsewhere/qrcode?uuid=1");
        scan(scan, api.getBaseUrl() + "/qrcode?uid=" + guest.userId + "&data_id=d1");
        assertEquals(null, shadowOf(scan).peekNextStartedActivityForResult());
        confirmDialog();
        // an order of an account not on this device goes to the pay page, which hands it back
        scan(scan, api.getBaseUrl() + "/qrcode?uid=" + guest.userId + "&data_id=d1");
        IntentForResult next = started(scan, "scan_code_pay", 3);
        ActivityController<MpayActivity> presenter = Robolectric.buildActivity(MpayActivity.class, next.intent).setup();
        store(true);
        presenter.windowFocusChanged(true);
        assertEquals(4, shadowOf(presenter.get()).getResultCode());
        shadowOf(scan).receiveResult(next.intent, 4, null);
        assertEquals("[order " + guest.userId + " d1]", heard.toString());
    }

    @Test
    public void payCodeOfAnAccountNotHereAsksForALoginThenPays() throws Exception {
        store(false);
        MpayActivity scan = scanPage();
        scan(scan, api.addQrCode(GAME, "p1", guest.userId));
        ActivityController<MpayActivity> presenter = Robolectric.buildActivity(MpayActivity.class,
                started(scan, "scan_code_pay", 2).intent).setup();
        presenter.windowFocusChanged(true);
        confirmDialog();
        Intent login = started(presenter.get(), "login", 2).intent;

        store(true);
        ((AuthenticationCallback) LoginManager.getInstance().authTaskHolder.get(login.getLongExtra("0", -1))).onLoginSuccess(null);
        started(presenter.get(), "pay", 1);
        shadowOf(presenter.get()).receiveResult(login, 0, null);
        assertFalse(presenter.get().isFinishing());
    }
}
