package com.netease.mpay.login.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.server.response.GameInfoResponse.SwitchFlags;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.stub.MobileAccountServer;
import com.netease.mpay.widget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mobile login screens on a plain activity, against the stand-in servers, with a listener that records. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginFragmentsTest {
    static final String GAME = "g1";
    ApiServer api;
    MobileAccountServer urs;
    FragmentActivity activity;
    final List<String> calls = new ArrayList<String>();

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        urs = MobileAccountServer.start(api);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        R.init(activity);
    }

    @After
    public void stop() {
        urs.stop();
        api.stop();
    }

    void show(Fragment fragment) {
        activity.setContentView(R.layout.netease_mpay__login_mobile_login);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.netease_mpay__login_mobile_login_fragment, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main looper until the listener has heard this many calls
    void await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (calls.size() < count) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out: " + calls, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    void submit(int input, int button, String text) {
        // past the buttons' double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) activity.findViewById(input)).setText(text);
        activity.findViewById(button).performClick();
    }

    abstract class Recorder implements SecurityCenterCallback {
        void record(Object... args) {
            calls.add(Arrays.toString(args));
        }

        public void onDone() {
            record("done");
        }

        public void onNavigate(String msg) {
            record("navigate", msg);
        }

        public void onDismiss() {
            record("dismiss");
        }
    }

    @Test
    public void mobileCheckGoesOnByRegistration() throws Exception {
        urs.addAccount("13800000002", "secret1");
        show(new MobileInputFragment(new MobileInputFragment.LoginArgs(GAME, "u", null, null, null), new MobileInputFragment.MobileInputCallback() {
            public void onProceed(String mobile, boolean hasPassword, boolean canBack) {
                calls.add("proceed " + mobile + " " + hasPassword);
            }

            public void onMobileConfirmed(String mobile) {
                calls.add("register " + mobile);
            }

            public void onDone() {
            }

            public void onNavigate(String msg) {
                calls.add(msg);
            }

            public void onDismiss() {
            }
        }));
        submit(R.id.netease_mpay__login_mobile, R.id.netease_mpay__login_login, "12");
        assertEquals(activity.getString(R.string.netease_mpay__login_login_failed_mobile_format), calls.get(0));

        // a known number goes on to the code or password login, an unknown one to registering it
        submit(R.id.netease_mpay__login_mobile, R.id.netease_mpay__login_login, "138 0000 0002");
        await(2);
        assertEquals("proceed 13800000002 true", calls.get(1));
        submit(R.id.netease_mpay__login_mobile, R.id.netease_mpay__login_login, "13800000003");
        await(3);
        assertEquals("register 13800000003", calls.get(2));
    }

    class CaptchaListener extends Recorder implements SmsCaptchaFragment.Listener {
        public void onLocked(String name) {
            record("locked", name);
        }

        public void onFrozen(String name) {
            record("frozen", name);
        }

        public void onNeedVerify(String token, int passwordFlag, int emailFlag, String mobileTip, int realnameFlag) {
            record("verify", passwordFlag, emailFlag, realnameFlag);
        }

        public void onRuleLinkClicked(SecurityCenterTarget target) {
        }

        public void onLoginSuccess(String name, String token, SwitchFlags verifyInfo, ArrayList accounts) {
            record("sms", name);
        }

        public void onRelatedLoginSuccess(String name, String token, SwitchFlags verifyInfo, ArrayList accounts) {
            record("related", name);
        }

        public void onSmsLoginRequired(String account, String deviceId, String userId, String token, String nickname, String avatar) {
            record("login", account, deviceId, userId, token);
        }
    }

    String smsLogin(String mobile) throws Exception {
        calls.clear();
        show(new SmsCaptchaFragment(new SmsCaptchaFragment.LoginParams(GAME, "u", mobile, false), new CaptchaListener()));
        await(1);
        assertEquals(Arrays.toString(new Object[]{"navigate", activity.getString(R.string.netease_mpay__login_mobile_send_ok)}), calls.get(0));
        submit(R.id.netease_mpay__login_captcha, R.id.netease_mpay__login_login, urs.smsCode(mobile));
        await(2);
        return calls.get(1);
    }

    @Test
    public void smsLoginHandsOnTheUserOrAsksForAPassword() throws Exception {
        // the server's user and token, with this device, reach the page that finishes the login
        urs.addAccount("13800000004", "secret1");
        String done = smsLogin("13800000004");
        String deviceId = new LocalAccountStore(activity, GAME).devices().load().deviceId;
        String userId = done.split(", ")[1];
        ApiServer.User user = api.findUser(userId);
        assertEquals("13800000004", user.mobile);
        assertEquals(Arrays.toString(new Object[]{"login", userId, deviceId, userId, user.token}), done);

        // a number registered by this code has no password yet: the password is asked for first
        assertEquals(Arrays.toString(new Object[]{"verify", 1, 0, 0}), smsLogin("13800000005"));
    }
}
