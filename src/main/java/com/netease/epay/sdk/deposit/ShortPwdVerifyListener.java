/*
 * Handles the validate_pwd.htm reply for ShortPwdVerifier: it hides loading, parses the reply as
 * an OrderResponse and passes it to ShortPwdResultHandler, which opens the SMS dialog when the
 * response requires it.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.OrderResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;

class ShortPwdVerifyListener extends IOnResponseListener {

    final ShortPwdVerifier owner;

    ShortPwdVerifyListener(ShortPwdVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void response(String jsonString) {
        owner.view.hideLoading();
        OrderResponse response = new OrderResponse(jsonString);
        ShortPwdResultHandler handler = new ShortPwdResultHandler(this);
        handler.handle(response, (BaseActivity) owner.view.getActivity(), null, null);
    }
}
