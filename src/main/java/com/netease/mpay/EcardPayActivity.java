package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.MobileTask;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.webview.BaseActivityPresenter;

/**
 * E-card balance pay (action "ecard"): the server's pay page for the order ("0"), in the web-page
 * runner. The page's calls end it with ResultSetter codes: pay failed is a refusal, cancel gives
 * the cashier back, and a closed window, once the page was shown, ends paid when the server says
 * the order is, else with the outcome unknown.
 */
public class EcardPayActivity extends BaseActivityPresenter {
    ResultSetter resultSetter;

    public EcardPayActivity(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected PresenterArgs parseArgs(Intent intent) {
        return new PresenterArgs(intent.getStringExtra("5"), intent.getStringExtra("user_type"),
                (MpayConfig) intent.getSerializableExtra("10"));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        resultSetter = new ResultSetter(activity);
        String orderId = activity.getIntent().getStringExtra("0");
        // A missing order id ends the page before the title is set or any task starts.
        if (orderId == null) {
            resultSetter.finishWithError(2);
            return;
        }
        setTitle(activity.getString(R.string.netease_mpay__ecard_title));
        getPresenter().startTask(new MobileTask(activity, args.gameId, args.userType, MobileTask.Action.ECARD_PAY)
                .setTarget(orderId));
    }

    // without a page shown (its address failed) nothing can have been paid; else the server says
    @Override
    public void closeWindow() {
        if (pageView == null) {
            resultSetter.finishWithState(2);
        } else {
            // The Runnable runs when the server does not report the order as paid, and gives error
            // 2.
            new PayChannels.PaidCheck(activity, args.gameId, args.userType, activity.getIntent().getStringExtra("0"), new Runnable() {
                @Override
                public void run() {
                    resultSetter.finishWithError(2);
                }
            }).execute();
        }
    }

    @Override
    public boolean onCancel() {
        activity.finish();
        return true;
    }

    @Override
    public void onPayFailed() {
        resultSetter.finishWithState(2);
    }
}
