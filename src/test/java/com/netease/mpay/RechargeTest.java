package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recharge pages, each run in a plain activity with the extras the recharge hub gives it. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    static final String GAME = "g1";
    ApiServer api;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
    }

    @After
    public void stop() {
        api.stop();
    }

    FragmentActivity host(Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        com.netease.mpay.widget.R.init(activity);
        new LocalAccountStore(activity, GAME).accounts().save(
                new UserInfo("100001", "player", "t1", null, 0, 1, null, null, true, true), "0", true);
        return activity;
    }

    // runs the main looper until the condition holds; the tasks work on other threads
    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void resultPageShowsTheBalanceAndHandsItOnToContinue() throws Exception {
        api.ecardBalance = 42;
        final FragmentActivity activity = host(new Intent("recharge_result").putExtra("1", GAME)
                .putExtra("user_type", "0").putExtra("2", 0).putExtra("3", "mcard"));
        final RechargeResultActivity page = new RechargeResultActivity(activity);
        page.onPostCreate(null);
        await(() -> page.ecardBalance != null);
        TextView balance = (TextView) activity.findViewById(com.netease.mpay.widget.R.id.netease_mpay__recharge_ecard_balance);
        assertTrue(balance.getText().toString().startsWith("42"));

        activity.findViewById(com.netease.mpay.widget.R.id.netease_mpay__prepay_result_continue).performClick();
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("42", shadowOf(activity).getResultIntent().getStringExtra("2"));
    }

    @Test
    public void phoneCardRetryPaysTheDepositOrderOfTheFailedTry() throws Exception {
        final FragmentActivity activity = host(new Intent("recharge_mcard").putExtra("5", GAME).putExtra("user_type", "0"));
        final RechargeMCardPage page = new RechargeMCardPage(activity);
        page.onPostCreate(null);
        page.denomination = 50;
        page.number.setText("1234567890");
        page.input.setText("9876");

        page.onSubmit();
        await(() -> page.token != null);
        assertFalse(activity.isFinishing());
        String order = page.token;
        assertFalse(api.isOrderPaid(order));

        api.setPaid(true);
        page.onSubmit();
        await(activity::isFinishing);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(order, page.token);
        assertTrue(api.isOrderPaid(order));
    }
}
