package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.QuickPayResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.util.ToastUtil;

/**
 * The replies of signing a card (the SMS went out) and of confirming it (the card is added).
 */
class AddCardListener extends IOnResponseListener {
    final DebitCardSmsPresenter owner;
    /**
     * false handles the reply to sign_card, true the reply to confirm_sign_card.
     */
    final boolean confirm;

    AddCardListener(DebitCardSmsPresenter owner, BaseActivity activity, boolean confirm) {
        super(activity);
        this.owner = owner;
        this.confirm = confirm;
    }

    @Override
    public void response(String jsonString) {
        // The loading goes away on every reply, success or not.
        activity.dismissLoading();
        QuickPayResponse response = new QuickPayResponse(jsonString);
        if (!response.isSuccess()) {
            ToastUtil.show(activity, response.errorMessage);
        } else if (confirm) {
            // the deposit screen reloads its cards
            activity.setResult(DepositWithdrawActivity.RESULT_REFRESH_CARDS);
            activity.finish();
        } else {
            // confirm_sign_card sends this id, so the sign reply has to arrive before a code is
            // submitted.
            owner.quickPayId = response.quickPayId;
            ToastUtil.show(activity, "验证码已发送");
        }
    }
}
