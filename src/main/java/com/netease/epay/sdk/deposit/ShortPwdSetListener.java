/*
 * Handles the reply to the short-password setup request sent by PayProcessPresenter.start in
 * payState 902, posting the success string event or a ResultEvent with the server's error.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.event.ResultEvent;
import com.netease.epay.sdk.net.BaseResponse;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;

import de.greenrobot.event.EventBus;

class ShortPwdSetListener extends IOnResponseListener {

    final PayProcessPresenter owner;

    ShortPwdSetListener(PayProcessPresenter owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void response(String jsonString) {
        owner.view.hideLoading();

        BaseResponse response = new BaseResponse(jsonString);
        // Both fields are reset before the outcome is checked, so success and failure alike leave
        // payState at its default and drop the stored setup request.
        CoreSettings.shortPwdSetRequest = null;
        CoreSettings.payState = CoreSettings.defaultPayState;

        if (response.isSuccess()) {
            EventBus.getDefault().post("succ_pay_paying");
        } else {
            EventBus.getDefault().post(new ResultEvent(response.errorCode, response.errorMessage));
        }
    }
}
