package com.netease.mpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.ChannelList;
import com.netease.mpay.server.response.IntegerResponse;
import com.netease.mpay.server.response.OrderInit;
import com.netease.mpay.task.PayChannelListTask;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.widget.CallbackRegistry;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

import java.util.ArrayList;

/**
 * The cashier (action "pay"): the order, the account's e-card balance and the pay channels. The
 * chosen channel's page pays; its outcome goes once to the game's PaymentCallback, which the
 * caller keeps in {@link #callbacks} under the id in extra "2". The other extras are handed on to
 * the channel page: "5" game id, "user_type", "10" MpayConfig, "0" order id, "1" order info, "3"
 * pay token, "9" amount; "21" holds the channels when the order was started already.
 */
public class PayPage extends BaseActivity {
    // what PaymentCallback.onFinish gets
    public static final int PAID = 0, FAILED = 1, UNKNOWN = 2, CANCELLED = 3, ERROR = 4;
    // the channels this SDK has a page for: type (= the page's action), title, logo
    static final String[] TYPES = {"alipay", "uppay", "weixinpay", "epay", "mcard", "ecard"};
    static final int REQUEST_CHANNEL = 1, REQUEST_RECHARGE = 2;

    public static final CallbackRegistry callbacks = new CallbackRegistry();

    String gameId;
    String userType;
    String amount;
    ArrayList channels;
    private long callbackId;
    private ConfirmDialog dialog;
    private TextView balanceView;

    public PayPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static int titleOf(String type) {
        int[] titles = {R.string.netease_mpay__channel_by_alipay, R.string.netease_mpay__channel_by_uppay,
                R.string.netease_mpay__channel_by_weixinpay, R.string.netease_mpay__channel_by_epay,
                R.string.netease_mpay__channel_by_mcard, R.string.netease_mpay__channel_by_ecard};
        return titles[indexOf(type)];
    }

    static int logoOf(String type) {
        int[] logos = {R.drawable.netease_mpay__ic_pay_alipay, R.drawable.netease_mpay__ic_pay_uppay,
                R.drawable.netease_mpay__ic_pay_wxpay, R.drawable.netease_mpay__ic_pay_epay,
                R.drawable.netease_mpay__ic_pay_mcard, R.drawable.netease_mpay__ic_pay_ecard};
        return logos[indexOf(type)];
    }

    static int indexOf(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A channel page's result as a PaymentCallback value: 1 paid, 2 refused, 3 an error whose
     * outcome isn't known, 6 the login expired, 7 Alipay's web page ("1" pay failed, else closed);
     * anything else, as the back key gives, is a cancel.
     */
    static int statusOf(int resultCode, Intent data) {
        switch (resultCode) {
            case 1:
                return PAID;
            case 2:
                return FAILED;
            case 3:
                return UNKNOWN;
            case 6:
                return ERROR;
            case 7:
                return data != null && "1".equals(data.getStringExtra("0")) ? FAILED : CANCELLED;
            default:
                return CANCELLED;
        }
    }

    /**
     * Adds one row for the channel to the list; a type this SDK has no page for gets none.
     */
    static void addOption(FragmentActivity activity, ViewGroup list, String type, View.OnClickListener listener) {
        if (indexOf(type) < 0) {
            return;
        }
        View option = LayoutInflater.from(activity).inflate(R.layout.netease_mpay__channel_option, list, false);
        ((ImageView) option.findViewById(R.id.netease_mpay__channel_option_logo)).setImageResource(logoOf(type));
        ((TextView) option.findViewById(R.id.netease_mpay__channel_option_title)).setText(titleOf(type));
        option.setTag(type);
        option.setOnClickListener(listener);
        list.addView(option);
    }

    /**
     * The game hears the outcome once, whichever page ends the payment.
     */
    static void finishPayment(FragmentActivity activity, long callbackId, int status) {
        PaymentCallback callback = (PaymentCallback) callbacks.get(callbackId);
        callbacks.remove(callbackId);
        if (callback != null) {
            callback.onFinish(status);
        }
        activity.finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("5");
        userType = intent.getStringExtra("user_type");
        amount = intent.getStringExtra("9");
        callbackId = intent.getLongExtra("2", 0);
        channels = intent.getParcelableArrayListExtra("21");
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("10");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        dialog = new ConfirmDialog(activity);
        setTitle(activity.getString(R.string.netease_mpay__channel_selector_title));
        activity.setContentView(R.layout.netease_mpay__channel_selector);
        ((TextView) activity.findViewById(R.id.netease_mpay__order_info)).setText(intent.getStringExtra("1"));
        ((TextView) activity.findViewById(R.id.netease_mpay__order_amount)).setText(
                amount + activity.getString(R.string.netease_mpay__order_amount_unit));
        activity.findViewById(R.id.netease_mpay__channel_goto_prepay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecharge();
            }
        });

