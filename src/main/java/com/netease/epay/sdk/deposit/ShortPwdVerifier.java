/*
 * Verifies a short password typed on ShortPayView. When AppState says the current pay method needs
 * it, the encoded password goes to validate_pwd.htm and the reply is handled by
 * ShortPwdVerifyListener; otherwise the encoded password is packed at once into a paypwd challenge
 * for an order and handed to the view to submit.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.ShortPwdFactorResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.fragment.PwdVerifyCallback;
import com.netease.epay.sdk.ui.fragment.ShortPayView;
import com.netease.epay.sdk.util.PasswordEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortPwdVerifier implements PwdVerifyCallback {

    /**
     * Created in the constructor without an activity; verifyPassword attaches the view's activity
     * before each request.
     */
    private IOnResponseListener responseListener;

    ShortPayView view;

    public ShortPwdVerifier(ShortPayView dialog){
        responseListener = new ShortPwdVerifyListener(this);
        view = dialog;
    }

    private void sendPayWithPwd(String result) {
        JSONObject params = new JSONObject();
        try {
            // Only card methods, index 0 or above, add quickPayId; balance (-1) sends none.
            if (CoreSettings.payMethod >= 0) {
                params.put("quickPayId", AppState.getCardId(CoreSettings.payMethod));
            }

            params.put("challengeType", "paypwd");
            params.put("shortPwdEncodeFactor", ShortPwdFactorResponse.buildShortPwdEncodeFactor());
            params.put("payPwd", result);
            // Unlike PayPasswordSubmitter, hasShortPwd is true here and the short-password encode
            // factor is included.
            params.put("hasShortPwd", true);
            params.put("bizType", "order");

            view.submit(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void verifyPassword(String pwd) {
        if (AppState.isShortPwdNeeded(CoreSettings.payMethod)) {
            view.showLoading("短密验证中");
            BaseRequest request = new BaseRequest(true, true);
            request.addParam("password", new PasswordEncoder().encode(pwd));

            responseListener.setActivity((BaseActivity) view.getActivity());
            request.startRequest("validate_pwd.htm", responseListener);

        } else {
            // Both branches encode with a new PasswordEncoder before the password leaves this
            // class.
            String result = new PasswordEncoder().encode(pwd);
            sendPayWithPwd(result);
        }
    }

}
