/*
 * Drives the top-up flow from one activity. onPostCreate reads the extras, shows the account and
 * balance and loads the channel list, whose options call choose. choose opens a card page or the
 * amount picker through startActivityForResult, and onActivityResult routes each request code
 * onward: an amount goes to deposit, which creates an order and opens the channel's page, and a
 * channel's outcome goes to showResult. The result page's answer then either closes this page or
 * updates the balance view. gameId, userType, config and channel are instance state shared along
 * this chain, while source is static.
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
import com.netease.mpay.server.response.ChannelList;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.task.CreateOrderTask;
import com.netease.mpay.task.PayChannelListTask;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

/**
 * Recharge (action "recharge"): the account's e-card balance and the ways to top it up. A phone
 * card or an e-card has its own page; the other channels take an amount, a deposit order, then
 * the channel's pay page. Each outcome is shown by "recharge_result". Extras: "0" game id,
 * "user_type", "1" MpayConfig, "3" where it was opened from ("pay" from the cashier, "manage").
 */
public class RechargePage extends BaseActivity {
    // where the open recharge came from: the result page offers to go back there
    static String source;
    /**
     * These tell onActivityResult which child page answered: a card or channel pay page, the
     * amount picker, or the result page.
     */
    static final int REQUEST_CHANNEL = 1, REQUEST_AMOUNT = 2, REQUEST_RESULT = 3;

    String gameId;
    String userType;
    MpayConfig config;
    // the channel being paid with
    String channel;
    private ConfirmDialog dialog;
    private TextView balanceView;

    public RechargePage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("0");
        userType = intent.getStringExtra("user_type");
        config = (MpayConfig) intent.getSerializableExtra("1");
        // source is static, so each opening of this page overwrites it for the whole process.
        source = intent.getStringExtra("3");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        dialog = new ConfirmDialog(activity);
        setTitle(activity.getString(R.string.netease_mpay__recharge_title));
        activity.setContentView(R.layout.netease_mpay__recharge_channel_selector);
        // With no current login the name is set to null text and the channel list task gets a null
        // uid.
        UserInfo account = new LocalAccountStore(activity, gameId).accounts().getCurrent(userType);
        ((TextView) activity.findViewById(R.id.netease_mpay__account_urs)).setText(account == null ? null : account.nickname);
        balanceView = (TextView) activity.findViewById(R.id.netease_mpay__account_balance);
        new PayChannels.BalanceLoader(activity, gameId, userType, null, balanceView).execute();
        new PayChannelListTask(activity, gameId, userType, account == null ? null : account.uid, new ChannelListCallback()).execute();
    }

    class ChannelListCallback implements ResultCallback {
        @Override
        public void onSuccess(Object result) {
            // The list may arrive after the page closed; its options are then not added.
            if (isDestroyed()) {
                return;
            }
            ViewGroup list = (ViewGroup) activity.findViewById(R.id.netease_mpay__channel_selector_options);
            // Null entries are skipped. The click passes the option view's tag to choose, so each
            // option must carry its channel type as its tag.
            for (Object c : ((ChannelList) result).channels) {
                if (c != null) {
                    PayChannels.addOption(activity, list, ((ChannelList.Channel) c).type, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choose((String) v.getTag());
                        }
                    });
                }
            }
        }

        @Override
        public void onError(ErrorType errorType, String message) {
            // A failed channel list leaves nothing to pick, so dismissing the alert closes the
            // page.
            if (!isDestroyed()) {
                dialog.showAlert(message, activity.getString(R.string.netease_mpay__mpay_confirm_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                activity.finish();
                            }
                        });
            }
        }
    }

    /**
     * Child pages run in the same activity class, chosen by action. Their keys differ from this
     * page's own: game id goes under "5" and config under "10", where RechargeECardPage reads
     * them.
     */
    Intent page(String action) {
        Intent intent = new Intent(activity, activity.getClass()).setAction(action);
        intent.putExtra("5", gameId);
        intent.putExtra("user_type", userType);
        intent.putExtra("10", config);
        return intent;
    }

    // a card is paid on its own page; the other channels need an amount first
    void choose(String type) {
        // channel is kept because deposit and showResult run later, after a child page returns.
        channel = type;
        if ("mcard".equals(type) || "ecard".equals(type)) {
            // For example "mcard" gives the action "recharge_mcard" and "ecard" gives
            // "recharge_ecard".
            activity.startActivityForResult(page("recharge_" + type), REQUEST_CHANNEL);
        } else {
            activity.startActivityForResult(page("recharge_currency_select"), REQUEST_AMOUNT);
        }
    }

    // the deposit order for the amount, then the channel's pay page for it
    void deposit(final int amount) {
        // The amount is sent as a decimal string with the chosen channel. On success the order id
        // from the response text goes to the channel's page twice, under "0" and "1", together
        // with the channel and the amount.
        new CreateOrderTask(activity, gameId, userType, String.valueOf(amount), channel,
                new com.netease.mpay.task.auth.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        String orderId = ((TextResponse) result).text;
                        Intent intent = page(channel);
                        intent.putExtra("0", orderId);
                        intent.putExtra("1", orderId);
                        intent.putExtra("3", channel);
                        intent.putExtra("9", String.valueOf(amount));
                        // The channel page answers under REQUEST_CHANNEL, so its outcome reaches
                        // showResult just like a card page's.
                        activity.startActivityForResult(intent, REQUEST_CHANNEL);
                    }

                    @Override
                    public void onError(ErrorType errorType, String message) {
                        // On failure no page opens, and the user stays on the channel list.
                        dialog.showError(message, activity.getString(R.string.netease_mpay__mpay_confirm_sure));
                    }
                }).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer from the picker proceeds, and an amount of 0 is used when the extra is
        // absent; a cancelled picker does nothing.
        if (requestCode == REQUEST_AMOUNT && resultCode == FragmentActivity.RESULT_OK) {
            deposit(data.getIntExtra("0", 0));
        } else if (requestCode == REQUEST_CHANNEL) {
            // A cancelled payment returns quietly to the list, while paid, unknown and failed
            // outcomes all open the result page.
            int status = PayChannels.statusOf(resultCode, data);
            if (status != PayChannels.CANCELLED) {
                showResult(status);
            }
        } else if (requestCode == REQUEST_RESULT) {
            // 100 goes on recharging with the balance the result page read; 101 returns
            if (resultCode == 101) {
                activity.finish();
            } else if (resultCode == 100 && data != null && data.getStringExtra("2") != null) {
                // The returned balance is shown as text with the unit string appended.
                balanceView.setText(data.getStringExtra("2") + activity.getString(R.string.netease_mpay__channel_by_ecard_balance_unit));
            }
        }
    }

    // the result page's codes: 0 paid, 2 unknown, any other failed
    void showResult(int status) {
        // The result page takes the config under "0" and the game id under "1", the reverse of
        // this page's own extras.
        Intent intent = new Intent(activity, activity.getClass()).setAction("recharge_result");
        intent.putExtra("0", config);
        intent.putExtra("1", gameId);
        intent.putExtra("user_type", userType);
        intent.putExtra("2", status == PayChannels.PAID ? 0 : status == PayChannels.UNKNOWN ? 2 : 1);
        intent.putExtra("3", channel);
        // Its answer comes back to onActivityResult as REQUEST_RESULT.
        activity.startActivityForResult(intent, REQUEST_RESULT);
    }
}
