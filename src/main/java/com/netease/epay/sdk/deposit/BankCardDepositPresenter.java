package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.core.CoreConfig;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;

import java.math.BigDecimal;

/**
 * Withdraw from the wallet to the chosen card, within the limits the server gave.
 */
public class BankCardDepositPresenter extends WalletDepositPresenter {
    public BankCardDepositPresenter(DepositWithdrawActivity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        activity.setTitleAndHint("提现", CoreConfig.note, "可提现金额" + CoreConfig.canWithdrawAmount + "元");
        showCard();
    }

    @Override
    boolean check(BigDecimal amount) {
        // The order decides which message the user sees: below the minimum, then above the
        // withdrawable amount, then above the per-deal cap. All three limits must be set before
        // check runs.
        if (amount.compareTo(CoreConfig.minAmount) < 0) {
            toast("单笔提现金额不能低于" + CoreConfig.minAmount + "元");
        } else if (amount.compareTo(CoreConfig.canWithdrawAmount) > 0) {
            toast("提现金额超出可提现余额");
        } else if (CoreConfig.limitPerDeal.signum() > 0 && amount.compareTo(CoreConfig.limitPerDeal) > 0) {
            toast("单笔提现金额不能超过" + CoreConfig.limitPerDeal + "元");
        } else {
            return true;
        }
        return false;
    }

    /** The server says whether a withdrawal is confirmed by short password or by SMS. */
    @Override
    boolean validatesByShortPwd() {
        return CoreConfig.isShortPwdValidate;
    }
}
