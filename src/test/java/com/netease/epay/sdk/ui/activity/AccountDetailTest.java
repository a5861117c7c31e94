/*
 * Seeds the server account with a balance of 88.50 and one card, checks that the account page
 * shows both, then opens a deposit from it and checks the balance shown once the user comes back.
 * While the deposit runs, the account page is paused and stopped through its controller.
 * Afterwards it is restarted and resumed, as Android would when the user returns to it.
 */
package com.netease.epay.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.netease.epay.sdk.EpaySdk;
import com.netease.epay.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

/** The account page, and a deposit made from it. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailTest extends WalletTestBase {
    @Test
    public void accountPageShowsBalanceAndCardsAndOpensDeposit() {
        account.balance = new BigDecimal("88.50");
        account.addCard("工商银行", "6222020200112233");
        AccountDetailActivity detail = (AccountDetailActivity) startBusiness(EpaySdk.BIZ_ACCOUNT_DETAIL, null);
        assertEquals("￥88.50", ((TextView) detail.findViewById(R.id.tvBalanceAmount)).getText().toString());
        // One card was added, so the count reads "1张".
        assertEquals("1张", ((TextView) detail.findViewById(R.id.tvCardsCount)).getText().toString());

        detail.findViewById(R.id.btn_deposit).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        DepositWithdrawActivity deposit = (DepositWithdrawActivity) next(detail);
        // The deposit screen opens on top, and the account page stays alive under it.
        assertFalse(detail.isFinishing());
        // The controller is kept so that the page can be restarted after the deposit.
        ActivityController<?> page = controller(detail).pause().stop();
        server.setPaid(true);
        PayingActivity paying = deposit(deposit, "50");
        waitFor(paying::isFinishing);
        // 88.50 + 50 gives 138.50; compareTo is used because it ignores scale, where equals would
        // not.
        assertEquals(0, new BigDecimal("138.50").compareTo(account.balance));

        // back on the account page, it shows the balance after the deposit
        page.restart().resume();
        // On restart the page finishes and starts a fresh instance, and that instance is the one
        // that shows the new balance.
        waitFor(detail::isFinishing);
        assertEquals("￥138.50", ((TextView) next(detail).findViewById(R.id.tvBalanceAmount)).getText().toString());
    }
}
