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
 * Pays a product with a channel given up front (action "pay_loader"): a loading screen while the
 * server starts the order, then that channel's page (the first the server offers when it doesn't
 * have it), whose outcome goes to the game's PaymentCallback as at the cashier. Extras as the
 * cashier's, with "4" the product id and "2" the channel's key.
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
        callbackId = intent.getLongExtra("3", 0);
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("1");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        setTitle(activity.getString(R.string.netease_mpay__pay_loader_title));
        activity.setContentView(R.layout.netease_mpay__loading);
        activity.findViewById(R.id.netease_mpay__loading_background).startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.netease_mpay__loading_rotate));
        // The product id goes where the cashier passes its order id, and the channel key where the
        // cashier passes null.
        new OrderInitTask(activity, intent.getStringExtra("0"), intent.getStringExtra("user_type"),
                intent.getStringExtra("4"), intent.getStringExtra("2"), new OrderCallback()).execute();
    }

    class OrderCallback implements ResultCallback {
        @Override
        public void onSuccess(Object result) {
            OrderInit order = (OrderInit) result;
            // The order may arrive after the page is gone; then no channel opens and no outcome
            // reaches the game.
            if (isDestroyed()) {
                return;
            }
            // the channel of the given key, else the first this SDK has a page for
            OrderInit.PayChannel channel = null;
            for (Object c : order.payChannels) {
                OrderInit.PayChannel each = (OrderInit.PayChannel) c;
                // A known channel is taken if none is yet or if it has the given key, so a
                // matching one wins wherever it sits. E.g. offers [mcard, alipay] with key
                // "alipay" pick alipay; with key "epay", mcard.
                if (PayChannels.indexOf(each.type) >= 0
                        && (channel == null || each.type.equals(activity.getIntent().getStringExtra("2")))) {
                    channel = each;
                }
            }
            if (channel == null) {
                // No offered channel has a page here: the game hears ERROR and the page closes.
                PayPage.finishPayment(activity, callbackId, PayChannels.ERROR);
                return;
            }
            activity.startActivityForResult(PayPage.channelIntent(activity, order, channel), PayPage.REQUEST_CHANNEL);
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
                            PayPage.finishPayment(activity, callbackId, PayChannels.ERROR);
                        }
                    });
        }
    }

    // there is no other channel to go back to: every outcome, a cancel too, ends the payment
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PayPage.REQUEST_CHANNEL) {
            PayPage.finishPayment(activity, callbackId, PayChannels.statusOf(resultCode, data));
        }
    }

    @Override
    public boolean canGoBack() {
        // Unlike the cashier, back ends the payment as cancelled at once, with no confirm.
        PayPage.finishPayment(activity, callbackId, PayChannels.CANCELLED);
        return true;
    }
}