        UserInfo account = new LocalAccountStore(activity, gameId).accounts().getCurrent(userType);
        ((TextView) activity.findViewById(R.id.netease_mpay__channel_account)).setText(account == null ? null : account.nickname);
        balanceView = (TextView) activity.findViewById(R.id.netease_mpay__channel_balance);
        loadBalance();
        if (channels != null) {
            showChannels();
        } else {
            new PayChannelListTask(activity, gameId, userType, account == null ? null : account.uid,
                    new ChannelListCallback()).execute();
        }
    }

    void loadBalance() {
        new BalanceLoader(activity, gameId, userType, amount, balanceView).execute();
    }

    class ChannelListCallback implements ResultCallback {
        @Override
        public void onSuccess(Object result) {
            channels = new ArrayList();
            for (Object c : ((ChannelList) result).channels) {
                if (c != null) {
                    channels.add(new OrderInit.PayChannel(((ChannelList.Channel) c).type, amount));
                }
            }
            showChannels();
        }

        @Override
        public void onError(ErrorType errorType, String message) {
            if (!isDestroyed()) {
                dialog.showAlert(message, activity.getString(R.string.netease_mpay__mpay_confirm_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                finishPayment(activity, callbackId, ERROR);
                            }
                        });
            }
        }
    }

    void showChannels() {
        if (isDestroyed()) {
            return;
        }
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.netease_mpay__channel_selector_options);
        list.removeAllViews();
        for (final Object c : channels) {
            addOption(activity, list, ((OrderInit.PayChannel) c).type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChannel((OrderInit.PayChannel) c);
                }
            });
        }
        // one channel leaves nothing to choose
        if (channels.size() == 1) {
            openChannel((OrderInit.PayChannel) channels.get(0));
        }
    }

    void openChannel(OrderInit.PayChannel channel) {
        Intent intent = new Intent(activity, activity.getClass()).setAction(channel.type)
                .putExtras(activity.getIntent().getExtras());
        intent.removeExtra("21");
        intent.putExtra("20", channel);
        activity.startActivityForResult(intent, REQUEST_CHANNEL);
    }

    void openRecharge() {
        Bundle b = new Bundle();
        b.putString("0", gameId);
        b.putString("user_type", userType);
        b.putString("3", "pay");
        b.putSerializable("1", activity.getIntent().getSerializableExtra("10"));
        activity.startActivityForResult(new Intent(activity, activity.getClass()).setAction("recharge").putExtras(b),
                REQUEST_RECHARGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECHARGE) {
            loadBalance();
            return;
        }
        int status = statusOf(resultCode, data);
        // after a cancel the user may choose another channel
        if (requestCode == REQUEST_CHANNEL && status != CANCELLED) {
            finishPayment(activity, callbackId, status);
        }
    }

    // back asks first, since leaving cancels the payment
    @Override
    public boolean canGoBack() {
        dialog.showConfirm(activity.getString(R.string.netease_mpay__mpay_confirm_quit),
                activity.getString(R.string.netease_mpay__mpay_continue), null,
                activity.getString(R.string.netease_mpay__mpay_cancel_pay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        finishPayment(activity, callbackId, CANCELLED);
                    }
                }, true);
        return true;
    }

    @Override
    public boolean isLoading() {
        return canGoBack();
    }

    /**
     * Shows the account's e-card balance in the view: a loading text first, "unknown" when it
     * can't be had.
     */
    static class BalanceLoader extends com.netease.mpay.task.AmountTask {
        final TextView view;

        BalanceLoader(FragmentActivity activity, String gameId, String userType, String amount, TextView view) {
            super(activity, gameId, userType, amount == null ? "0.00" : amount, null);
            this.view = view;
            this.callback = new com.netease.mpay.task.auth.ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    show(((IntegerResponse) result).value);
                }

                @Override
                public void onError(ErrorType errorType, String message) {
                    show(null);
                }
            };
        }

        void show(Integer balance) {
            view.setText(balance == null ? view.getContext().getString(R.string.netease_mpay__prepay_balance_loading_unkonw)
                    : balance + view.getContext().getString(R.string.netease_mpay__channel_by_ecard_balance_unit));
        }

        @Override
        public void afterLoad() {
            view.setText(R.string.netease_mpay__prepay_balance_loading);
        }
    }
}
