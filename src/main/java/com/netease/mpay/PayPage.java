/*
 * Runs the cashier as a chain of callbacks. onPostCreate reads the extras and starts OrderInitTask
 * with no channel. OrderCallback stores the server's order and its first channel's amount, then
 * loadBalance and showChannels fill the page. Picking a row, or being offered only one, starts
 * that channel's page for REQUEST_CHANNEL; the recharge button starts the recharge page for
 * REQUEST_RECHARGE, after which the balance is fetched again. Every exit (an order error, a
 * channel's final outcome or a confirmed back) goes through finishPayment, which reports the
 * status and closes the activity.
 */
package com.netease.mpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.OrderInit;
import com.netease.mpay.task.OrderInitTask;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.widget.CallbackRegistry;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

/**
 * The cashier (action "pay"): the server starts paying the game's order and offers its channels;
 * the page shows them with the account's e-card balance, and the chosen channel's page pays. The
 * outcome goes once to the game's PaymentCallback, kept in LoginManager's extraTaskHolder. Extras
 * (as MpayApi gives them): "0" game id, "1" MpayConfig, "user_type", "3" the callback's id, "4"
 * the game's order id.
 */
public class PayPage extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which child page answered; PayLoaderPage also
     * starts channel pages with REQUEST_CHANNEL through channelIntent.
     */
    static final int REQUEST_CHANNEL = 1, REQUEST_RECHARGE = 2;

    /**
     * gameId, userType and config are copied from the extras in onPostCreate and passed on by
     * loadBalance and openRecharge.
     */
    String gameId;
    String userType;
    MpayConfig config;
    String orderId;
    /**
     * Null until OrderCallback succeeds, and still null when the server offers no channel;
     * BalanceLoader then asks with "0.00".
     */
    String amount;
    /**
     * Set only in OrderCallback.onSuccess; showChannels and openChannel read it, and
     * onActivityResult checks it before reloading the balance.
     */
    OrderInit order;
    private long callbackId;
    private ConfirmDialog dialog;
    private TextView balanceView;

    public PayPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The game hears the outcome once, whichever page ends the payment.
     */
    static void finishPayment(FragmentActivity activity, long callbackId, int status) {
        // The entry is removed before onFinish runs, so the callback is called after it has left
        // the registry; when no callback is found for the id, the activity still finishes.
        CallbackRegistry callbacks = LoginManager.getInstance().extraTaskHolder;
        PaymentCallback callback = (PaymentCallback) callbacks.get(callbackId);
        callbacks.remove(callbackId);
        if (callback != null) {
            callback.onFinish(status);
        }
        activity.finish();
    }

    /**
     * The channel's pay page for the order the server started ("0"), with what the channel pages
     * read: "5" game id, "user_type", "10" MpayConfig, "1" and "3" the game's order, "9" and "20"
     * the channel's amount, "11", "12" and "13" its limits for phone verification.
     */
    static Intent channelIntent(FragmentActivity activity, OrderInit order, OrderInit.PayChannel channel) {
        Intent in = activity.getIntent();
        // The child page runs in this same activity class and is chosen by the channel's type as
        // the action, the same type PayChannels lists.
        Intent intent = new Intent(activity, activity.getClass()).setAction(channel.type);
        intent.putExtra("5", in.getStringExtra("0"));
        intent.putExtra("user_type", in.getStringExtra("user_type"));
        intent.putExtra("10", in.getSerializableExtra("1"));
        // Both "1" and "3" carry the game's order id, read from the cashier's extra "4".
        intent.putExtra("1", in.getStringExtra("4"));
        intent.putExtra("3", in.getStringExtra("4"));
        // Falls back to the game's order id when the server's answer has no order id of its own.
        intent.putExtra("0", order.orderId != null ? order.orderId : in.getStringExtra("4"));
        intent.putExtra("9", channel.amount);
        intent.putExtra("20", channel);
        intent.putExtra("11", channel.minCount);
        intent.putExtra("12", channel.maxAmount);
        intent.putExtra("13", channel.payChannelFilter);
        return intent;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("0");
        userType = intent.getStringExtra("user_type");
        orderId = intent.getStringExtra("4");
        callbackId = intent.getLongExtra("3", 0);
        config = (MpayConfig) intent.getSerializableExtra("1");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        // One dialog serves both the order error alert and the back confirmation.
        dialog = new ConfirmDialog(activity);
        setTitle(activity.getString(R.string.netease_mpay__channel_selector_title));
        activity.setContentView(R.layout.netease_mpay__channel_selector);
        ((TextView) activity.findViewById(R.id.netease_mpay__order_info)).setText(orderId);
        activity.findViewById(R.id.netease_mpay__channel_goto_prepay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecharge();
            }
        });

        // The nickname of this user type's current local account; with no account the text is set
        // to null.
        UserInfo account = new LocalAccountStore(activity, gameId).accounts().getCurrent(userType);
        ((TextView) activity.findViewById(R.id.netease_mpay__channel_account)).setText(account == null ? null : account.nickname);
        balanceView = (TextView) activity.findViewById(R.id.netease_mpay__channel_balance);
        // A null channel key asks for every channel; PayLoaderPage passes its wanted key here
        // instead.
        new OrderInitTask(activity, gameId, userType, orderId, null, new OrderCallback()).execute();
    }

    void loadBalance() {
        new PayChannels.BalanceLoader(activity, gameId, userType, amount, balanceView).execute();
    }

    class OrderCallback implements ResultCallback {
        @Override
        public void onSuccess(Object result) {
            order = (OrderInit) result;
            // the channels may ask different amounts (a discount); the first one's is shown
            amount = order.payChannels.isEmpty() ? null : ((OrderInit.PayChannel) order.payChannels.get(0)).amount;
            // The answer may arrive after the page is gone: order and amount are still stored, but
            // the views are left alone.
            if (!isDestroyed()) {
                ((TextView) activity.findViewById(R.id.netease_mpay__order_amount)).setText(
                        amount + activity.getString(R.string.netease_mpay__order_amount_unit));
                loadBalance();
                showChannels();
            }
        }

        @Override
        public void onError(ErrorType errorType, String message) {
            if (!isDestroyed()) {
                dialog.showAlert(message, activity.getString(R.string.netease_mpay__mpay_confirm_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                finishPayment(activity, callbackId, PayChannels.ERROR);
                            }
                        });
            }
        }
    }

    void showChannels() {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.netease_mpay__channel_selector_options);
        list.removeAllViews();
        // Rows are rebuilt from scratch on each call, and the final c is captured so each row
        // opens its own channel.
        for (final Object c : order.payChannels) {
            PayChannels.addOption(activity, list, ((OrderInit.PayChannel) c).type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChannel((OrderInit.PayChannel) c);
                }
            });
        }
        // one channel leaves nothing to choose
        if (list.getChildCount() == 1 && order.payChannels.size() == 1) {
            // Both counts must be 1. With two channels offered and only one known to PayChannels,
            // one row shows but nothing opens. With a single unknown channel, no row is added and
            // the list stays empty.
            openChannel((OrderInit.PayChannel) order.payChannels.get(0));
        }
    }

    void openChannel(OrderInit.PayChannel channel) {
        activity.startActivityForResult(channelIntent(activity, order, channel), REQUEST_CHANNEL);
    }

    void openRecharge() {
        Bundle b = new Bundle();
        b.putString("0", gameId);
        b.putString("user_type", userType);
        b.putString("3", "pay");
        b.putSerializable("1", config);
        activity.startActivityForResult(new Intent(activity, activity.getClass()).setAction("recharge").putExtras(b),
                REQUEST_RECHARGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A recharge changes only the balance, not the outcome, so this returns before statusOf.
        // The balance is fetched again only once the order, and with it the amount, is known.
        if (requestCode == REQUEST_RECHARGE) {
            if (order != null) {
                loadBalance();
            }
            return;
        }
        // Example: resultCode 7 with extra "0" equal to "1" maps to FAILED and ends the payment.
        // The back key's result maps to CANCELLED and leaves the cashier open for another choice.
        int status = PayChannels.statusOf(resultCode, data);
        // after a cancel the user may choose another channel
        if (requestCode == REQUEST_CHANNEL && status != PayChannels.CANCELLED) {
            finishPayment(activity, callbackId, status);
        }
    }

    // back asks first, since leaving cancels the payment
    @Override
    public boolean canGoBack() {
        // The page ends only through the dialog's cancel-pay button, which reports CANCELLED; the
        // continue button has no listener.
        dialog.showConfirm(activity.getString(R.string.netease_mpay__mpay_confirm_quit),
                activity.getString(R.string.netease_mpay__mpay_continue), null,
                activity.getString(R.string.netease_mpay__mpay_cancel_pay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        finishPayment(activity, callbackId, PayChannels.CANCELLED);
                    }
                }, true);
        return true;
    }

    @Override
    public boolean onHomeClick() {
        // The title bar's home button gets the same confirmation as back.
        return canGoBack();
    }
}
