/*
 * Handles the reply to the charge request sent by PayProcessPresenter: it hides loading and passes
 * the response to a PayFlowHandler, which, unlike PayRequestListener's handler, also receives the
 * paying view.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.OrderResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;

class PayResponseListener extends IOnResponseListener {

    final PayProcessPresenter owner;

    PayResponseListener(PayProcessPresenter owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void response(String jsonString) {
        OrderResponse response = new OrderResponse(jsonString);

        owner.view.hideLoading();

        PayFlowHandler handler = new PayFlowHandler(this);
        handler.handle(response, (BaseActivity) owner.view.getActivity(), null, owner.view);
    }
}
