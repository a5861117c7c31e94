/*
 * Activity page that runs a UnionPay payment. onPostCreate reads the order details from the
 * launching intent, and requestOrder fetches the pay data through UppayPayTask and UpPayCallback,
 * which opens the UnionPay screen. The result comes back in onActivityResult and is mapped to a
 * finish call on resultSetter. resources, resultSetter, sessionToken and payStarted are
 * package-visible because the callback and its dialog listeners read or set them. onPostCreate
 * therefore has to run before any of them are used.
 */
package com.netease.mpay;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.UppayPayTask;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

public class UpPayPage extends BaseActivity {
    private MpayConfig mpayConfig;

    private String appId;
    private String orderNo;
    private String userType;
    private String extraData;
    String sessionToken;

    Resources resources;
    ResultSetter resultSetter;
    /**
     * UpPayCallback sets this on its first success, so the payment screen opens at most once for
     * this page.
     */
    boolean payStarted = false;

    public UpPayPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setTitle() {
        super.setTitle(resources.getString(R.string.netease_mpay__uppay_title));
    }

    /**
     * Each call makes a fresh dialog and callback, so a refresh from the retry dialog starts a new
     * request with the current order fields.
     */
    final void requestOrder() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        new UppayPayTask(
                activity,
                sessionToken,
                userType, orderNo, extraData,
                new UpPayCallback(this, dialog)).launch();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay_result extra decides the outcome: success finishes with success, fail and cancel
        // both finish with state 2, and any other value finishes with error 2.
        if (data != null && data.getExtras() != null) {
            String str = data.getExtras().getString("pay_result");

            if (str == null) {
                resultSetter.finishWithError(2);
                return;
            }

            if (str.equalsIgnoreCase("success")) {
                //支付成功
                resultSetter.finishWithSuccess();

            } else if (str.equalsIgnoreCase("fail")) {
                //失败
                resultSetter.finishWithState(2);
            } else if (str.equalsIgnoreCase("cancel")) {
                //失败
                resultSetter.finishWithState(2);
            } else {
                resultSetter.finishWithError(2);
            }
        } else {
            // resultSetter is null until onPostCreate creates it, so this branch checks it before
            // finishing with error 2.
            if (resultSetter != null) {
                resultSetter.finishWithError(2);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        activity.setContentView(R.layout.netease_mpay__login_web_page);
        resources = activity.getResources();
        resultSetter = new ResultSetter(activity);
        Intent itt = activity.getIntent();
        mpayConfig = (MpayConfig) itt.getSerializableExtra("10");
        // Screen orientation is applied only when a config was passed in the intent.
        if (mpayConfig != null) {
            LoginTypeChecker.setScreenOrientation(activity, mpayConfig.mScreenOrientation);
        }

        appId = itt.getStringExtra("1");
        orderNo = itt.getStringExtra("3");
        // Without an app id or an order number, the page finishes with error 2 before setting its
        // title and never requests an order.
        if (appId == null || orderNo == null) {
            resultSetter.finishWithError(2);
            return;
        }

        userType = itt.getStringExtra("user_type");
        sessionToken = itt.getStringExtra("5");
        extraData = itt.getStringExtra("0");
        setTitle();
        requestOrder();
    }

    @Override
    public boolean canGoBack() {
        // Backing out always ends the page with error 2 and reports the back press as handled.
        resultSetter.finishWithError(2);
        return true;
    }

    @Override
    public boolean onHomeClick() {
        // The home button behaves like back once the base handling has run: the page finishes with
        // error 2.
        super.onHomeClick();
        resultSetter.finishWithError(2);
        return true;
    }
}
