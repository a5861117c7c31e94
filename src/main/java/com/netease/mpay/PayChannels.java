package com.netease.mpay;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.OrderQueryRequest;
import com.netease.mpay.server.response.IntegerResponse;
import com.netease.mpay.task.AccountTask2;
import com.netease.mpay.task.AmountTask;
import com.netease.mpay.widget.R;

/**
 * What the cashier and the recharge page share: the pay channels this SDK has a page for, the
 * outcome a channel page ends with, and the e-card balance.
 */
public class PayChannels {
    // what PaymentCallback.onFinish gets
    public static final int PAID = 0, FAILED = 1, UNKNOWN = 2, CANCELLED = 3, ERROR = 4;
    // the channels: type (= the page's action), title, logo
    static final String[] TYPES = {"alipay", "uppay", "weixinpay", "epay", "mcard", "ecard"};

    PayChannels() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static int titleOf(String type) {
        // Same order as TYPES; an unknown type makes indexOf -1 and this throws
        // ArrayIndexOutOfBoundsException, so addOption checks first.
        int[] titles = {R.string.netease_mpay__channel_by_alipay, R.string.netease_mpay__channel_by_uppay,
                R.string.netease_mpay__channel_by_weixinpay, R.string.netease_mpay__channel_by_epay,
                R.string.netease_mpay__channel_by_mcard, R.string.netease_mpay__channel_by_ecard};
        return titles[indexOf(type)];
    }

    static int logoOf(String type) {
        // Same order as TYPES and the titles in titleOf.
        int[] logos = {R.drawable.netease_mpay__ic_pay_alipay, R.drawable.netease_mpay__ic_pay_uppay,
                R.drawable.netease_mpay__ic_pay_wxpay, R.drawable.netease_mpay__ic_pay_epay,
                R.drawable.netease_mpay__ic_pay_mcard, R.drawable.netease_mpay__ic_pay_ecard};
        return logos[indexOf(type)];
    }

    /**
     * Position in TYPES, which the title and logo tables index by; -1 for an unknown type or null,
     * since equals(null) is false.
     */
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
                // A missing intent or extra counts as closed, so as a cancel.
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
        // Inflated against list for its layout params but not attached; addView below attaches it
        // once.
        View option = LayoutInflater.from(activity).inflate(R.layout.netease_mpay__channel_option, list, false);
        ((ImageView) option.findViewById(R.id.netease_mpay__channel_option_logo)).setImageResource(logoOf(type));
        ((TextView) option.findViewById(R.id.netease_mpay__channel_option_title)).setText(titleOf(type));
        // The tag is the type, so one listener shared by all rows can tell which was clicked.
        option.setTag(type);
        option.setOnClickListener(listener);
        list.addView(option);
    }

    /**
     * Shows the account's e-card balance in the view: a loading text first, "unknown" when it
     * can't be had.
     */
    static class BalanceLoader extends AmountTask {
        final TextView view;

        BalanceLoader(FragmentActivity activity, String gameId, String userType, String amount, TextView view) {
            // With no amount, as when the order offers no channel, "0.00" is sent instead of null.
            super(activity, gameId, userType, amount == null ? "0.00" : amount, null);
            this.view = view;
            // The callback calls show() on this object, so it can only be made after super(), not
            // passed to it.
            this.callback = new com.netease.mpay.task.auth.ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    show(((IntegerResponse) result).value);
                }

                @Override
                public void onError(ErrorType errorType, String message) {
                    // Any error replaces the loading text with the unknown text, so it never stays
                    // stuck on loading.
                    show(null);
                }
            };
        }

        void show(Integer balance) {
            // E.g. a balance of 120 reads as "120" followed by the unit string.
            view.setText(balance == null ? view.getContext().getString(R.string.netease_mpay__prepay_balance_loading_unkonw)
                    : balance + view.getContext().getString(R.string.netease_mpay__channel_by_ecard_balance_unit));
        }

        @Override
        public void afterLoad() {
            view.setText(R.string.netease_mpay__prepay_balance_loading);
        }
    }

    /**
     * Asks the server whether the order was paid (status 1): a paid one ends the page paid, else
     * (or when it can't be asked) otherwise runs.
     */
    static class PaidCheck extends AccountTask2 {
        final String orderId;

        PaidCheck(final FragmentActivity activity, String gameId, String userType, String orderId, final Runnable otherwise) {
            // Null callback here, set below, since the callback needs activity and otherwise and
            // can only be built after super().
            super(activity, gameId, userType, null);
            this.orderId = orderId;
            this.callback = new com.netease.mpay.task.auth.ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // equals is false for a null value, so a missing status runs otherwise instead
                    // of throwing.
                    if (Integer.valueOf(1).equals(((IntegerResponse) result).value)) {
                        new ResultSetter(activity).finishWithSuccess();
                    } else {
                        otherwise.run();
                    }
                }

                @Override
                public void onError(ErrorType errorType, String message) {
                    otherwise.run();
                }
            };
        }

        @Override
        protected Object execute(Session ctx) throws ServerException {
            return new RequestHelper(activity, currentAccount, loginToken).execute(
                    new OrderQueryRequest(currentAccount, account.uid, account.token, orderId));
        }
    }
}
