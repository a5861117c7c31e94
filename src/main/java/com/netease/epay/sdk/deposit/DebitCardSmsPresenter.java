/*
 * Adds a debit card in two requests that share quickPayId: refresh asks the server to sign the
 * card number and send an SMS code, and submitCode sends that code together with the id that the
 * sign reply gave.
 */
package com.netease.epay.sdk.deposit;

import android.content.Intent;

import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.ui.activity.AddCard3SmsActivity;

/**
 * Adds a debit card: the bank sends an SMS code when the card is signed, and the code confirms it.
 */
public class DebitCardSmsPresenter extends AddCardSmsPresenter {
    /**
     * Stays null until a successful sign reply sets it through AddCardListener.
     */
    String quickPayId;

    public DebitCardSmsPresenter(AddCard3SmsActivity activity) {
        super(activity);
    }

    @Override
    public String parseResult(Intent data) {
        cardNo = data.getStringExtra("cardNo");
        // Only the last four digits are shown; a number shorter than four, such as "123", is shown
        // whole because the start index is clamped at 0.
        return "验证码将发送至尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4)) + "的银行卡预留手机";
    }

    @Override
    public void refresh() {
        BaseRequest request = new BaseRequest(true, true);
        request.addParam("cardNo", cardNo);
        request.startRequest("sign_card.htm", new AddCardListener(this, activity, false));
    }

    @Override
    public void submitCode(String code) {
        activity.showLoading("");
        BaseRequest request = new BaseRequest(true, true);
        request.addParam("quickPayId", quickPayId);
        request.addParam("authcode", code);
        request.startRequest("confirm_sign_card.htm", new AddCardListener(this, activity, true));
    }

    @Override
    public void cancel() {
        activity.finish();
    }
}
