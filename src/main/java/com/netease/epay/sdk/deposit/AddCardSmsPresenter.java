/*
 * Abstract presenter base for an add-card SMS screen: it keeps the hosting AddCard3SmsActivity and
 * the card and order fields that subclasses fill, and leaves code submission, result parsing,
 * refresh and cancel to them.
 */
package com.netease.epay.sdk.deposit;

import android.content.Intent;

import com.netease.epay.sdk.event.BaseEvent;
import com.netease.epay.sdk.ui.activity.AddCard3SmsActivity;
import com.netease.epay.sdk.view.PresenterView;

public abstract class AddCardSmsPresenter implements PresenterView {

    AddCard3SmsActivity activity;

    protected String cardNo, bankName, bankCode, holderName, phone, cardType, expiry, cvv, merchantName, orderNo;

    public AddCardSmsPresenter(AddCard3SmsActivity activity){
        this.activity = activity;
    }

    public abstract void submitCode(String code);

    public abstract String parseResult(Intent data);

    public abstract void refresh();

    public abstract void cancel();

    public void onEvent(BaseEvent event){

    }
}
