/*
 * Runs deposits for an account holding two cards. In the first test the second card is picked from
 * the popup, the charge is confirmed by SMS, and success reaches the caller's callback and the
 * balance. In the second, an unpaid charge leaves the balance at zero and the callback unset.
 * openDeposit adds both cards before starting, so the screen that registration leads to already
 * lists them.
 */
package com.netease.epay.sdk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.EpaySdk;
import com.netease.epay.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Registration opens the session, the deposit screen lists the cards, the charge by SMS. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest extends WalletTestBase {
    private DepositWithdrawActivity openDeposit() {
        account.addCard("工商银行", "6222020200112233");
        account.addCard("建设银行", "6217000000004455");
        return (DepositWithdrawActivity) startBusiness(EpaySdk.BIZ_DEPOSIT, null);
    }

    @Test
    public void depositReachesTheCardListAndEndsInTheCallersResult() {
        DepositWithdrawActivity deposit = openDeposit();
        // The first card is the one selected by default.
        assertEquals("工商银行", ((TextView) deposit.findViewById(R.id.tv_bank_name)).getText().toString());
        deposit.findViewById(R.id.rl_bank).performClick();
        ListView cards = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_payments_list);
        // The popup lists each card and then the add-a-card row, so two cards give a count of 3.
        assertEquals(3, cards.getAdapter().getCount()); // two cards and "add a card"
        cards.performItemClick(null, 1, 1);
        assertEquals("建设银行", ((TextView) deposit.findViewById(R.id.tv_bank_name)).getText().toString());

        // Marking the charge paid before the SMS is confirmed makes the paying screen finish with
        // success.
        server.setPaid(true);
        PayingActivity paying = deposit(deposit, "100.00");
        assertEquals("￥100.00", ((TextView) paying.findViewById(R.id.tv_original_amount)).getText().toString());
        waitFor(paying::isFinishing);
        assertArrayEquals(new String[]{"000000", "支付成功"}, result);
        // compareTo is used because equals would also compare scale.
        assertEquals(0, new BigDecimal("100").compareTo(account.balance));
        returnResult(paying, deposit);
        // Once the paying screen's result is handed back, the deposit screen closes itself.
        assertTrue(deposit.isFinishing());
    }

    @Test
    public void unpaidDepositLeavesTheBalanceAndTheCallerWaiting() {
        // The server is never marked paid here, so the charge fails.
        PayingActivity paying = deposit(openDeposit(), "100.00");
        waitFor(() -> "支付失败，银行未扣款".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(paying.isFinishing());
        assertNull(result);
        // This uses equals, so the untouched balance must still be BigDecimal.ZERO with scale 0.
        assertEquals(BigDecimal.ZERO, account.balance);
    }
}
