/*
 * Drives each pay job end to end through the game's MpayApi against a local ApiServer, asserting
 * the string the game last recorded from PaymentCallback. start() seeds product order1 at 6 and an
 * e-mail account, logs that player in through the login screen and waits until the game has heard
 * the result, so each test begins logged in. choose() pays the order and opens the picked
 * channel's page from the cashier, and end() walks back through the cashier to the game and
 * returns game.last(). stop() clears the Alipay and UnionPay paid flags and stops the server.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.netease.epay.stub.WalletServer;
import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.webview.BaseActivityPresenter;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.time.Duration;

/**
 * The pay jobs, each from the game's MpayApi call (the logged-in player pays the game's order at
 * the cashier, or a product with a given channel) to what the game's PaymentCallback gets:
 * 0 paid, 1 failed, 2 unknown, 3 cancelled, 4 an error.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * Seeded in start() at price 6, which the cashier shows as "6 yuan".
     */
    static final String ORDER = "order1";
    ApiServer api;
    GameActivity game;
    /**
     * Set by choose(), or directly where a test opens the cashier itself; end() goes back through
     * it.
     */
    Activity cashier;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        api.addProduct(ORDER, "6");
        api.addEmailAccount("player@example.com", "secret1");
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.api.login(game);
        Activity login = Screens.open(game);
        type(login, R.id.netease_mpay__login_urs, "player@example.com");
        type(login, R.id.netease_mpay__login_password, "secret1");
        login.findViewById(R.id.netease_mpay__login_login).performClick();
        Screens.back(login, game);
        // Waiting here puts the login result in game.heard before a test pays, so the pay result
        // comes after it.
        Screens.await(() -> !game.heard.isEmpty());
    }

    @After
    public void stop() {
        // The paid flags are set through static setters, so they go back to false for the next
        // test.
        PayTask.setPaid(false);
        PayActivity.setPaid(false);
        api.stop();
    }

    /**
     * Sets text at once without waiting, so the view must already be on the screen.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    // presses the button of the dialog on top
    static void press(String button) {
        Screens.inDialog(button).performClick();
    }

    /** The game pays the order; at the cashier the player picks the channel, whose page opens. */
    Activity choose(String channel) {
        game.api.pay(ORDER, game);
        cashier = Screens.open(game);
        ((View) Screens.find(cashier.getWindow().getDecorView(), channel).getParent()).performClick();
        // The cashier opens the channel's page as its own activity; that page's intent carries the
        // order id in extra "0", which later tests read.
        return Screens.open(cashier);
    }

    /** The channel's page has ended: what the game got from the cashier. */
    String end(Activity page) {
        // The order matters: the page hands its result to the cashier first, and the cashier then
        // reports to the game.
        Screens.back(page, cashier);
        Screens.back(cashier, game);
        return game.last();
    }

    @Test
    public void cashierShowsTheOrderAndGoesBackToTheChoiceWhenAChannelIsLeft() {
        Activity page = choose("Phone card");
        String shown = Screens.describe(cashier);
        // The cashier shows amount, account and points in that order, and lists WeChat Pay among
        // the channels.
        assertTrue(shown, shown.contains("6 yuan\nplayer@example.com\n0 points") && shown.contains("WeChat Pay"));
        page.onBackPressed();
        Screens.back(page, cashier);
        // Leaving a channel page with back keeps the cashier open, so the player can choose again.
        assertFalse(cashier.isFinishing());

        cashier.onBackPressed();
        // Back on the cashier asks for confirmation; confirming ends with 3, cancelled.
        press("Cancel the payment");
        Screens.back(cashier, game);
        assertEquals("onFinish 3", game.last());
    }

    @Test
    public void orderTheServerRefusesEndsWithAnError() {
        // The server has no product under this id, so the cashier shows a dialog and the game gets
        // 4.
        game.api.pay("unknown", game);
        cashier = Screens.open(game);
        press("OK");
        Screens.back(cashier, game);
        assertEquals("onFinish 4", game.last());
    }

    @Test
    public void productIsPaidWithTheGivenChannelWithoutTheCashier() {
        api.addProduct("gems60", "6");
        // payProduct skips the cashier: a loader activity opens the uppay page directly, and the
        // page's intent action names the channel.
        game.api.payProduct("gems60", "uppay", game);
        Activity loader = Screens.open(game);
        Activity page = Screens.open(loader);
        assertEquals("uppay", page.getIntent().getAction());
        // UnionPay's answer: the player cancelled
        Screens.back(Screens.open(page), page);
        Screens.back(page, loader);
        Screens.back(loader, game);
        // UnionPay's cancel reaches the game as 1, failed, not 3.
        assertEquals("onFinish 1", game.last());
    }

    @Test
    public void alipayCountsOnlyWhatItTook() {
        assertEquals("onFinish 1", end(choose("Alipay")));
        // A failed Alipay leaves the stored pay count at 0; a paid one below raises it to 1.
        assertEquals(0, new LocalAccountStore(game, GameActivity.GAME_ID).getConsumeRecordStore().load().payCount);

        PayTask.setPaid(true);
        assertEquals("onFinish 0", end(choose("Alipay")));
        assertEquals(1, new LocalAccountStore(game, GameActivity.GAME_ID).getConsumeRecordStore().load().payCount);
    }

    @Test
    public void unionPayOfEachOrderHasItsTransactionNumber() {
        PayActivity.setPaid(true);
        Activity page = choose("UnionPay");
        Activity unionPay = Screens.open(page);
        Screens.back(unionPay, page);
        assertEquals("onFinish 0", end(page));
        Activity again = choose("UnionPay");
        // Each choice creates a new order, so the two UnionPay launches carry different tn extras.
        assertNotEquals(unionPay.getIntent().getStringExtra("tn"), Screens.open(again).getIntent().getStringExtra("tn"));

        // an order the server doesn't know
        Robolectric.buildActivity(MpayActivity.class, new Intent(again.getIntent()).putExtra("0", "unknown")).setup();
        // A copy of the page's intent, with extra "0" set to "unknown", makes MpayActivity ask
        // about an order the server doesn't know, and the activity shows this in a dialog.
        Screens.inDialog("unknown order");
    }

    @Test
    public void alipayPastTheGamesLimitsAsksForPhoneVerification() {
        api.alipayVerifyCount = 3;
        // With these limits set, the Alipay page for the 6 yuan order loads the server's
        // third_party_login page instead of paying.
        api.alipayVerifyAmount = 5;
        WebView view = (WebView) choose("Alipay").findViewById(R.id.netease_mpay__login_web_page);
        Screens.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(api.getBaseUrl() + "/third_party_login"));
    }

    @Test
    public void weixinPayEndsAsTheServerSays() {
        Activity page = choose("WeChat Pay");
        WebView view = (WebView) page.findViewById(R.id.netease_mpay__wxpay_h5_webview);
        // The WeChat page loads the server's pay URL for this order's id.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/weixin/pay?order=" + page.getIntent().getStringExtra("0")));
        // the page's link to WeChat, which this device doesn't have
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        Screens.find(Screens.dialog().getWindow().getDecorView(), "WeChat is not installed.");
        page.findViewById(R.id.netease_mpay__wxpay_pay_return).performClick();
        // Returning while the server hasn't marked the order paid gives 2, unknown.
        assertEquals("onFinish 2", end(page));

        // Once the server marks orders paid, the same return gives 0.
        api.setPaid(true);
        page = choose("WeChat Pay");
        page.findViewById(R.id.netease_mpay__wxpay_pay_return).performClick();
        assertEquals("onFinish 0", end(page));
    }

    @Test
    public void phoneCardRefusedCanBePaidAgain() {
        // A card worth 10 with this number and password; the order costs 6.
        api.addCard("1234567890", "9876", 10);
        Activity page = choose("Phone card");
        page.findViewById(R.id.netease_mpay__mcard_selector_button).performClick();
        Screens.find(Screens.dialog().getWindow().getDecorView(), "10 yuan").performClick();
        type(page, R.id.netease_mpay__mcard_card_num1, "1234567890");
        type(page, R.id.netease_mpay__mcard_card_num2, "9876");
        page.findViewById(R.id.netease_mpay__mcard_pay).performClick();
        press("Pay");
        press("OK");
        // The refused payment keeps the page open for another try.
        assertFalse(page.isFinishing());

        api.setPaid(true);
        // a while later (the button takes no second press at once)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(R.id.netease_mpay__mcard_pay).performClick();
        press("Pay");
        assertEquals("onFinish 0", end(page));
        // Besides the callback, the server itself has the order marked paid.
        assertTrue(api.isOrderPaid(page.getIntent().getStringExtra("0")));
    }

    @Test
    public void ecardPageSaysThePayFailed() throws Exception {
        Activity page = choose("E-card balance");
        WebView view = (WebView) page.findViewById(R.id.netease_mpay__login_web_page);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("/orders/" + page.getIntent().getStringExtra("0") + "/payments"));
        // The page's JavaScript bridge is taken from the WebView and its method is called by
        // reflection, as the page's script would call it.
        Object bridge = shadowOf(view).getJavascriptInterface(BaseActivityPresenter.BRIDGE);
        Method onPayFailed = bridge.getClass().getMethod("onPayFailed");
        onPayFailed.setAccessible(true);
        // onPayFailed ends the job with 1, failed.
        onPayFailed.invoke(bridge);
        assertEquals("onFinish 1", end(page));
    }

    @Test
    public void ecardPagePaysFromTheBalanceTheServerCharged() throws Exception {
        // A balance of 10; the 6 yuan order leaves 4, charged when the page's URL is actually
        // fetched below.
        api.findUser(game.user.uid).ecardBalance = 10;
        Activity page = choose("E-card balance");
        WebView view = (WebView) page.findViewById(R.id.netease_mpay__login_web_page);
        // the page, as the browser loads it, then its close
        new URL(shadowOf(view).getLastLoadedUrl()).openStream().close();
        Object bridge = shadowOf(view).getJavascriptInterface(BaseActivityPresenter.BRIDGE);
        Method closeWindow = bridge.getClass().getMethod("closeWindow");
        closeWindow.setAccessible(true);
        // closeWindow after the charge ends the job as paid.
        closeWindow.invoke(bridge);
        assertEquals("onFinish 0", end(page));
        assertEquals(4, api.findUser(game.user.uid).ecardBalance);
    }

    /** The device's wallet account, where the server opens its wallet payments: 100 in it, short password 123456. */
    static WalletServer.Account walletAccount(ApiServer api, WalletServer wallet, Activity game) {
        // The server opens wallet payments on this WalletServer; the account is keyed by the token
        // of the device id the game stored.
        api.wallet = wallet;
        wallet.setPaid(true);
        WalletServer.Account account = wallet.addAccount(ApiServer.walletToken(
                new LocalAccountStore(game, GameActivity.GAME_ID).devices().load().deviceId));
        account.balance = new BigDecimal("100");
        account.setShortPwd("123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return account;
    }

    /** The wallet part, opened from the wallet pay page, pays from the wallet's balance with the short password. */
    static void payFromWalletBalance(Activity page) {
        // The wallet pay page opens another activity, which in turn opens the wallet's
        // FragmentActivity; the wallet's dialogs are fragments found by tag.
        FragmentManager dialogs = ((FragmentActivity) Screens.open(Screens.open(page))).getSupportFragmentManager();
        Screens.await(() -> dialogs.findFragmentByTag("payChooser") != null);
        ((ListView) dialogs.findFragmentByTag("payChooser").getView().findViewById(com.netease.epay.sdk.R.id.lv_payments_list))
                .performItemClick(null, 0, 0);
        // Typing the short password into payShorty completes the payment; no button press follows.
        Screens.await(() -> dialogs.findFragmentByTag("payShorty") != null);
        ((TextView) dialogs.findFragmentByTag("payShorty").getView().findViewById(com.netease.epay.sdk.R.id.et_payshorty_pwd))
                .setText("123456");
    }

    @Test
    public void walletPaysFromItsBalance() throws Exception {
        WalletServer wallet = WalletServer.start();
        try {
            WalletServer.Account account = walletAccount(api, wallet, game);
            Activity page = choose("Wallet");
            payFromWalletBalance(page);
            assertEquals("onFinish 0", end(page));
            assertTrue(wallet.isOrderPaid(page.getIntent().getStringExtra("0")));
            assertTrue(api.isOrderPaid(page.getIntent().getStringExtra("0")));
            // 100 less the 6 yuan order leaves 94; compareTo ignores differences in scale.
            assertEquals(0, new BigDecimal("94").compareTo(account.balance));
        } finally {
            // Stopped in finally, so a failing assert doesn't leave the wallet server running.
            wallet.stop();
        }
    }
}
