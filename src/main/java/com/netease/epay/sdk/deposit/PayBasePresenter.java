/*
 * Base of the paying page's presenters: each drives the PayingView it is given, and must start the
 * pay, handle a failed reply and handle the user's cancel.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.net.JsonResponse;
import com.netease.epay.sdk.ui.fragment.PayingView;

/** The presenter of the paying page. */
public abstract class PayBasePresenter {
    final PayingView view;

    public PayBasePresenter(PayingView view) {
        this.view = view;
    }

    public abstract void start();

    public abstract void onError(JsonResponse response);

    public abstract void onCancel();
}
