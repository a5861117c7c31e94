/*
 * Hosts the pay flow: it adds the pay form fragment once and delegates every decision to a
 * PayingEventHandler through PayingCallback. The activity is registered on the default EventBus
 * from onCreate until onDestroy. Result and close events go to the callback, and the
 * "succ_pay_paying" string event opens the paying dialog.
 */
package com.netease.epay.sdk.ui.activity;

import android.os.Bundle;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.deposit.PayingEventHandler;
import com.netease.epay.sdk.event.CloseEvent;
import com.netease.epay.sdk.event.ResultEvent;
import com.netease.epay.sdk.ui.fragment.PayFormView;
import com.netease.epay.sdk.ui.fragment.PayingView;
import com.netease.epay.sdk.util.DialogUtil;

import de.greenrobot.event.EventBus;

/**
 * Pays: the pay form, the verification the pay method asks for, and the results of the steps.
 */
public class PayingActivity extends BaseActivity {
    public PayingCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaysdk_actv_paying);
        callback = new PayingEventHandler(this);
        EventBus.getDefault().register(this);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // form, and adding it again would stack a second form under the same tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PayFormView(), PayFormView.TAG).commit();
            callback.dispatchPayMethod();
        }
    }

    public void onEvent(ResultEvent event) {
        callback.onPayEvent(event);
    }

    public void onEvent(CloseEvent event) {
        callback.onPayClosed(event);
    }

    /** "succ_pay_paying": the short-password step is over and the pay goes on. */
    public void onEvent(String event) {
        if ("succ_pay_paying".equals(event)) {
            DialogUtil.show(PayingView.create(), "paying", this);
        }
    }

    @Override
    public void onBackPressed() {
        callback.onBack();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
