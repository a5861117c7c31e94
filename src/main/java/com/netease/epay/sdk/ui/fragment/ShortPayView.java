/*
 * Builds the dialog that takes the six-digit short password. Verification starts by itself from
 * the text watcher, with no submit button, and the verifier is a ShortPwdVerifier bound to this
 * dialog. The one clickable link swaps this dialog for PwdPage.
 */
package com.netease.epay.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.deposit.ShortPwdVerifier;
import com.netease.epay.sdk.util.DialogUtil;

/**
 * Verifies a pay by the 6-digit short password; the full pay password is the other way.
 */
public class ShortPayView extends PayDialog implements TextWatcher, View.OnClickListener {
    private PwdVerifyCallback verifier;

    public static DialogFragment create() {
        return new ShortPayView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_payshorty, container, false);
        // Set before the listener is added, so afterTextChanged never finds it null.
        verifier = new ShortPwdVerifier(this);
        ((EditText) root.findViewById(R.id.et_payshorty_pwd)).addTextChangedListener(this);
        root.findViewById(R.id.tvUsePwd).setOnClickListener(this);
        return root;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check is for exactly six, so each edit that brings the text to six characters starts
        // another verification.
        if (s.length() == 6) {
            verifier.verifyPassword(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
        // Shown before dismiss, while the fragment still has its activity, because DialogUtil.show
        // returns at once for a null activity.
        DialogUtil.show(PwdPage.create(), "payPwd", getActivity());
        dismiss();
    }
}
