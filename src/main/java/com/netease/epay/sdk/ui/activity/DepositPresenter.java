package com.netease.epay.sdk.ui.activity;

/** What the deposit/withdraw screen asks of its business. */
public interface DepositPresenter {
    void initView();

    void refreshCards();

    void submit(String amount);

    void showCardList();

    /**
     * position is the row the user picked in the list showCardList shows.
     */
    void selectCard(int position);
}
