package com.netease.epay.sdk.data;

import com.netease.epay.sdk.core.PayInfo;

public class VoucherHelper {
    /** The order's voucher, when it can be used. */
    public static String getVoucherId() {
        // An unusable voucher gives "", the same as no voucher.
        return PayInfo.coupon != null && PayInfo.coupon.available ? PayInfo.coupon.id : "";
    }
}
