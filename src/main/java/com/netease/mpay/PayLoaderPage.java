package com.netease.mpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.animation.AnimationUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.OrderInit;
import com.netease.mpay.task.OrderInitTask;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

/**
 * Pays a product (action "pay_loader"): starts its order on the server, then hands the order and
 * its channels to the cashier, which tells the game's callback. Extras as the cashier's, with "6"
 * the product id and "7" the channel key (the channel to pay with, or null for any).
 */
public class PayLoaderPage extends BaseActivity {
    private long callbackId;

    public PayLoaderPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        callbackId = intent.getLongExtra("2", 0);
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("10");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        setTitle(activity.getString(R.string.netease_mpay__pay_loader_title));
        activity.setContentView(R.layout.netease_mpay__loading);
        activity.findViewById(R.id.netease_mpay__loading_background).startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.netease_mpay__loading_rotate));
        new OrderInitTask(activity, intent.getStringExtra("5"), intent.getStringExtra("user_type"),
                intent.getStringExtra("6"), intent.getStringExtra("7"), new OrderCallback()).execute();
    }

    class OrderCallback implements ResultCallback {
        @Override
        public void onSuccess(Object result) {
            OrderInit order = (OrderInit) result;
            if (isDestroyed()) {
                return;
            }
            String productId = activity.getIntent().getStringExtra("6");
            Intent pay = new Intent(activity, activity.getClass()).setAction("pay")
                    .putExtras(activity.getIntent().getExtras());
            pay.putExtra("0", order.orderId);
            pay.putExtra("1", productId);
            pay.putExtra("3", productId);
            pay.putExtra("9", order.payChannels.isEmpty() ? null : ((OrderInit.PayChannel) order.payChannels.get(0)).amount);
            pay.putParcelableArrayListExtra("21", order.payChannels);
            // the cashier now owns the payment and its callback
            activity.startActivity(pay);
            activity.finish();
        }

        @Override
        public void onError(ErrorType errorType, String message) {
            if (isDestroyed()) {
                return;
            }
            new ConfirmDialog(activity).showAlert(message, activity.getString(R.string.netease_mpay__mpay_confirm_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PayPage.finishPayment(activity, callbackId, PayPage.ERROR);
                        }
                    });
        }
    }

    // the order is on its way: back gives it up
    @Override
    public boolean canGoBack() {
        PayPage.finishPayment(activity, callbackId, PayPage.CANCELLED);
        return true;
    }
}
