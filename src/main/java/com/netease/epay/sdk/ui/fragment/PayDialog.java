package com.netease.epay.sdk.ui.fragment;

import android.support.v4.app.DialogFragment;

import com.netease.epay.sdk.core.PayInfo;
import com.netease.epay.sdk.ui.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A verification dialog over the pay form: what the user confirmed goes to the form's pay.
 */
abstract class PayDialog extends DialogFragment {
    public void submit(JSONObject params) {
        try {
            // a deposit or withdrawal names its amount; an order's amount is known to the server
            if (PayInfo.chargeAmount != null && !params.has("chargeAmount")) {
                params.put("chargeAmount", PayInfo.chargeAmount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The form is found before dismiss, and the pay goes through its presenter, so the form
        // must be in the activity.
        PayFormView form = (PayFormView) getActivity().getSupportFragmentManager().findFragmentByTag(PayFormView.TAG);
        dismiss();
        form.presenter.submitPay(params);
    }

    public void showLoading(String text) {
        ((BaseActivity) getActivity()).showLoading(text);
    }

    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }
}
