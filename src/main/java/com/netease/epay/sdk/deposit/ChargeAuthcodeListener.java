/*
 * Handles the reply to a charge SMS-code request by storing the returned chargeId and oriMerchSeq
 * on the owning ChargeSmsPresenter, whose later code submission sends them back; on failure it
 * shows a prompt and toasts the server's error message.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.net.ChargeResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.util.ToastUtil;

class ChargeAuthcodeListener extends IOnResponseListener {

    final ChargeSmsPresenter owner;

    ChargeAuthcodeListener(ChargeSmsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void response(String jsonString) {
        ChargeResponse response = new ChargeResponse(jsonString);
        if (response.isSuccess()) {
            // The ids are written only on success, so a failed request leaves any earlier ids in
            // place.
            owner.chargeId = response.chargeId;
            owner.oriMerchSeq = response.oriMerchSeq;

            owner.view.showMessage("已发送至:" + AppState.getCardMask(CoreSettings.payMethod));
        } else {
            owner.view.showMessage("请先获取验证码");
            ToastUtil.show(owner.view.getActivity(), response.errorMessage);
        }
    }
}
