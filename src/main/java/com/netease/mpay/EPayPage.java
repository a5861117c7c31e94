/*
 * Shows a spinner while EpayPayTask opens the order's wallet payment on the server, then passes
 * the returned token and order id to EpaySdk.start. The wallet's answer goes to WalletCallback,
 * which ends the page through ResultSetter. If the server call fails, an alert is shown, and the
 * page ends only when its button is pressed. Both callbacks use the resultSetter that onPostCreate
 * creates, so they depend on that call having run first.
 */
package com.netease.mpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.animation.AnimationUtils;

import com.dodola.rocoo.Hack;
import com.netease.epay.sdk.EpaySdk;
import com.netease.mpay.server.response.EpayPayResponse;
import com.netease.mpay.task.EpayPayTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

/**
 * Wallet pay (action "epay"): the server opens the wallet payment for the order, then the wallet
 * part pays it and its answer becomes this page's result (ResultSetter codes; the user leaving
 * the wallet is a cancel). Extras as the other channel pages': "5", "user_type", "10", "3", "0".
 */
public class EPayPage extends BaseActivity {
    ResultSetter resultSetter;

    public EPayPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Created before any other step so that the early error return below and both callbacks
        // can end the page through it.
        resultSetter = new ResultSetter(activity);
        Intent intent = activity.getIntent();
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("10");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        setTitle(activity.getString(R.string.netease_mpay__epay_title));
        activity.setContentView(R.layout.netease_mpay__loading);
        activity.findViewById(R.id.netease_mpay__loading_background).startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.netease_mpay__loading_rotate));
        // Both "3" and "0" go into EpayPayTask. If either is missing, the page ends at once with
        // error 2 and no request is sent.
        if (intent.getStringExtra("3") == null || intent.getStringExtra("0") == null) {
            resultSetter.finishWithError(2);
            return;
        }
        new EpayPayTask(activity, intent.getStringExtra("5"), intent.getStringExtra("user_type"),
                intent.getStringExtra("3"), intent.getStringExtra("0"), new PayCallback()).execute();
    }

    class PayCallback implements ResultCallback {
        @Override
        public void onSuccess(Object result) {
            EpayPayResponse response = (EpayPayResponse) result;
            // The server may answer after the page is gone. Skipping here keeps the wallet from
            // being started for a destroyed page.
            if (isDestroyed()) {
                return;
            }
            EpaySdk.start(activity, EpaySdk.BIZ_PAY, response.token, response.orderId, new WalletCallback());
        }

        @Override
        public void onError(ErrorType errorType, String message) {
            if (isDestroyed()) {
                return;
            }
            // Captured as final so the dialog's click handler, which runs later, picks the same
            // outcome as the message that was shown.
            final boolean expired = errorType.isTokenExpired();
            // The page stays open until the alert's button is pressed. An expired token then ends
            // as a cancel and any other error as error 2.
            new ConfirmDialog(activity).showAlert(expired ? activity.getString(R.string.netease_mpay__login_login_failed_token_expired) : message,
                    activity.getString(R.string.netease_mpay__mpay_confirm_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (expired) {
                                resultSetter.finishWithCancel();
                            } else {
                                resultSetter.finishWithError(2);
                            }
                        }
                    });
        }
    }

    // the wallet's answer: "000000" paid, "-100" the user left it, else its error code
    class WalletCallback implements EpaySdk.Callback {
        @Override
        public void onResult(String code, String message) {
            if ("000000".equals(code)) {
                resultSetter.finishWithSuccess();
            } else if ("-100".equals(code)) {
                resultSetter.finishWithResultCode(FragmentActivity.RESULT_CANCELED);
            } else {
                // Any other code ends here, including null, because "000000".equals(null) is
                // false.
                resultSetter.finishWithState(2);
            }
        }
    }

    // the order is being opened: back gives it up
    @Override
    public boolean canGoBack() {
        // Finishes directly rather than through ResultSetter, so no ResultSetter result is set on
        // this path.
        activity.finish();
        return true;
    }
}
