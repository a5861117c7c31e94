package com.netease.epay.sdk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.netease.epay.sdk.EpaySdk;
import com.netease.epay.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** J49, J50: an order paid by card (charged after the pay) or by balance (a short password set first). */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends WalletTestBase {
    private PayingActivity payWith(int row) {
        account.balance = new BigDecimal("100");
        account.addCard("工商银行", "6222020200112233");
        server.addOrder("order-1", "30.00");
        server.setPaid(true);
        PayingActivity paying = (PayingActivity) startBusiness(EpaySdk.BIZ_PAY, "order-1");
        ((ListView) dialog(paying, "payChooser").findViewById(R.id.lv_payments_list)).performItemClick(null, row, row);
        return paying;
    }

    @Test
    public void cardPayGoesOnAsAChargeOfTheCard() {
        account.hasShortPwd = true;
        PayingActivity paying = payWith(1);
        type(dialog(paying, "payShorty"), R.id.et_payshorty_pwd, "123456");
        waitFor(paying::isFinishing);
        assertArrayEquals(new String[]{"000000", "支付成功"}, result);
        assertTrue(server.isOrderPaid("order-1"));
        assertEquals(0, new BigDecimal("100").compareTo(account.balance));
    }

    @Test
    public void balancePayWithoutShortPasswordSetsOneFirst() {
        account.payPassword = "pay-pwd";
        PayingActivity paying = payWith(0);
        View pwd = dialog(paying, "payPwd");
        type(pwd, R.id.et_paypwd_input_pwd, "pay-pwd");
        pwd.findViewById(R.id.btn).performClick();
        type(dialog(paying, "paying"), R.id.et_setshorty_pwd, "135790");
        waitFor(paying::isFinishing);
        assertTrue(account.hasShortPwd);
        assertTrue(server.isOrderPaid("order-1"));
        assertEquals(0, new BigDecimal("70").compareTo(account.balance));
    }
}
