/*
 * Runs the fingerprint step of a pay. If the sensor exists and has enrolled fingers,
 * authentication starts when the view is built and is cancelled when the view is destroyed;
 * otherwise the page only shows the fallback text. On a recognized finger, pay encrypts the
 * session id with the RSA public key from the arguments and submits it as the pay password through
 * PayDialog.submit. The button switches to the short-password dialog at any time.
 */
package com.netease.epay.sdk.ui.fragment;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.CoreConfig;
import com.netease.epay.sdk.util.DialogUtil;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Asks the fingerprint sensor; once it knows the finger, the pay is signed with the wallet's
 * public key. The short password is the way out when the sensor can't be used.
 */
public class FingerprintPage extends PayDialog implements View.OnClickListener {
    private TextView messageView;
    private CancellationSignal cancel;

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
        messageView = (TextView) root.findViewById(R.id.tvFinger);
        root.findViewById(R.id.btnFinger).setOnClickListener(this);
        FingerprintManager sensor = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        // A missing service, missing hardware or no enrolled finger each leave cancel null, so
        // onDestroyView has nothing to cancel.
        if (sensor == null || !sensor.isHardwareDetected() || !sensor.hasEnrolledFingerprints()) {
            messageView.setText("指纹不可用，请使用密码支付");
        } else {
            messageView.setText("请验证指纹");
            cancel = new CancellationSignal();
            // No crypto object and no handler are passed, so the listener's callbacks arrive on
            // the main thread's looper.
            sensor.authenticate(null, cancel, 0, new FingerprintListener(this), null);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (cancel != null) {
            cancel.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The short-password dialog is shown before this one is dismissed, while getActivity still
        // returns the host.
        DialogUtil.show(ShortPayView.create(), "payShorty", getActivity());
        dismiss();
    }

    void showMessage(CharSequence text) {
        messageView.setText(text);
    }

    /** The sensor knew the finger: the session, encrypted with the public key, verifies the pay. */
    void pay() {
        try {
            // The cipher uses PKCS#1 v1.5 padding. The key must be a Base64-encoded X.509 public
            // key, and any decoding or key error lands in the catch below.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(getArguments().getString("publicKey"), Base64.DEFAULT))));
            JSONObject params = new JSONObject();
            params.put("challengeType", "fingerprint");
            // NO_WRAP keeps the Base64 text on one line for the JSON value.
            params.put("payPwd", Base64.encodeToString(cipher.doFinal(CoreConfig.sessionId.getBytes("UTF-8")), Base64.NO_WRAP));
            params.put("hasShortPwd", false);
            params.put("bizType", "order");
            submit(params);
        } catch (Exception e) {
            // A failure only changes the message: nothing is submitted and the page stays open.
            showMessage("指纹支付失败，请使用密码支付");
        }
    }
}
