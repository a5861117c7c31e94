/*
 * Handles the result of the UnionPay order request made by UpPayPage.requestOrder. On success it
 * hands the returned order text to the UnionPay payment activity, at most once per page. On
 * failure it picks one of three dialogs, and each dialog is wired to a small listener that either
 * requests the order again or finishes the page. Those listeners reach the page and the dialog
 * through this object's fields.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

class UpPayCallback implements ResultCallback<TextResponse> {
    final UpPayPage page;
    final ConfirmDialog dialog;

    UpPayCallback(UpPayPage page, ConfirmDialog dialog) {
        this.page = page;
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(ErrorType errorType, String message) {
        // Token expiry is checked before ERR_RETRY. The alert's only button ends the page as a
        // cancel.
        if (errorType.isTokenExpired()) {
            this.dialog.showAlert(
                    page.resources.getString(R.string.netease_mpay__login_login_failed_token_expired),
                    page.resources.getString(R.string.netease_mpay__mpay_confirm_sure),
                    new TokenExpiredListener(this)
            );
            return;
        } else if (ErrorType.ERR_RETRY == errorType) {
            // A retryable error offers two choices: refresh requests the order again, and the
            // return-to-game button finishes with error 2. The game-specific label comes from
            // AccountTextUtils using the page's session token.
            this.dialog.showConfirm(
                    message,
                    page.resources.getString(R.string.netease_mpay__pay_act_refresh),
                    new RetryPayListener(this),
                    AccountTextUtils.getGameStringDefault(page.activity, page.sessionToken, R.string.netease_mpay__return_game),
                    new RefreshCancelListener(this),
                    false);
        } else {
            this.dialog.showAlert(
                    message,
                    AccountTextUtils.getGameStringDefault(page.activity, page.sessionToken, R.string.netease_mpay__return_game),
                    new ReturnGameListener(this)
            );
        }
    }

    @Override
    public void onSuccess(TextResponse tr) {
        // payStarted is set before the launch and is never cleared in the shown code. A later
        // success, such as one from a refreshed order, therefore never opens a second payment
        // screen.
        if (!page.payStarted) {
            page.payStarted = true;
            try {
                String data = tr.text;
                // AppConfig.testEnabled selects the mode string passed to the UnionPay SDK: 01
                // when testing is on, 00 otherwise.
                String yinTestCode = AppConfig.testEnabled ? "01" : "00";

                UPPayAssistEx.startPayByJAR(page.activity, PayActivity.class, null, null,
                        data, yinTestCode);
            } catch (Exception e) {
                // If the launch throws, payStarted stays true, so no later success tries again.
                // This alert's button finishes the page with error code 2.
                this.dialog.showAlert(
                        page.resources.getString(R.string.netease_mpay__uppay_err_open_failed),
                        page.resources.getString(R.string.netease_mpay__uppay_err_confirm),
                        new UpPayErrorListener(this)
                );
            }
        }
    }
}
