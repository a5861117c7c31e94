/*
 * Builds the dialog that takes the full pay password. onCreateView inflates the layout, creates a
 * PayPasswordSubmitter bound to this dialog, and wires the button. Each button press hands the
 * typed text, as it stands, to that submitter. ShortPayView opens this dialog under the tag
 * "payPwd" when the user switches away from the short password.
 */
package com.netease.epay.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.deposit.PayPasswordSubmitter;

/** Verifies a pay by the full pay password. */
public class PwdPage extends PayDialog implements View.OnClickListener {
    /**
     * Created anew on each onCreateView, so it belongs to the current view, never to an earlier
     * one.
     */
    private PasswordCallback submitter;
    private EditText pwdInput;

    public static DialogFragment create() {
        return new PwdPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_paypwd, container, false);
        submitter = new PayPasswordSubmitter(this);
        pwdInput = (EditText) root.findViewById(R.id.et_paypwd_input_pwd);
        root.findViewById(R.id.btn).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // An empty field is passed on as "", since no length or emptiness is checked here.
        submitter.submitPassword(pwdInput.getText().toString());
    }
}
