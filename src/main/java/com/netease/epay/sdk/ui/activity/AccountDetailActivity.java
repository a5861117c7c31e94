/*
 * Shows the account figures passed in the starting intent's extras and enables the deposit button
 * as they allow; a click switches the business to deposit and loads the card list. Coming back to
 * the page fetches the details again, and back leaves the whole business with the "-100" user-left
 * code.
 */
package com.netease.epay.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.net.AccountDetailTask;
import com.netease.epay.sdk.net.QuickPayController;
import com.netease.epay.sdk.util.DialogUtil;

/**
 * The wallet's balance, cards and red packets, with the way into a deposit.
 */
public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.epaysdk_actv_account_detail, "我的钱包");
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tvBalanceAmount)).setText("￥" + extras.getString("balanceAmount"));
        ((TextView) findViewById(R.id.tvBalance)).setText(extras.getString("msg"));
        ((TextView) findViewById(R.id.tvCardsCount)).setText(extras.getString("cardCount") + "张");
        ((TextView) findViewById(R.id.tvRedPapersCount)).setText(extras.getString("hongbaoCount") + "个");
        View deposit = findViewById(R.id.btn_deposit);
        // getBoolean defaults to false, so a missing isAllowCharge flag leaves the deposit button
        // disabled.
        deposit.setEnabled(extras.getBoolean("isAllowCharge"));
        deposit.setOnClickListener(this);
    }

    // back from a deposit started here: the page is loaded again, so it shows the new balance
    @Override
    protected void onRestart() {
        super.onRestart();
        new AccountDetailTask(this).start();
    }

    @Override
    public void onClick(View v) {
        // bizType is set directly rather than through CoreSettings.reset, so the payMethod and
        // selected card of the current session are kept.
        CoreSettings.bizType = 2;
        showLoading("");
        new QuickPayController(this).loadQuickPayList();
    }

    @Override
    public void onBackPressed() {
        DialogUtil.exitWithCode(this, "-100", "用户手动退出该业务");
    }
}
