package com.netease.mpay.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.GuestLoginRequest;
import com.netease.mpay.server.response.GameInfo;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.task.base.ServerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scan pages' server work: what a scanned login code stands for, and its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTasksTest {
    static final String GAME = "g1";
    ApiServer api;
    Activity activity;
    Object result;
    Object error;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.netease.mpay.widget.R.init(activity);
    }

    @After
    public void stop() {
        api.stop();
    }

    class Callback implements ResultCallback, MobileLoginTask.Callback {
        public void onSuccess(Object r) {
            result = r;
        }

        public void onSuccess(String deviceId, UserInfo account) {
            result = account;
        }

        public void onError(ErrorType type, String message) {
            error = type + ": " + message;
        }
    }

    Object run(Runnable start) {
        result = null;
        error = null;
        start.run();
        long end = System.currentTimeMillis() + 10000;
        while (result == null && error == null) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, error);
        return result;
    }

    @Test
    public void loginCodeConfirmedForTheStoredGuestAccountByItsUserId() throws Exception {
        // a guest logged in on this device, kept in the store as the login pages keep it
        LoginResponse guest = (LoginResponse) run(() -> new ServerTask(activity, GAME, "login", new Callback()) {
            @Override
            protected Object performRequest(RequestContext ctx) throws ServerException {
                DeviceInfo d = ctx.getDevice();
                return new RequestHelper(activity, GAME, "login").execute(new GuestLoginRequest(GAME, d.deviceId, d.deviceKey, null));
            }
        }.start());
        LocalAccountStore store = new LocalAccountStore(activity, GAME);
        store.accounts().save(new UserInfo(guest.userId, "guest", guest.token, null, 0, 2, null, null, false, false), "login", true);

        String uuid = Uri.parse(api.addQrCode(GAME, null, null)).getQueryParameter("uuid");
        GameInfo code = (GameInfo) run(() -> new ScanLoginTask(activity, GAME, uuid, new Callback()).execute());
        assertEquals(GameInfo.Type.QRCODE_LOGIN, code.type);

        UserInfo confirmed = (UserInfo) run(() -> new MobileLoginTask(activity, GAME, "webLogin", guest.userId, code, new Callback()).start());
        assertEquals(guest.userId, confirmed.uid);
        assertTrue(store.accounts().findByUid(guest.userId).verified);
    }
}
