/*
 * Robolectric tests that drive the pay flow end to end: payWith opens an order of 30.00 and taps a
 * payment row, row 0 being the balance and row 1 the card. Each test then answers the verification
 * dialogs by their tags and checks the server's order state and the account balance. fillWallet
 * gives every test a balance of 100, one card and a server that completes charges.
 */
package com.netease.epay.sdk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.EpaySdk;
import com.netease.epay.sdk.R;
import com.netease.epay.sdk.model.HongbaoParser;
import com.netease.epay.sdk.ui.fragment.DiscountPage;
import com.netease.epay.sdk.util.DialogUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** An order paid by balance or card, verified by a password, the bank's SMS code or a fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends WalletTestBase {
    @Before
    public void fillWallet() {
        account.balance = new BigDecimal("100");
        account.addCard("工商银行", "6222020200112233");
        // Tests of failed charges turn this off themselves.
        server.setPaid(true);
    }

    private PayingActivity payWith(String orderId, int row) {
        server.addOrder(orderId, "30.00");
        PayingActivity paying = (PayingActivity) startBusiness(EpaySdk.BIZ_PAY, orderId);
        ((ListView) dialog(paying, "payChooser").findViewById(R.id.lv_payments_list)).performItemClick(null, row, row);
        return paying;
    }

    /** Types into the verification dialog under the tag and waits for the refusal. */
    private void refused(PayingActivity paying, String tag, int input, String password) {
        // Cleared first so a refusal toast left from an earlier attempt cannot satisfy the wait
        // below.
        ShadowToast.reset();
        View dialog = dialog(paying, tag);
        type(dialog, input, password);
        // Only some dialogs have a submit button; the short password dialogs are sent by typing
        // alone, as the later steps that type and then wait for the page to finish show.
        if (dialog.findViewById(R.id.btn) != null) {
            dialog.findViewById(R.id.btn).performClick();
        }
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void balancePayChecksThePasswordsAndSetsAShortOneFirst() {
        account.payPassword = "pay-pwd";
        PayingActivity paying = payWith("order-1", 0);
        refused(paying, "payPwd", R.id.et_paypwd_input_pwd, "pay-pwx");
        // The refusal leaves the page open, and tapping pay again brings the pay password dialog
        // back for a second try.
        paying.findViewById(R.id.btn_paymethod_pay_c).performClick();
        View pwd = dialog(paying, "payPwd");
        type(pwd, R.id.et_paypwd_input_pwd, "pay-pwd");
        pwd.findViewById(R.id.btn).performClick();
        // A pay password payment goes on to ask for a short password to be set, which the next
        // order then needs.
        type(dialog(paying, "paying"), R.id.et_setshorty_pwd, "135790");
        waitFor(paying::isFinishing);
        assertTrue(server.isOrderPaid("order-1"));

        // the next order: only the short password set above pays
        paying = payWith("order-2", 0);
        refused(paying, "payShorty", R.id.et_payshorty_pwd, "111111");
        assertFalse(server.isOrderPaid("order-2"));
        paying.findViewById(R.id.btn_paymethod_pay_c).performClick();
        type(dialog(paying, "payShorty"), R.id.et_payshorty_pwd, "135790");
        waitFor(paying::isFinishing);
        assertTrue(server.isOrderPaid("order-2"));
        // Two orders of 30 from a balance of 100 leave 40.
        assertEquals(0, new BigDecimal("40").compareTo(account.balance));
    }

    @Test
    public void cardThatNeedsTheShortPasswordChecksItThenPaysByTheBanksSmsCode() throws Exception {
        account.setShortPwd("123456");
        // The card's flag makes it ask for the short password before the bank's SMS code.
        account.cards.getJSONObject(0).put("isNeedShortPwd", true);
        PayingActivity paying = payWith("order-1", 1);
        refused(paying, "payShorty", R.id.et_payshorty_pwd, "111111");
        type(dialog(paying, "payShorty"), R.id.et_payshorty_pwd, "123456");
        enterSmsCode(dialog(paying, "paySms"));
        waitFor(paying::isFinishing);
        assertArrayEquals(new String[]{"000000", "支付成功"}, result);
        assertTrue(server.isOrderPaid("order-1"));
        assertEquals(0, new BigDecimal("100").compareTo(account.balance)); // the card paid
    }

    @Test
    public void chargeErrorsShowOnThePayingPage() {
        account.setShortPwd("123456");
        // With charges not completing, the paying dialog shows the bank's refusal instead of
        // closing.
        server.setPaid(false);
        PayingActivity paying = payWith("order-1", 1);
        type(dialog(paying, "payShorty"), R.id.et_payshorty_pwd, "123456");
        TextView message = (TextView) dialog(paying, "paying").findViewById(R.id.tv_progress_me);
        waitFor(() -> "支付失败，银行未扣款".equals(message.getText().toString()));

        // past the card's limit the charge ends in the error, with its code
        server.limitPerDeal = new BigDecimal("20");
        paying = payWith("order-2", 1);
        type(dialog(paying, "payShorty"), R.id.et_payshorty_pwd, "123456");
        assertEquals("超出银行卡单笔限额(050004)",
                ((TextView) dialog(paying, "errorMsg").findViewById(R.id.tv_onlymsg_msg)).getText().toString());
        assertFalse(server.isOrderPaid("order-2"));
    }

    @Test
    public void redPacketsPickedShowCheckedWhenTheListOpensAgain() throws Exception {
        PayingActivity paying = payWith("order-1", 0);
        HongbaoParser.parseHongbaos(new JSONArray("[{\"id\":\"h1\",\"name\":\"A\",\"amount\":\"5\"},{\"id\":\"h2\",\"name\":\"B\",\"amount\":\"3\"}]"));
        // Two packets are parsed after the order opens; row 1 of the page is h2.
        DialogUtil.show(DiscountPage.create(), "discountFrag", paying);
        ((ListView) dialog(paying, "discountFrag").findViewById(R.id.lvDiscount)).performItemClick(null, 1, 1);
        // A new page is shown under the same tag, and idling the main looper lets it build its
        // view, which sets its checks from HongbaoParser.
        DialogUtil.show(DiscountPage.create(), "discountFrag", paying);
        shadowOf(paying.getMainLooper()).idle();
        ListView list = (ListView) dialog(paying, "discountFrag").findViewById(R.id.lvDiscount);
        assertTrue(list.isItemChecked(1));
        // The second tap puts h2 back, so no id is left picked.
        list.performItemClick(null, 1, 1);
        assertFalse(list.isItemChecked(1));
        assertEquals(0, HongbaoParser.getSelectedIds().length());
    }

    @Test
    public void fingerprintPaysOnlyOnceTheSensorKnowsTheFinger() {
        account.fingerprintPay = true;
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // Hardware present with one enrolled fingerprint lets the fingerprint dialog open for the
        // balance payment.
        sensor.setDefaultFingerprints(1);
        PayingActivity paying = payWith("order-1", 0);
        TextView message = (TextView) dialog(paying, "payFinger").findViewById(R.id.tvFinger);
        // A failed match only updates the dialog's message, leaving the order unpaid and the
        // dialog waiting.
        sensor.authenticationFails();
        assertEquals("指纹不匹配，请重试", message.getText().toString());
        assertFalse(server.isOrderPaid("order-1"));

        sensor.authenticationSucceeds();
        waitFor(paying::isFinishing);
        assertTrue(server.isOrderPaid("order-1"));
        // One order of 30 from 100 leaves 70.
        assertEquals(0, new BigDecimal("70").compareTo(account.balance));
    }
}
