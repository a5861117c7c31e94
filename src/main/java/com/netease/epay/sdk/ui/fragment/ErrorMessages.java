/*
 * Shows a message dialog whose text and optional description come from its arguments, so they
 * survive recreation. The confirm button closes the dialog and, when the host is a
 * DeviceRegisterActivity, also backs out of that screen. buildMessage appends a code in
 * parentheses when one is given.
 */
package com.netease.epay.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.ui.activity.DeviceRegisterActivity;

/**
 * A message with one confirm button.
 */
public class ErrorMessages extends DialogFragment implements View.OnClickListener {
    private String args;

    public static ErrorMessages newInstance(String text, String desc) {
        ErrorMessages dialog = new ErrorMessages();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putString("desc", desc);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static String buildMessage(String code, String msg) {
        // For example, code "E01" with msg "Failed" gives "Failed(E01)"; an empty or null code
        // returns msg alone.
        return TextUtils.isEmpty(code) ? msg : msg + "(" + code + ")";
    }

    public void setArgs(String args) {
        this.args = args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_onlymsg, container, false);
        String text = getArguments().getString("text");
        String desc = getArguments().getString("desc");
        ((TextView) root.findViewById(R.id.tv_onlymsg_msg)).setText(TextUtils.isEmpty(desc) ? text : text + "\n" + desc);
        root.findViewById(R.id.btn_onlymsg_confirm_c).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // a failed registration leaves nothing to go back to
        if (getActivity() instanceof DeviceRegisterActivity) {
            getActivity().onBackPressed();
        }
    }
}
