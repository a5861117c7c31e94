package com.netease.mpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.task.McardPayTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

/**
 * Phone card pay (action "mcard"): the card's denomination, number and password, a confirmation,
 * then McardPayTask; the outcome ends the page with ResultSetter codes. Extras as the other
 * channel pages': "5", "user_type", "10", "3" the pay token, "0" the order, "9" the amount, "1"
 * the order info.
 */
public class MCardPage extends BaseActivity {
    // the steps the page goes through: the card is being typed, then confirmed and paid
    static final int STATE_EDITING = 2, STATE_CONFIRMED = 4;

    /**
     * The card's three options in the form, 1 the denomination, 2 the number, 3 the password: the
     * one selected is where the user goes on.
     */
    class CardOptions {
        /**
         * Any option other than 1 and 2, not only 3, moves focus to the password field.
         */
        void selectOption(int option) {
            if (option == 1) {
                showDenominations();
            } else {
                (option == 2 ? number : input).requestFocus();
            }
        }
    }

    String gameId;
    String userType;
    String amount;
    UserInfo account;
    int state;
    /**
     * Stays 0 until the dialog reports a pick. isInputValid and onSubmit treat 0 or less as "no
     * denomination".
     */
    int denomination;
    // the pay button, the card number and the card password
    View inputView;
    EditText number;
    EditText input;
    boolean hasInput;
    CardOptions cardOptions = new CardOptions();
    ResultSetter resultSetter;
    ConfirmDialog dialog;

    public MCardPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every switch to STATE_CONFIRMED calls pay(), so setting it twice sends the card twice.
     */
    static void updateState(MCardPage page, int state) {
        page.state = state;
        if (state == STATE_CONFIRMED) {
            page.pay();
        }
    }

