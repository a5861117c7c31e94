package com.netease.mpay;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.McardPayTask;
import com.netease.mpay.widget.R;

/**
 * Recharge with a phone card (action "recharge_mcard"): the phone card form with every
 * denomination open, paying a deposit order that the task makes first. A failed try keeps that
 * order, so trying again pays the same one.
 */
public class RechargeMCardPage extends MCardPage {
    // the deposit order of an earlier try
    String token;

    public RechargeMCardPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    int layout() {
        return R.layout.netease_mpay__recharge_channel_mcard;
    }

    // no order to show: its amount is the card's
    @Override
    void showOrder(Intent intent) {
    }

    @Override
    DenominationDialog denominationDialog(DenominationDialog.OnDenominationSelectedListener listener) {
        return new DenominationDialog(activity, activity.getString(R.string.netease_mpay__prepay_mcard_selector_title), listener);
    }

    // the whole card goes to the balance: nothing to confirm
    @Override
    void confirm() {
        updateState(this, STATE_CONFIRMED);
    }

    @Override
    void pay() {
        // A null token asks the task for a new deposit order. After a failure onFailed holds that
        // order, so the retry pays it instead of making a second one.
        new McardPayTask(activity, gameId, userType, number.getText().toString(), token == null, token,
                input.getText().toString(), account == null ? null : account.token, null, new PayListener()).execute();
    }

    /**
     * The order comes from the failed try and replaces any kept before.
     */
    @Override
    void onFailed(String token) {
        this.token = token;
    }
}
