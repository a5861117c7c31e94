/*
 * Drives one request of each kind through RequestHelper against a StubHttp server on the loopback
 * address, and checks both sides of each exchange. On the sending side it checks the method, path
 * and positional parameters the server received; on the reading side, the fields of the typed
 * response or the ServerException thrown. setUp points AppConfig.serviceUrl and
 * BaseMobileRequest.ursUrl at the stub, with the mobile family under "/urs", and tearDown puts the
 * saved values back so later tests see the original static URLs. Error cases go through failure(),
 * which expects execute to throw.
 */
package com.netease.mpay.server;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.util.Base64;

import com.netease.mpay.AppConfig;
import com.netease.mpay.CryptoUtil;
import com.netease.mpay.server.mobilelogin.BaseMobileRequest;
import com.netease.mpay.server.mobilelogin.CheckAccountStateRequest;
import com.netease.mpay.server.request.AccountLoginRequest;
import com.netease.mpay.server.request.ApiRequest;
import com.netease.mpay.server.request.LoginFlagRequest;
import com.netease.mpay.server.response.BooleanResponse;
import com.netease.mpay.server.response.CheckAccountResponse;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.widget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One request of each family through RequestHelper against a local server: what it sends, how
 * its answer and an error answer are read.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFamiliesTest {
    /**
     * A new one per test; it records every request, so last() shows the one just sent.
     */
    private StubHttp http;
    private Activity activity;
    private String serviceUrl;
    private String ursUrl;

    @Before
    public void setUp() throws Exception {
        // The same activity serves R.init and the RequestHelper, and the tests compare error
        // messages against its resource strings.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        R.init(activity);
        http = new StubHttp();
        // Saved before being overwritten so that tearDown can restore these shared static fields.
        serviceUrl = AppConfig.serviceUrl;
        ursUrl = BaseMobileRequest.ursUrl;
        AppConfig.serviceUrl = http.url();
        // The "/urs" prefix separates the mobile-login family from the service paths on the one
        // stub, e.g. "/urs/yd/checkAccountState.do".
        BaseMobileRequest.ursUrl = http.url() + "/urs";
    }

    @After
    public void tearDown() {
        // Restoring the two statics after stopping keeps later tests from calling a server that is
        // gone.
        http.stop();
        AppConfig.serviceUrl = serviceUrl;
        BaseMobileRequest.ursUrl = ursUrl;
    }

    private Object send(ApiRequest request) throws ServerException {
        // A new helper per call, with game "g1" and user type "user_type"; execute returns the
        // parsed response, which callers cast to the type each request family produces.
        return new RequestHelper(activity, "g1", "user_type").execute(request);
    }

    /**
     * Returns the ServerException that send throws; a request that succeeds makes fail throw, so
     * the null return is never reached.
     */
    private ServerException failure(ApiRequest request) {
        try {
            send(request);
        } catch (ServerException e) {
            return e;
        }
        fail("no error");
        return null;
    }

    @Test
    public void getRequestSendsQueryAndReadsAnswer() throws Exception {
        // The answer must be registered for the path before sending, since the stub replies 404
        // "{}" to any path without one.
        http.answer("/api/users/login/mobile/get_login_flag", 200, "{\"login_flag\":{\"force_sms_login\":true}}");
        BooleanResponse r = (BooleanResponse) send(new LoginFlagRequest("13800000000", "tok"));
        assertEquals("GET", http.last().method);
        assertEquals("/api/users/login/mobile/get_login_flag", http.last().path);
        // The stub keeps values without names, so they are compared by position: mobile first,
        // token second, both taken from a GET's query string.
        assertEquals(asList("13800000000", "tok"), http.last().params);
        assertTrue(r.value);
    }

    @Test
    public void errorAnswersBecomeServerExceptions() {
        // Three failing answers on one path, each replacing the last: 429 must become a
        // LimitException carrying the "reason" text, 403 with an error_type a ResultException
        // whose extra is that type, and a 200 with a non-JSON body the data-parsing message.
        http.answer("/api/users/login/mobile/get_login_flag", 429, "{\"reason\":\"too many\"}");
        ServerException e = failure(new LoginFlagRequest("m", "t"));
        assertTrue(e instanceof ServerException.LimitException);
        assertEquals("too many", e.getErrorMessage());

        http.answer("/api/users/login/mobile/get_login_flag", 403, "{\"reason\":\"frozen\",\"error_type\":\"ERR_MOBILE_FROZEN\"}");
        e = failure(new LoginFlagRequest("m", "t"));
        assertEquals("ERR_MOBILE_FROZEN", ((ServerException.ResultException) e).getExtra());

        http.answer("/api/users/login/mobile/get_login_flag", 200, "not json");
        e = failure(new LoginFlagRequest("m", "t"));
        assertEquals(activity.getString(R.string.netease_mpay__network_err_data_parsing), e.getErrorMessage());
    }

    @Test
    public void formRequestPostsAndReadsTheLoggedInUser() throws Exception {
        // The form request's path embeds game, device and user ids, and the answer nests the user
        // and its verify status beside the login hint.
        http.answer("/games/g1/devices/d1/users/u1/login", 200, "{\"user\":{\"\":\"u1\",\"token\":\"t2\",\"nickname\":\"Nick\","
                + "\"login_type\":2,\"status\":1},\"verify_status\":{\"need_passwd\":1},\"login_hint\":\"h\"}");
        LoginResponse r = (LoginResponse) send(new AccountLoginRequest("g1", "u1", "d1", "t1", "user_type", true));
        assertEquals("POST", http.last().method);
        assertEquals("/games/g1/devices/d1/users/u1/login", http.last().path);
        // POST form values in order: the token "t1", then the boolean flag sent as "1".
        assertEquals(asList("t1", "1"), http.last().params);
        assertEquals("u1", r.userId);
        assertEquals("t2", r.token);
        assertEquals("Nick", r.nickname);
        assertEquals(2, r.loginType);
        // need_passwd 1 in verify_status is expected to surface as channelFlags.loginFlag.
        assertTrue(r.channelFlags.loginFlag);
        assertEquals("h", r.loginHint);
    }

    @Test
    public void mobileRequestEncryptsItsParamsAndReadsTheResultCode() throws Exception {
        // Sixteen bytes, used by the request to encrypt and by the test to decrypt what the server
        // received.
        byte[] key = "0123456789abcdef".getBytes();
        http.answer("/urs/yd/checkAccountState.do", 200, "{\"result\":200,\"passSet\":true}");
        CheckAccountResponse r = (CheckAccountResponse) send(new CheckAccountStateRequest("urs-device", key, "13800000000"));
        assertEquals("POST", http.last().method);
        assertEquals("/urs/yd/checkAccountState.do", http.last().path);
        assertEquals("urs-device", http.last().params.get(1));
        // The first parameter is URL-safe Base64 of the encrypted inner parameters, and decrypting
        // it with the same key must give text ending in the mobile number.
        String inner = new String(CryptoUtil.decrypt(Base64.decode(http.last().params.get(0), Base64.URL_SAFE), key));
        assertTrue(inner, inner.endsWith("13800000000"));
        assertTrue(r.registered && r.passwordSet);

        // This family reads its outcome from the body's "result" code while the HTTP status stays
        // 200: 420 still parses into a response with registered false, while 401 throws with that
        // code's resource message.
        http.answer("/urs/yd/checkAccountState.do", 200, "{\"result\":420}");
        assertFalse(((CheckAccountResponse) send(new CheckAccountStateRequest("urs-device", key, "1"))).registered);

        http.answer("/urs/yd/checkAccountState.do", 200, "{\"result\":401}");
        assertEquals(activity.getString(R.string.netease_mpay__login_mobile_is_mobile_register_err_401),
                failure(new CheckAccountStateRequest("urs-device", key, "1")).getErrorMessage());
    }

    @Test
    public void unreachableServerIsARetryableNetworkError() {
        // Stopping the server before sending makes the connection fail, and the failure must be a
        // CodedException marked retryable.
        http.stop();
        ServerException e = failure(new LoginFlagRequest("m", "t"));
        assertTrue(((ServerException.CodedException) e).isRetryable());
    }
}
