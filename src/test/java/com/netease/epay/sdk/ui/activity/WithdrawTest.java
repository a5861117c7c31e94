/*
 * Runs a withdrawal against a 500.00 balance with a card and a short password. An amount of 600 is
 * refused with a toast and opens no screen. An amount of 200 goes through the paying screen, is
 * confirmed by the short password, and leaves 300.
 */
package com.netease.epay.sdk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.netease.epay.sdk.EpaySdk;
import com.netease.epay.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** A withdrawal within the balance, confirmed by the short password. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends WalletTestBase {
    @Test
    public void withdrawalWithinTheBalanceIsConfirmedByShortPassword() {
        account.balance = new BigDecimal("500.00");
        account.setShortPwd("123456");
        account.addCard("工商银行", "6222020200112233");
        DepositWithdrawActivity withdraw = (DepositWithdrawActivity) startBusiness(EpaySdk.BIZ_WITHDRAW, null);

        withdraw.amountInput.setText("600");
        withdraw.nextButton.performClick();
        // 600 is more than the 500.00 balance, so the screen refuses it before starting anything.
        assertEquals("提现金额超出可提现余额", ShadowToast.getTextOfLatestToast());
        // peek leaves the started list untouched, so the later next() still sees the paying
        // screen.
        assertNull(shadowOf(withdraw).peekNextStartedActivity());

        withdraw.amountInput.setText("200");
        withdraw.nextButton.performClick();
        PayingActivity paying = (PayingActivity) next(withdraw);
        // Typing the six digits is enough, with no button press, for the paying screen to go on
        // and finish.
        type(dialog(paying, "payShorty"), R.id.et_payshorty_pwd, "123456");
        waitFor(paying::isFinishing);
        assertArrayEquals(new String[]{"000000", "支付成功"}, result);
        // 500 - 200 leaves 300; compareTo ignores the scale.
        assertEquals(0, new BigDecimal("300").compareTo(account.balance));
    }
}
