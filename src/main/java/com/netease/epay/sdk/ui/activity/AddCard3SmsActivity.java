/*
 * Runs the SMS-code step of adding a card and hands every action to a DebitCardSmsPresenter. The
 * top text comes from the presenter's parsing of the launching Intent. Both onCreate and the
 * resend button call refresh, the done button submits the typed code, and back cancels through the
 * presenter.
 */
package com.netease.epay.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.deposit.AddCardSmsPresenter;
import com.netease.epay.sdk.deposit.DebitCardSmsPresenter;

/**
 * The last step of adding a card: the SMS code the bank sent.
 */
public class AddCard3SmsActivity extends BaseActivity implements View.OnClickListener {
    private AddCardSmsPresenter presenter;
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.epaysdk_actv_addcard_sms, "添加银行卡");
        // The presenter is created before parseResult and refresh are called on it, and both
        // buttons and the back key depend on it being set.
        presenter = new DebitCardSmsPresenter(this);
        codeInput = (EditText) findViewById(R.id.et_input_sms);
        ((TextView) findViewById(R.id.tv_addcardsms_top_info)).setText(presenter.parseResult(getIntent()));
        findViewById(R.id.btn_send_sms).setOnClickListener(this);
        findViewById(R.id.btn_addcardsms_done_c).setOnClickListener(this);
        presenter.refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_sms) {
            presenter.refresh();
        } else {
            presenter.submitCode(codeInput.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen is up to the presenter's
        // cancel.
        presenter.cancel();
    }
}
