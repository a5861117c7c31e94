/*
 * Exercises the recharge flow with Robolectric against a local stub API server. Each test logs an
 * e-mail player into the game activity, starts a payment for product p1, and opens the cashier.
 * Helpers then click through the recharge page, a channel's card or amount page, and the result
 * page, using Screens.await to wait for content that loads asynchronously. The stub's paid flag,
 * and PayTask's for Alipay, decides whether a channel accepts payment, so tests switch it on
 * between tries to see a refusal and then a success. Balances are checked both on screens and in
 * the stub's user records.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.netease.epay.stub.WalletServer;
import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Recharge, as the player opens it from the cashier of the game's order. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Set fresh in start for each test; cashier is reassigned by tests that start a second payment
     * from the game.
     */
    ApiServer api;
    GameActivity game;
    Activity cashier;

    @Before
    public void start() throws Exception {
        // The stub must run before the game activity is built, since the login and payment below
        // talk to it.
        api = ApiServer.start();
        api.addEmailAccount("player@example.com", "secret1");
        api.addProduct("p1", "6");
        // the game offers e-mail logins
        api.config(GameActivity.GAME_ID).getJSONArray("ints").put(1, 1 << 1);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Screens.login(game, "player@example.com", "secret1");
        // The payment has to follow the login, and its cashier is the activity the game starts
        // next, which Screens.open returns.
        game.api.pay("p1", game);
        cashier = Screens.open(game);
    }

    @After
    public void stop() {
        // PayTask's paid flag is static, so it is cleared here to keep one test's setting out of
        // the next.
        PayTask.setPaid(false);
        api.stop();
    }

    // the recharge page, its channels listed
    Activity recharge() {
        cashier.findViewById(R.id.netease_mpay__channel_goto_prepay).performClick();
        Activity recharge = Screens.open(cashier);
        ViewGroup channels = (ViewGroup) recharge.findViewById(R.id.netease_mpay__channel_selector_options);
        // The channel list fills in asynchronously; tag lookups of channel tiles would find
        // nothing before this wait.
        Screens.await(() -> channels.getChildCount() > 0);
        return recharge;
    }

    // the result page, once it shows the balance
    Activity result(Activity recharge, String balance) {
        Activity result = Screens.open(recharge);
        TextView shown = (TextView) result.findViewById(R.id.netease_mpay__recharge_ecard_balance);
        // The balance text is empty until the result page has read it, so the assertion waits for
        // any text first.
        Screens.await(() -> shown.getText().length() > 0);
        assertEquals(balance, shown.getText().toString());
        return result;
    }

    // the channel's pay page for a deposit of 50, the amount picked on the amount page
    Activity deposit50(Activity recharge) {
        Activity amounts = Screens.open(recharge);
        GridView grid = (GridView) amounts.findViewById(R.id.netease_mpay__selector_options);
        // Position and id 3 select the fourth grid cell, the one this helper takes for the deposit
        // of 50.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // Paying ends the amount page back at the recharge page, which then opens the channel's
        // own pay page that is returned.
        amounts.findViewById(R.id.netease_mpay__channel_pay_button).performClick();
        Screens.back(amounts, recharge);
        return Screens.open(recharge);
    }

    // the phone card form filled in, its denomination picked, and sent
    static void sendCard(Activity card, String denomination, String number, String password) {
        card.findViewById(R.id.netease_mpay__mcard_selector_button).performClick();
        // The denomination is picked by its visible text in the dialog the selector button opens;
        // num1 takes the card number and num2 its password.
        Screens.inDialog(denomination).performClick();
        ((TextView) card.findViewById(R.id.netease_mpay__mcard_card_num1)).setText(number);
        ((TextView) card.findViewById(R.id.netease_mpay__mcard_card_num2)).setText(password);
        card.findViewById(R.id.netease_mpay__mcard_pay).performClick();
    }

    // a phone card recharge from the cashier, up to the result page showing the balance
    void cardRecharge(String denomination, String number, String password, String balance) {
        // Chains the helpers: recharge page, phone card tile, filled form, back to recharge, then
        // the result page whose balance must match.
        Activity recharge = recharge();
        recharge.getWindow().getDecorView().findViewWithTag("mcard").performClick();
        Activity card = Screens.open(recharge);
        sendCard(card, denomination, number, password);
        Screens.back(card, recharge);
        result(recharge, balance);
    }

    @Test
    public void rechargeAnAmountWithAlipayThenReturnToPay() {
        // Both flags are set because the deposit goes through the Alipay task and is then
        // confirmed by the stub.
        api.setPaid(true);
        PayTask.setPaid(true);
        Activity recharge = recharge();
        assertEquals("player@example.com", ((TextView) recharge.findViewById(R.id.netease_mpay__account_urs)).getText().toString());
        recharge.getWindow().getDecorView().findViewWithTag("alipay").performClick();
        Activity alipay = deposit50(recharge);
        Screens.back(alipay, recharge);

        Activity result = result(recharge, "50 points");
        Screens.find(result.getWindow().getDecorView(), result.getString(R.string.netease_mpay__prepay_result_sucess));
        TextView back = (TextView) result.findViewById(R.id.netease_mpay__prepay_result_return);
        assertEquals(result.getString(R.string.netease_mpay__return_to_pay), back.getText().toString());
        back.performClick();
        Screens.back(result, recharge);
        Screens.back(recharge, cashier);
        // Returning to pay must leave the cashier open, showing the new balance of 50 rather than
        // ending the payment.
        assertFalse(cashier.isFinishing());
        TextView balance = (TextView) cashier.findViewById(R.id.netease_mpay__channel_balance);
        Screens.await(() -> balance.getText().toString().equals("50 points"));
    }

    @Test
    public void ecardAddsItsValueOnceTaken() {
        api.addCard("E100", "1234", 20);
        Activity recharge = recharge();
        recharge.getWindow().getDecorView().findViewWithTag("ecard").performClick();
        Activity card = Screens.open(recharge);
        ((TextView) card.findViewById(R.id.netease_mpay__ecard_card_num1)).setText("E100");
        ((TextView) card.findViewById(R.id.netease_mpay__ecard_card_num2)).setText("1234");
        card.findViewById(R.id.netease_mpay__ecard_pay).performClick();
        Screens.inDialog("the card was not accepted");
        // With paid unset the stub refuses the card, and the user's ecard balance must stay 0.
        assertEquals(0, api.findUser(game.user.uid).ecardBalance);

        api.setPaid(true);
        // Runs a second of pending main-looper work before the retry with paid set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.findViewById(R.id.netease_mpay__ecard_pay).performClick();
        Screens.back(card, recharge);
        result(recharge, "20 points");
    }

    @Test
    public void phoneCardRetryPaysTheDepositOrderOfTheFailedTry() {
        api.addCard("1234567890", "9876", 50);
        Activity recharge = recharge();
        recharge.getWindow().getDecorView().findViewWithTag("mcard").performClick();
        MpayActivity card = Screens.open(recharge);
        sendCard(card, "50 yuan", "1234567890", "9876");
        // the stand-in takes no card until paid is set: the reason shows, the card stays
        Screens.inDialog("the card was not accepted");
        // The deposit order token the page kept from the refused try; the retry must pay this same
        // order instead of a new one.
        String order = ((RechargeMCardPage) card.page).token;
        assertFalse(api.isOrderPaid(order));

        api.setPaid(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.findViewById(R.id.netease_mpay__mcard_pay).performClick();
        Screens.back(card, recharge);
        assertTrue(api.isOrderPaid(order));
        // recharging more, the page shows the balance the result page read
        MpayActivity result = Screens.open(recharge);
        // Continue is clicked only after the result page has loaded its balance, which the
        // recharge page then shows.
        Screens.await(() -> ((RechargeResultActivity) result.page).ecardBalance != null);
        result.findViewById(R.id.netease_mpay__prepay_result_continue).performClick();
        Screens.back(result, recharge);
        assertEquals("50 points", ((TextView) recharge.findViewById(R.id.netease_mpay__account_balance)).getText().toString());
    }

    @Test
    public void walletRechargeIsCreditedOnceTheWalletIsPaid() throws Exception {
        WalletServer wallet = WalletServer.start();
        try {
            PayJobsTest.walletAccount(api, wallet, game);
            Activity recharge = recharge();
            recharge.getWindow().getDecorView().findViewWithTag("epay").performClick();
            Activity page = deposit50(recharge);
            PayJobsTest.payFromWalletBalance(page);
            Screens.back(page, recharge);
            result(recharge, "50 points");
        } finally {
            // Stops the wallet stub even when an assertion fails.
            wallet.stop();
        }
    }

    // at the cashier's phone card page, for the 6-yuan order of an e-mail account
    @Test
    public void phoneCardPaysWithItsPasswordAnOrderItCoversAndTheRestGoesToTheBalance() {
        // The order is 6 yuan: the 10-value card covers it, while the 5-value card is worth less
        // and is refused.
        api.setPaid(true);
        api.addCard("1111111111", "1111", 10);
        api.addCard("2222222222", "2222", 5);
        ((View) Screens.find(cashier.getWindow().getDecorView(), "Phone card").getParent()).performClick();
        Activity card = Screens.open(cashier);
        // a wrong password, then a card worth less than the order: each is refused
        for (String[] refused : new String[][]{{"1111111111", "2222"}, {"2222222222", "2222"}}) {
            // Each refused pair is sent, confirmed with Pay, its refusal read and dismissed, then
            // the looper runs two seconds before the next.
            sendCard(card, "10 yuan", refused[0], refused[1]);
            Screens.inDialog("Pay").performClick();
            Screens.inDialog("the card was not accepted");
            Screens.inDialog("OK").performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        sendCard(card, "10 yuan", "1111111111", "1111");
        Screens.inDialog("Pay").performClick();
        Screens.back(card, cashier);
        Screens.back(cashier, game);
        // The game's last callback reports the finished payment with code 0.
        assertEquals("onFinish 0", game.last());

        // the 4 the order left, and the refused card still unspent: a recharge takes it
        game.api.pay("p1", game);
        cashier = Screens.open(game);
        // The 10 card left 10 - 6 = 4 on the balance; the unspent 5 card adds to it, so the result
        // shows 4 + 5 = 9 points.
        cardRecharge("10 yuan", "2222222222", "2222", "9 points");
    }

    @Test
    public void eachAccountHasItsOwnBalance() {
        ApiServer.User first = api.findUser(game.user.uid);
        // Gives the first account a balance of 30 directly in the stub, to check it is neither
        // shown to nor changed by the second account.
        first.ecardBalance = 30;
        api.addEmailAccount("other@example.com", "secret2");
        // another player logs in on the device, with an e-mail account too
        game.api.login(game);
        Activity home = Screens.open(game);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.netease_mpay__login_with_other).performClick();
        Activity login = Screens.open(home);
        ((TextView) login.findViewById(R.id.netease_mpay__login_urs)).setText("other@example.com");
        ((TextView) login.findViewById(R.id.netease_mpay__login_password)).setText("secret2");
        login.findViewById(R.id.netease_mpay__login_login).performClick();
        // The second login is done once the game's current uid differs from the first user's id.
        Screens.await(() -> !game.user.uid.equals(first.id));
        game.api.pay("p1", game);
        cashier = Screens.open(game);
        TextView balance = (TextView) cashier.findViewById(R.id.netease_mpay__channel_balance);
        Screens.await(() -> balance.getText().toString().endsWith(" points"));
        // The cashier must show the new account's own balance, 0, not the first account's 30.
        assertEquals("0 points", balance.getText().toString());

        api.setPaid(true);
        api.addCard("1234567890", "9876", 50);
        cardRecharge("50 yuan", "1234567890", "9876", "50 points");
        // The 50 recharge went to the second account only; the first keeps its 30.
        assertEquals(30, first.ecardBalance);
    }
}
