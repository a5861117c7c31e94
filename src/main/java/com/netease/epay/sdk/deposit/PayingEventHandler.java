/*
 * Callback for the paying activity that chooses which verification page to open and reacts to
 * result and close events. dispatchPayMethod reads CoreSettings.payMethod and PayInfo flags: a
 * value of -2 or less opens the chooser, an enabled fingerprint first fetches a public key through
 * PayKeyResponseListener, and otherwise balance and card payments go to short-password,
 * full-password or SMS pages. onPayEvent finishes the activity only on code 060007.
 */
package com.netease.epay.sdk.deposit;

import android.app.Activity;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.core.PayInfo;
import com.netease.epay.sdk.event.CloseEvent;
import com.netease.epay.sdk.event.ResultEvent;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.DeviceInfoRequest;
import com.netease.epay.sdk.ui.activity.PayingActivity;
import com.netease.epay.sdk.ui.activity.PayingCallback;
import com.netease.epay.sdk.ui.fragment.ChooserPage;
import com.netease.epay.sdk.ui.fragment.PwdPage;
import com.netease.epay.sdk.ui.fragment.ShortPayView;
import com.netease.epay.sdk.ui.fragment.SmsPayView;
import com.netease.epay.sdk.util.ActivityHelper;
import com.netease.epay.sdk.util.DialogUtil;

public class PayingEventHandler implements PayingCallback {

    PayingActivity activity;

    public PayingEventHandler(PayingActivity activity){
        this.activity = activity;
    }

    @Override
    public void dispatchPayMethod() {
        // This covers -100 too, so that value reaches the chooser before any verification page.
        if (CoreSettings.payMethod <= -2) {
            DialogUtil.show(ChooserPage.create(), "payChooser", activity);

        } else {
            //启用指纹功能，跳转指纹密码验证界面
            if (PayInfo.fingerprintEnabled) {
                activity.showLoading("");
                BaseRequest request = new DeviceInfoRequest(true, false);
                // Loading stays visible until PayKeyResponseListener hides it and opens the next
                // page.
                request.startRequest("get_ewallet_public_key.htm", new PayKeyResponseListener(this, activity));

            } else {
                if (CoreSettings.payMethod == -1) {
                    //余额支付，进入余额短密、余额密码或短信验证
                    if (PayInfo.hasShortPwd) {
                        DialogUtil.show(ShortPayView.create(), "payShorty", activity);
                    } else {
                        // A balance payer without a short password gets the full password page
                        // only when userType is NATURAL; for example userType NOT_ACTIVE goes to
                        // SMS.
                        if ("NATURAL".equals(PayInfo.userType)) {
                            DialogUtil.show(PwdPage.create(), "payPwd", activity);
                        } else {
                            DialogUtil.show(SmsPayView.create(), "paySms", activity);
                        }
                    }

                } else {
                    // Card payments (payMethod 0 or above) never reach the full password page.
                    if (PayInfo.hasShortPwd) {
                        DialogUtil.show(ShortPayView.create(), "payShorty", activity);
                    } else {
                        DialogUtil.show(SmsPayView.create(), "paySms", activity);
                    }
                }
            }
        }
    }

    @Override
    public void onPayEvent(ResultEvent event) {
        if ("060007".equals(event.code)) {
            ActivityHelper.setPayResult(activity, true);
            activity.finish();

        } else if ("060006".equals(event.code)) {
            // Records a failed result but keeps the activity open, unlike 060007.
            ActivityHelper.setPayResult(activity, false);
        } else {
            // Any other code is shown as an error dialog with the event's code and message.
            DialogUtil.showError(activity, event.code, event.message);
        }
    }

    @Override
    public void onPayClosed(CloseEvent event) {
        if (event.shouldFinish) {
            activity.finish();
        }
    }

    @Override
    public void onBack() {
        DialogUtil.back((Activity) activity);
    }
}
