// Stand-in for the UnionPay SDK's entry (com.unionpay.UPPayAssistEx), a billing service: it starts the pay activity it is given, which answers in the extra "pay_result".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    // the request code the caller's onActivityResult sees
    public static final int REQUEST_CODE = 10;

    /**
     * Starts the payment of the transaction number tn; mode "00" is production, "01" test.
     * Returns 0 once the pay activity is started.
     */
    public static int startPayByJAR(Activity activity, Class payActivity, String spId, String sysProvider,
            String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
