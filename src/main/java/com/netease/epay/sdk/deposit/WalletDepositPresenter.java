/*
 * Drives the deposit screen: it shows the selected card, lets the user pick another, checks the
 * typed amount and then hands over to PayingActivity with the amount set in PayInfo and the card
 * index in CoreSettings.payMethod. Subclasses change the title, the amount check and how the pay
 * is confirmed.
 */
package com.netease.epay.sdk.deposit;

import android.content.Intent;

import com.netease.epay.sdk.core.CoreConfig;
import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.core.PayInfo;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.net.QuickPayController;
import com.netease.epay.sdk.ui.activity.DepositPresenter;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.ui.activity.PayingActivity;
import com.netease.epay.sdk.util.ToastUtil;

import java.math.BigDecimal;

/**
 * Deposit into the wallet: the amount is charged to the chosen card on the paying screen.
 */
public class WalletDepositPresenter implements DepositPresenter {
    final DepositWithdrawActivity activity;

    public WalletDepositPresenter(DepositWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initView() {
        activity.setTitleAndHint("充值", CoreConfig.note, "请输入充值金额");
        showCard();
    }

    /**
     * An index with no card behind it, such as the -1 that CoreSettings.reset leaves, blanks all
     * four bank fields.
     */
    final void showCard() {
        AppState card = AppState.getCard(CoreSettings.selectedCardIndex);
        if (card == null) {
            activity.setBankInfo("", "", "", "");
        } else {
            activity.setBankInfo(AppState.getCardTypeName(card.cardType), card.bankName, "尾号" + card.cardNoTail, card.finishTimeDesc);
        }
    }

    @Override
    public void refreshCards() {
        activity.showLoading("");
        new QuickPayController(activity).loadQuickPayList();
    }

    @Override
    public void submit(String amount) {
        BigDecimal value = parse(amount);
        if (value == null) {
            toast("请输入正确的金额");
        } else if (check(value)) {
            // Both amounts are set to the typed value, so the paying screen charges exactly what
            // was entered.
            PayInfo.chargeAmount = value;
            PayInfo.totalAmount = value;
            PayInfo.hasShortPwd = validatesByShortPwd();
            CoreSettings.payMethod = CoreSettings.selectedCardIndex;
            activity.startActivityForResult(new Intent(activity, PayingActivity.class), 1);
        }
    }

    /**
     * Only a positive number passes: "12.50" gives 12.50, while "0", "-3" and "abc" give null,
     * which submit turns into the wrong-amount toast.
     */
    static BigDecimal parse(String amount) {
        try {
            BigDecimal value = new BigDecimal(amount);
            return value.signum() > 0 ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A deposit has no limits here; the withdraw presenter overrides this with its minimum,
     * balance and per-deal checks.
     */
    boolean check(BigDecimal amount) {
        return true;
    }

    /** A deposit is confirmed by the bank's SMS code. */
    boolean validatesByShortPwd() {
        return false;
    }

    @Override
    public void showCardList() {
        activity.showCardPopup();
    }

    @Override
    public void selectCard(int position) {
        activity.hideCardPopup();
        // Positions past the last card are the add-card row: with two cards, position 2 opens the
        // fill-card dialog.
        if (position >= AppState.getCardCount()) {
            activity.showFillCardDialog();
        } else if (!AppState.isUsable(position)) {
            ToastUtil.show(activity, "该卡暂不可用");
        } else {
            CoreSettings.selectedCardIndex = position;
            showCard();
        }
    }

    final void toast(String text) {
        ToastUtil.show(activity, text);
    }
}
