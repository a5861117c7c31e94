// Stand-in for the UnionPay SDK's pay activity (com.unionpay.uppay.PayActivity), a billing service: it answers "cancel" (not paid) unless a test's own call has set payments paid, and "fail" without a transaction number.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PayActivity extends Activity {
    private static volatile boolean paid;

    /** Only a test calls this: from now on payments are taken (true) or not (false). */
    public static void setPaid(boolean paid) {
        PayActivity.paid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = TextUtils.isEmpty(getIntent().getStringExtra("tn")) ? "fail" : paid ? "success" : "cancel";
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}
