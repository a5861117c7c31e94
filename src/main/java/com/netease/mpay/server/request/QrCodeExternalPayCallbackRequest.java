/*
 * Reports the outcome of an external payment tied to a QR-code session. When buildParams assembles
 * its three post pairs, convertPayStatus maps the caller's pay status to the code that is sent.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class QrCodeExternalPayCallbackRequest extends ApiRequest {

    String sessionId;
    String orderId;
    int payStatus;

    public QrCodeExternalPayCallbackRequest(final String sessionId, final String orderId, final int payStatus) {
        super(1, "/api/qrcode/external_pay_callback");
        this.sessionId = sessionId;
        this.orderId = orderId;
        this.payStatus = payStatus;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Maps 0 to 1, both 1 and 4 to 2, and every other value, negatives included, to 3. For
     * example, a payStatus of 4 is sent as the string "2".
     */
    int convertPayStatus(final int payStatus) {
        switch (payStatus) {
            case 0:
                return 1;
            case 1:
            case 4:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    protected ArrayList<NameValuePair> buildParams(final Context context) {
        ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new NameValuePair("", sessionId));
        postData.add(new NameValuePair("", orderId));
        // The mapping runs at build time, so the field keeps the raw status given to the
        // constructor.
        postData.add(new NameValuePair("", String.valueOf(convertPayStatus(payStatus))));
        return postData;
    }
}
