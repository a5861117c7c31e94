/*
 * Adds a first card to an account that has none, in two ways. One types the number and confirms it
 * with the SMS code the server issued. The other opens the camera scan screen, feeds it one frame,
 * cancels, and types the number instead. openFillCard is shared by both: it opens the bank picker
 * popup and picks its row to reach the fill-card dialog.
 */
package com.netease.epay.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.EpaySdk;
import com.netease.epay.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A wallet without cards adds one; the scan screen opens, but without the OCR licence the number is typed. */
@RunWith(RobolectricTestRunner.class)
public class AddCardTest extends WalletTestBase {
    private View openFillCard(DepositWithdrawActivity deposit) {
        deposit.findViewById(R.id.rl_bank).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_payments_list);
        // With no cards, the popup list holds a single row, at position 0.
        list.performItemClick(null, 0, 0); // only the "add a card" row
        return dialog(deposit, "fragment_fillcard");
    }

    @Test
    public void cardAddedWithItsSmsCodeShowsOnTheDepositScreen() {
        DepositWithdrawActivity deposit = (DepositWithdrawActivity) startBusiness(EpaySdk.BIZ_DEPOSIT, null);
        assertEquals("添加储蓄卡", ((TextView) deposit.findViewById(R.id.tv_bank_type)).getText().toString());
        deposit.amountInput.setText("10");
        deposit.nextButton.performClick();
        // Without a card, pressing next only raises this toast and opens no screen.
        assertEquals("当前无卡可用，请先添加卡", ShadowToast.getTextOfLatestToast());

        View fill = openFillCard(deposit);
        type(fill, R.id.et_input_card, "6222 0202 0011 2233");
        fill.findViewById(R.id.btn_fill_next).performClick();
        Activity sms = next(deposit);
        // The server produces the SMS code off the main thread, so the test waits until it exists
        // before typing it.
        waitFor(() -> server.lastSmsCode() != null);
        type(sms.getWindow().getDecorView(), R.id.et_input_sms, server.lastSmsCode());
        sms.findViewById(R.id.btn_addcardsms_done_c).performClick();
        waitFor(sms::isFinishing);
        // The SMS screen's result goes back to the deposit screen, which then starts a refreshed
        // deposit screen that lists the new card.
        returnResult(sms, deposit);
        waitFor(() -> shadowOf(deposit).peekNextStartedActivity() != null);
        Activity refreshed = next(deposit);
        assertEquals("工商银行", ((TextView) refreshed.findViewById(R.id.tv_bank_name)).getText().toString());
    }

    @Test
    public void scanScreenOpensButRecognisesNothingWithoutTheEngineLicence() {
        DepositWithdrawActivity deposit = (DepositWithdrawActivity) startBusiness(EpaySdk.BIZ_DEPOSIT, null);
        View fill = openFillCard(deposit);
        fill.findViewById(R.id.iv_bankcard_shot).performClick();
        BankScanActivity scan = (BankScanActivity) next(deposit);
        // The holder's surface wraps a SurfaceTexture, so the camera has something to start its
        // preview on.
        scan.surfaceChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return new Surface(new SurfaceTexture(0)); // the window the system hands over
            }
        }, 0, 0, 0);
        // Half a second on the main looper lets the delayed camera open and the preview start
        // before the frame is fed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the preview settles first
        assertNotNull(scan.cameraManager.getMCamera());
        int w = scan.cameraManager.getPreviewWidth(), h = scan.cameraManager.getPreviewHeight();
        // w * h * 3 / 2 is the size of a 12-bit-per-pixel YUV preview frame; for example, 640 x
        // 480 gives 460800 bytes, all zero apart from the digits written below.
        byte[] frame = new byte[w * h * 3 / 2];
        Rect rect = scan.convertToPreviewRect(scan.finderView.getFrame());
        String number = "6217000000004455";
        // A portrait point (x, y) sits in the landscape frame at row h - 1 - x and column y. So
        // with h = 480 and rect.left = 100, digit 0 goes at row 379, byte w * 379 + centerY, and
        // each further digit goes one row up.
        for (int k = 0; k < number.length(); k++) {
            // a card number in the scan frame, where it lands once the frame is turned to portrait
            frame[w * (h - 1 - (rect.left + 1 + k)) + rect.centerY()] = (byte) number.charAt(k);
        }
        shadowOf(scan.cameraManager.getMCamera()).invokePreviewCallback(frame);
        // Runs whatever the recognition posted to the main thread before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is recognised, so the scan screen stays open instead of finishing with a number.
        assertFalse(scan.isFinishing());

        // the player gives up the scan and types the number
        scan.cancelButton.performClick();
        assertTrue(scan.isFinishing());
        type(fill, R.id.et_input_card, number);
        fill.findViewById(R.id.btn_fill_next).performClick();
        // The typed number takes the same route as in the first test, to the SMS screen.
        assertTrue(next(deposit) instanceof AddCard3SmsActivity);
    }
}
