package com.netease.epay.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.util.DialogUtil;

/**
 * Asks for the fingerprint that signs the pay with the wallet's public key; the short password
 * is the way out when the sensor can't be used.
 */
public class FingerprintPage extends PayDialog implements View.OnClickListener {
    public static DialogFragment create(String publicKey) {
        FingerprintPage page = new FingerprintPage();
        Bundle args = new Bundle();
        args.putString("publicKey", publicKey);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_pay_finger, container, false);
        ((TextView) root.findViewById(R.id.tvFinger)).setText("请验证指纹");
        root.findViewById(R.id.btnFinger).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.show(ShortPayView.create(), "payShorty", getActivity());
        dismiss();
    }
}
