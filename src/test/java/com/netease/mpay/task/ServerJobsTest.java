package com.netease.mpay.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.server.response.SendCodeResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.stub.MobileAccountServer;
import com.netease.mpay.task.auth.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The jobs' tasks, run as the pages run them, through RequestHelper to the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    static final String GAME = "g1";
    ApiServer api;
    MobileAccountServer urs;
    Activity activity;
    // what the task's callback got: the result, or the error type and message
    Object result;
    Object[] error;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        urs = MobileAccountServer.start(api);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.netease.mpay.widget.R.init(activity);
    }

    @After
    public void stop() {
        urs.stop();
        api.stop();
    }

    class Callback implements ResultCallback, BaseLoginTask.LoginTaskCallback, ThirdPartyLoginTask.ThirdPartyCallback {
        public void onSuccess(Object r) {
            result = r;
        }

        public void onSuccess(String deviceId, UserInfoResponse r) {
            result = r;
        }

        public void onSuccess(String message, UserInfoResponse r, AccountTask.AccountSummary summary) {
            result = r;
        }

        public void onError(ErrorType type, String message) {
            error = new Object[]{type, message};
        }

        public void onError(ErrorType type, String message, AccountTask.AccountSummary summary) {
            error = new Object[]{type, message};
        }

        public void onResult(com.netease.mpay.server.response.GameInfoResponse.ChannelFlags flags,
                             java.util.ArrayList accounts, AccountTask.AccountSummary summary) {
            result = accounts;
        }
    }

    /** Runs the main looper until the task has delivered; the work runs on its own thread. */
    void await() {
        long end = System.currentTimeMillis() + 10000;
        while (result == null && error == null) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    Object run(Runnable start) {
        result = null;
        error = null;
        start.run();
        await();
        assertEquals(null, error == null ? null : error[0] + ": " + error[1]);
        return result;
    }

    @Test
    public void smsCodeLoginRegistersTheDeviceOnce() {
        String mobile = "13800000001";
        SendCodeResponse sent = (SendCodeResponse) run(() -> new SmsSendTask(activity, GAME, "0", mobile, true, new Callback()).execute());
        assertTrue(sent.success);
        DeviceInfo device = new LocalAccountStore(activity, GAME).devices().load();
        assertNotNull(device.deviceId);

        String code = urs.smsCode(mobile);
        UserInfoResponse user = (UserInfoResponse) run(() -> new ThirdPartyLoginTask(activity, GAME, "0",
                new ThirdPartyLoginTask.WeiboRegisterHolder(mobile, code), false, new Callback()).execute());
        assertEquals(mobile, user.mobile);
        assertEquals(api.findUser(user.userId).token, user.token);
        // the second task used the device the first one registered
        assertEquals(1, api.deviceCount());
        assertEquals(device.deviceId, new LocalAccountStore(activity, GAME).devices().load().deviceId);
    }
}
