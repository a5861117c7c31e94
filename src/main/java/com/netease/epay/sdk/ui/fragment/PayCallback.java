/*
 * Presenter side of the pay form: cancel, drawing the form, submit, and the chooser and discount
 * pages.
 */
package com.netease.epay.sdk.ui.fragment;

import android.view.View;

import org.json.JSONObject;

public interface PayCallback {
    void onCancel();

    void onPayClick(View anchor);

    void submitPay(JSONObject params);

    void openPayChooser();

    void openDiscount();
}
