// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service: a payment answers "not paid" (status 6001) unless a test's own call has set payments paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Only a test calls this: from now on payments are taken (true) or not (false). */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * Pays the order the parameters describe and answers as the SDK does:
     * "resultStatus={..};memo={..};result={..}"; 4000 when there is no order to pay.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (orderInfo == null || orderInfo.length() == 0) {
            return "resultStatus={4000};memo={no order};result={}";
        }
        // Unlike Alipay's SDK, no payment screen opens; setPaid decides.
        if (!paid) {
            return "resultStatus={6001};memo={not paid};result={}";
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "}";
    }
}
