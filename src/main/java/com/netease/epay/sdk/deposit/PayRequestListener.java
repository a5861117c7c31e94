/*
 * Handles the reply to the first pay request sent by PayPresenter: it drops the sent request,
 * hides loading, clears the pay guide flag after a success in PAY mode and passes the response to
 * PayResultHandler.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.core.PayInfo;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.OrderResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.fragment.PayMode;

class PayRequestListener extends IOnResponseListener {

    final PayPresenter owner;

    PayRequestListener(PayPresenter owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void response(String jsonString) {
        // Only the request that carried payPwd is released; payRequest stays for PayResultHandler
        // to store.
        owner.shortPayRequest = null;
        owner.view.hideLoading();

        OrderResponse response = new OrderResponse(jsonString);

        if (response.isSuccess() && owner.view.mode == PayMode.PAY) {
            PayInfo.showPayGuide = false;
        }

        PayResultHandler handler = new PayResultHandler(this);
        handler.handle(response, (BaseActivity) owner.view.getActivity(), null, null);
    }
}
