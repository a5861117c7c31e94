package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.ConsumeRecord;
import com.netease.mpay.stub.ApiServer;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The channel pages, each run in a plain activity with the extras the cashier gives it. */
@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {
    static final String GAME = "g1";
    ApiServer api;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
    }

    @After
    public void stop() {
        PayTask.setPaid(false);
        PayActivity.setPaid(false);
        api.stop();
    }

    FragmentActivity host(String action) {
        Intent intent = new Intent(action).putExtra("5", GAME).putExtra("user_type", "0").putExtra("1", "o1")
                .putExtra("3", "token1").putExtra("0", "o1").putExtra("9", "6");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        com.netease.mpay.widget.R.init(activity);
        return activity;
    }

    // runs the main looper until the page has finished; its work runs on other threads
    static void awaitFinish(FragmentActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void alipayCountsOnlyWhatTheBillingServiceTook() throws Exception {
        FragmentActivity unpaid = host("alipay");
        new AlipayPayPresenter(unpaid).onCreate(null);
        awaitFinish(unpaid);
        assertEquals(2, shadowOf(unpaid).getResultCode());
        assertEquals(0, new LocalAccountStore(unpaid, GAME).getConsumeRecordStore().load().payCount);

        PayTask.setPaid(true);
        FragmentActivity paid = host("alipay");
        new AlipayPayPresenter(paid).onCreate(null);
        awaitFinish(paid);
        assertEquals(1, shadowOf(paid).getResultCode());
        ConsumeRecord record = new LocalAccountStore(paid, GAME).getConsumeRecordStore().load();
        assertEquals(1, record.payCount);
        assertEquals(6.0, record.payAmount, 0.001);
    }

    @Test
    public void unionPayAnswerBecomesThePageResult() throws Exception {
        PayActivity.setPaid(true);
        FragmentActivity activity = host("uppay");
        UpPayPage page = new UpPayPage(activity);
        page.onPostCreate(null);
        long end = System.currentTimeMillis() + 10000;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) == null) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // the serial the server gave for the order is what UnionPay is asked to pay
        assertEquals("Stoken1", started.intent.getStringExtra("tn"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        page.onActivityResult(started.requestCode, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(1, shadowOf(activity).getResultCode());
    }
}
