/*
 * Shows the step after a pay. When CoreSettings.payState is 902 it asks for a new six-digit short
 * password; otherwise it shows progress and starts the PayProcessPresenter at once. The typed
 * password is encoded into a request stored in CoreSettings.shortPwdSetRequest before the
 * presenter starts. Cancelling the dialog and reply errors both go to the presenter, and showError
 * puts a hint on the page and in a toast.
 */
package com.netease.epay.sdk.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.deposit.PayBasePresenter;
import com.netease.epay.sdk.deposit.PayProcessPresenter;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.JsonResponse;
import com.netease.epay.sdk.net.ShortPwdFactorResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.PasswordEncoder;
import com.netease.epay.sdk.util.ToastUtil;

/**
 * The step that follows a pay: setting the short password first (state 902), then the charge.
 */
public class PayingView extends DialogFragment implements TextWatcher {
    private PayBasePresenter presenter;
    private TextView messageView;

    public static DialogFragment create() {
        return new PayingView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created before the layout choice so both branches, the text watcher and
        // onCancel can use it.
        presenter = new PayProcessPresenter(this);
        if (CoreSettings.payState == 902) {
            View root = inflater.inflate(R.layout.epaysdk_frag_set_shorty, container, false);
            messageView = (TextView) root.findViewById(R.id.tv_setshorty_desc);
            messageView.setText("设置6位数字短密码，下次支付更便捷");
            ((EditText) root.findViewById(R.id.et_setshorty_pwd)).addTextChangedListener(this);
            // In this branch start waits for six characters; in the other branch it runs right
            // away.
            return root;
        }
        View root = inflater.inflate(R.layout.epaysdk_actv_progress, container, false);
        messageView = (TextView) root.findViewById(R.id.tv_progress_me);
        presenter.start();
        return root;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs each time the text reaches exactly 6 characters, so deleting one character and
        // typing another starts the presenter again with a new request.
        if (s.length() == 6) {
            BaseRequest request = new BaseRequest(true, true);
            request.addParam("shortPwd", new PasswordEncoder().encode(s.toString()));
            request.addParam("shortPwdEncodeFactor", ShortPwdFactorResponse.buildShortPwdEncodeFactor());
            // The request is kept in the shared CoreSettings before start is called, not passed to
            // start directly.
            CoreSettings.shortPwdSetRequest = request;
            presenter.start();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel by the back key or an outside touch reaches the presenter after the dialog's
        // own handling.
        super.onCancel(dialog);
        presenter.onCancel();
    }

    public void showLoading(String text) {
        ((BaseActivity) getActivity()).showLoading(text);
    }

    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    /** A reply's error, which the presenter shows on this page or passes on as the result. */
    public void onError(JsonResponse response) {
        presenter.onError(response);
    }

    public void showError(String hint) {
        // messageView is set in both layouts, so the hint shows whichever layout is in use.
        messageView.setText(hint);
        ToastUtil.show(getActivity(), hint);
    }
}
