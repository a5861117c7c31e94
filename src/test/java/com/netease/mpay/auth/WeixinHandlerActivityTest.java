/*
 * Checks how the WeChat callback activity turns answers that carry no authorization code into
 * broadcasts for the login page. relay sets a state and an answer code on the WeChat stub, then
 * sends an auth request whose reply the stub starts as an activity. It creates
 * WeixinHandlerActivity with that reply and collects the single broadcast through a local
 * receiver. The test expects a cancel, a denial and a state the verifier never produced to map to
 * three different result codes, and parseResult rejects each of them with the same message.
 */
package com.netease.mpay.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** WeChat's answers without a code, as WeixinHandlerActivity passes them on to the login page (the code itself: ThirdPartyLoginJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class WeixinHandlerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // The stub's answer is static, so it is reset after each test and the next test starts
        // from ERR_OK.
        WXAPIFactory.answer = BaseResp.ErrCode.ERR_OK;
    }

    // WeChat answers the request; the handler relays the answer as the page's broadcast
    private Intent relay(int errCode, String state) {
        // The state is set to the same app id that createWXAPI uses below.
        WeixinAuthState.setState("wx-app");
        WXAPIFactory.answer = errCode;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        assertTrue(WXAPIFactory.createWXAPI(app, "wx-app", true).sendReq(req));
        // The stub's reply to sendReq arrives as the next activity started on the application.
        Intent answer = shadowOf(app).getNextStartedActivity();
        final ArrayList<Intent> got = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, WeixinAuthState.WeixinBroadcasts.buildIntentFilter());
        // The receiver is registered before the handler is created, so the broadcast sent while
        // the looper idles is caught.
        Robolectric.buildActivity(WeixinHandlerActivity.class, answer).create();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one broadcast must arrive for each answer.
        assertEquals(1, got.size());
        return got.get(0);
    }

    private String validState() {
        WeixinAuthState.setState("wx-app");
        // A state produced by the verifier itself, so that only the answer code decides the
        // result.
        return new WeixinAuthState.StateVerifier(app).generateState();
    }

    @Test
    public void cancelDenialAndForeignStateEndWithoutCode() {
        Intent[] answers = {relay(BaseResp.ErrCode.ERR_USER_CANCEL, validState()),
                relay(BaseResp.ErrCode.ERR_AUTH_DENIED, validState()), relay(BaseResp.ErrCode.ERR_OK, "forged")};
        int[] results = {WeixinAuthState.WeixinBroadcasts.RESULT_USER_CANCEL,
                WeixinAuthState.WeixinBroadcasts.RESULT_AUTH_DENY, WeixinAuthState.WeixinBroadcasts.RESULT_OTHER_FAILURE};
        for (int i = 0; i < answers.length; i++) {
            // The default of -1 makes a missing result extra fail the comparison.
            assertEquals(results[i], answers[i].getIntExtra("result", -1));
            try {
                WeixinAuthState.WeixinBroadcasts.parseResult(answers[i]);
                fail("no code expected");
            } catch (WeixinAuthState.WeixinAuthException e) {
                assertEquals("WeChat login failed", e.getErrorMessage());
            }
        }
    }
}
