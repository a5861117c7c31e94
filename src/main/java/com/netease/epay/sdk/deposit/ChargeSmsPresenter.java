/*
 * Drives SMS verification for a charge: requestCode asks the server to send a code for the current
 * card and charge amount, the shared ChargeAuthcodeListener writes chargeId and oriMerchSeq back
 * into this presenter, and submitCode packs those with the typed code into the parameters handed
 * to the SMS view. requestCode must therefore succeed before submitCode carries usable ids.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.core.PayInfo;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.fragment.SmsCodeCallback;
import com.netease.epay.sdk.ui.fragment.SmsPayView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeSmsPresenter implements SmsCodeCallback {

    SmsPayView view;

    /**
     * Null until a code request succeeds; JSONObject.put drops a key whose value is null, so
     * submitting earlier sends no chargeId or oriMerchSeq.
     */
    String chargeId, oriMerchSeq;

    private IOnResponseListener responseListener = new ChargeAuthcodeListener(this);

    public ChargeSmsPresenter(SmsPayView sms){
        view = sms;
    }

    @Override
    public void cancel() {
        view.close();
    }

    @Override
    public void submitCode(String code) {
        JSONObject params = new JSONObject();
        try {
            params.put("challengeType", "sms");
            params.put("payMethod", "quickpay");
            params.put("chargeId", chargeId);
            params.put("oriMerchSeq", oriMerchSeq);
            params.put("authcode", code);
            params.put("hasShortPwd", PayInfo.hasShortPwd);
            params.put("bizType", "charge");
            params.put("chargeAmount", PayInfo.chargeAmount);

            view.submit(params);
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and view.submit is not called, so nothing
            // is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void requestCode() {
        BaseRequest request = new BaseRequest(true, true);
        request.addParam("cardId", AppState.getCardId(CoreSettings.payMethod));
        request.addParam("chargeAmount", PayInfo.chargeAmount);

        // The listener is built without an activity, so the view's activity is attached here
        // before each request.
        responseListener.setActivity((BaseActivity) view.getActivity());
        request.startRequest("send_charge_authcode.htm", responseListener);
    }
}
