/*
 * Works as a page object over a FragmentActivity. onPostCreate creates the shared ConfirmDialog
 * and ResultSetter, builds the two-field form and wires the pay button to submit. submit checks
 * both fields, looks up the current login in the local store and starts PrepayEcardTask. The task
 * answers through DepositCallback, which either ends the page through resultSetter or keeps the
 * form and shows a dialog. submit and the callback rely on onPostCreate having run first.
 */
package com.netease.mpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.StatusResponse;
import com.netease.mpay.task.PrepayEcardTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

/**
 * Recharge with an e-card (action "recharge_ecard"): its number and password go to the server,
 * which adds the card's value to the balance; the page ends with ResultSetter codes. A card the
 * server refuses stays in the form with the server's reason.
 */
public class RechargeECardPage extends BaseActivity {
    EditText number;
    EditText password;
    ResultSetter resultSetter;
    ConfirmDialog dialog;

    public RechargeECardPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Both helpers are made here and not in the constructor, so nothing may call submit before
        // onPostCreate.
        resultSetter = new ResultSetter(activity);
        dialog = new ConfirmDialog(activity);
        // The config is read from extra "10", the key RechargePage.page writes it under; without a
        // config the screen orientation is left unchanged.
        MpayConfig config = (MpayConfig) activity.getIntent().getSerializableExtra("10");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        setTitle(activity.getString(R.string.netease_mpay__ecard_title));
        activity.setContentView(R.layout.netease_mpay__recharge_channel_ecard);
        number = (EditText) activity.findViewById(R.id.netease_mpay__ecard_card_num1);
        password = (EditText) activity.findViewById(R.id.netease_mpay__ecard_card_num2);
        activity.findViewById(R.id.netease_mpay__ecard_pay).setOnClickListener(new ActivityFinisher.SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        String sure = activity.getString(R.string.netease_mpay__mpay_confirm_sure);
        // The number is checked before the password, so with both empty only the missing-number
        // error shows; no request is sent until both have text.
        if (TextUtils.isEmpty(number.getText())) {
            dialog.showError(activity.getString(R.string.netease_mpay__ecard_err_empty_number), sure);
        } else if (TextUtils.isEmpty(password.getText())) {
            dialog.showError(activity.getString(R.string.netease_mpay__ecard_err_empty_password), sure);
        } else {
            Intent intent = activity.getIntent();
            // The game id comes from extra "5", as RechargePage.page sets it, and the same id
            // selects the account store.
            String gameId = intent.getStringExtra("5");
            String userType = intent.getStringExtra("user_type");
            // With no current login for this user type the task still runs, with a null token.
            UserInfo account = new LocalAccountStore(activity, gameId).accounts().getCurrent(userType);
            // the card, and the login whose balance it tops up
            new PrepayEcardTask(activity, gameId, userType, number.getText().toString(), password.getText().toString(),
                    account == null ? null : account.token, new DepositCallback()).execute();
        }
    }

    class DepositCallback implements ResultCallback {
        @Override
        public void onSuccess(Object result) {
            StatusResponse status = (StatusResponse) result;
            // The page may have closed while the request ran; in that case neither its dialog nor
            // its result is touched.
            if (isDestroyed()) {
                return;
            }
            // Only an ok status ends the page; otherwise the entered number and password stay, so
            // the user can correct them and pay again.
            if (status.ok) {
                resultSetter.finishWithSuccess();
            } else {
                dialog.showError(status.message, activity.getString(R.string.netease_mpay__mpay_confirm_sure));
            }
        }

        @Override
        public void onError(ErrorType errorType, String message) {
            if (isDestroyed()) {
                return;
            }
            // An expired token cannot be fixed on this form, so the alert's button cancels the
            // page; any other error only shows its message and keeps the form open.
            if (errorType.isTokenExpired()) {
                dialog.showAlert(activity.getString(R.string.netease_mpay__login_login_failed_token_expired),
                        activity.getString(R.string.netease_mpay__mpay_confirm_sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                resultSetter.finishWithCancel();
                            }
                        });
            } else {
                dialog.showError(message, activity.getString(R.string.netease_mpay__mpay_confirm_sure));
            }
        }
    }
}