    int layout() {
        return R.layout.netease_mpay__channel_mcard;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        resultSetter = new ResultSetter(activity);
        dialog = new ConfirmDialog(activity);
        gameId = intent.getStringExtra("5");
        userType = intent.getStringExtra("user_type");
        amount = intent.getStringExtra("9");
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("10");
        if (config != null) {
            // Without a config the activity keeps its own orientation.
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        // This is null when the store has no current account for the user type. showOrder, confirm
        // and pay all allow for that.
        account = new LocalAccountStore(activity, gameId).accounts().getCurrent(userType);
        setTitle(activity.getString(R.string.netease_mpay__mcard_title));
        // The views looked up from here on exist only once the layout is set, so this must precede
        // showOrder and the findViewById calls.
        activity.setContentView(layout());
        showOrder(intent);

        activity.findViewById(R.id.netease_mpay__mcard_selector_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardOptions.selectOption(1);
            }
        });
        number = (EditText) activity.findViewById(R.id.netease_mpay__mcard_card_num1);
        input = (EditText) activity.findViewById(R.id.netease_mpay__mcard_card_num2);
        ClearButtonWatcher watcher = new ClearButtonWatcher(this);
        number.addTextChangedListener(watcher);
        input.addTextChangedListener(watcher);
        input.setOnEditorActionListener(new ForwardingAction(this));
        inputView = activity.findViewById(R.id.netease_mpay__mcard_pay);
        inputView.setOnClickListener(new ActivityFinisher.SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onSubmit();
            }
        });
        // denomination is still 0 here, so the pay button starts disabled whatever the fields
        // hold.
        ActivityFinisher.setButtonEnabled(inputView, isInputValid());
    }

    // the order being paid, and what a card worth more than it leaves (accounts other than
    // e-mail ones have no balance to keep it)
    void showOrder(Intent intent) {
        ((TextView) activity.findViewById(R.id.netease_mpay__order_info)).setText(intent.getStringExtra("1"));
        ((TextView) activity.findViewById(R.id.netease_mpay__order_amount)).setText(
                amount + activity.getString(R.string.netease_mpay__order_amount_unit));
        // A missing account is treated like a non-e-mail one and gets the "other" tip.
        if (account == null || account.type != 1) {
            ((TextView) activity.findViewById(R.id.netease_mpay__mcard_pay_tips)).setText(R.string.netease_mpay__mcard_pay_tips_other);
        }
    }

    /**
     * amount comes straight from extra "9" and is null if the caller left it out.
     */
    DenominationDialog denominationDialog(DenominationDialog.OnDenominationSelectedListener listener) {
        // denominations below the order's amount are disabled
        return new DenominationDialog(activity, activity.getString(R.string.netease_mpay__mcard_selector_title), amount, null, listener);
    }

    void showDenominations() {
        denominationDialog(new DenominationDialog.OnDenominationSelectedListener() {
            @Override
            public void onSelected(int value) {
                denomination = value;
                ((TextView) activity.findViewById(R.id.netease_mpay__mcard_selector_chosen_title)).setText(
                        value + activity.getString(R.string.netease_mpay__mcard_selector_option_unit));
                // Picking a denomination changes no text field, so the text watchers don't recheck
                // the button; this call does.
                ActivityFinisher.setButtonEnabled(inputView, isInputValid());
            }
        }).show();
    }

    boolean isInputValid() {
        // isEmpty checks length only, so spaces count as typed input.
        return denomination > 0 && !TextUtils.isEmpty(number.getText()) && !TextUtils.isEmpty(input.getText());
    }

    /**
     * Points the user at what is missing, or asks to confirm the card.
     */
    void onSubmit() {
        String sure = activity.getString(R.string.netease_mpay__mpay_confirm_sure);
        // The checks run in form order, so only the first missing item is reported.
        if (denomination <= 0) {
            dialog.showAlert(activity.getString(R.string.netease_mpay__mcard_err_empty_denomination), sure, new DismissClickListener(this));
        } else if (TextUtils.isEmpty(number.getText())) {
            dialog.showAlert(activity.getString(R.string.netease_mpay__mcard_err_empty_number), sure, new Option2ClickListener(this));
        } else if (TextUtils.isEmpty(input.getText())) {
            dialog.showAlert(activity.getString(R.string.netease_mpay__mcard_err_empty_password), sure, new DismissClickListener(this));
        } else {
            confirm();
        }
    }

    // what the order leaves of the card's value is kept (e-mail accounts) or lost: the user says
    void confirm() {
        // As in showOrder, a null account gets the "other" message. The chosen denomination is
        // formatted into the text.
        int message = account != null && account.type == 1 ? R.string.netease_mpay__mcard_confirm_message_urs
                : R.string.netease_mpay__mcard_confirm_message_other;
        dialog.showConfirm(activity.getString(message, denomination), activity.getString(R.string.netease_mpay__mpay_confirm_pay),
                new Option4ClickListener(this), activity.getString(R.string.netease_mpay__mpay_cancel_pay),
                new DismissClickListener(this), true);
    }

    void pay() {
        Intent intent = activity.getIntent();
        // The number and password are read at the moment of payment. Extra "3" is the pay token
        // and "0" the order. A null account sends a null account token.
        new McardPayTask(activity, gameId, userType, number.getText().toString(), false, intent.getStringExtra("3"),
                input.getText().toString(), account == null ? null : account.token, intent.getStringExtra("0"),
                new PayListener()).execute();
    }

    class PayListener implements McardPayTask.PayListener {
        @Override
        public void onSuccess(String token) {
            // The task can finish after the page is gone; then nothing on it is touched.
            if (!isDestroyed()) {
                resultSetter.finishWithSuccess();
            }
        }

        // the card stays in the form, so the user may correct it and pay again
        @Override
        public void onError(String token, ResultCallback.ErrorType type, String message) {
            if (isDestroyed()) {
                return;
            }
            onFailed(token);
            // An expired token ends the page as cancelled once the alert is acknowledged. Any
            // other error leaves the page open.
            if (type.isTokenExpired()) {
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

    void onFailed(String token) {
    }

    @Override
    public boolean canGoBack() {
        // Back always closes the activity and reports it handled; no result is set here.
        activity.finish();
        return true;
    }
}
