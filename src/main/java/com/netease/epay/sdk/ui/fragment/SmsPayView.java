/*
 * Builds the dialog that takes an SMS verification code. A ChargeSmsPresenter is created with each
 * view and asks for a code as soon as the view exists, so the first SMS goes out with no tap. The
 * send button asks again, and any other registered click submits the typed code. The presenter
 * reports back through showMessage and close.
 */
package com.netease.epay.sdk.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.deposit.ChargeSmsPresenter;
import com.netease.epay.sdk.event.CloseEvent;

import de.greenrobot.event.EventBus;

/**
 * Verifies a pay by the SMS code sent for the card.
 */
public class SmsPayView extends PayDialog implements View.OnClickListener {
    private SmsCodeCallback presenter;
    private TextView messageView;
    private EditText codeInput;

    public static DialogFragment create() {
        return new SmsPayView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_paysms, container, false);
        presenter = new ChargeSmsPresenter(this);
        messageView = (TextView) root.findViewById(R.id.tvTips);
        codeInput = (EditText) root.findViewById(R.id.et_input_sms);
        root.findViewById(R.id.btn_send_sms).setOnClickListener(this);
        root.findViewById(R.id.btn).setOnClickListener(this);
        // Runs last in onCreateView, after both views and listeners are set, so showMessage has a
        // view to write to.
        presenter.requestCode();
        return root;
    }

    @Override
    public void onClick(View v) {
        // The two registered views are told apart by id, so every id other than btn_send_sms
        // counts as submit.
        if (v.getId() == R.id.btn_send_sms) {
            presenter.requestCode();
        } else {
            presenter.submitCode(codeInput.getText().toString());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or a touch outside cancels the dialog, so the presenter hears of it and can end the
        // flow.
        presenter.cancel();
    }

    /**
     * Valid only after onCreateView, which sets messageView.
     */
    public void showMessage(String text) {
        messageView.setText(text);
    }

    /** Back to the pay form; a deposit or withdrawal has no form to go back to. */
    public void close() {
        // Dismissed before the event is posted, so a subscriber that reacts to it no longer finds
        // this dialog open.
        dismiss();
        EventBus.getDefault().post(new CloseEvent(CoreSettings.bizType == 2 || CoreSettings.bizType == 3));
    }
}
