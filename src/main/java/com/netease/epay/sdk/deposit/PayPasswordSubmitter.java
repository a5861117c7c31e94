/*
 * Turns a full payment password typed on PwdPage into a paypwd challenge for an order, marked as
 * having no short password, and hands the parameters back to the page to submit.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.ui.fragment.PasswordCallback;
import com.netease.epay.sdk.ui.fragment.PwdPage;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPasswordSubmitter implements PasswordCallback {

    private PwdPage view;

    public PayPasswordSubmitter(PwdPage dialog){
        view = dialog;
    }

    @Override
    public void submitPassword(String pwd) {
        JSONObject params = new JSONObject();
        try {
            params.put("challengeType", "paypwd");
            params.put("payPwd", pwd);
            params.put("hasShortPwd", false);
            params.put("bizType", "order");

            view.submit(params);
        } catch (JSONException e) {
            // If building the JSON fails, the trace is printed and nothing is submitted.
            e.printStackTrace();
        }
    }

}
