/*
 * Handles the quick-pay list response for QuickPayController, either opening the deposit/withdraw
 * screen or passing the error back.
 */
package com.netease.epay.sdk.net;

class QuickPayListener extends IOnResponseListener {
    final QuickPayController controller;

    QuickPayListener(QuickPayController controller) {
        this.controller = controller;
    }


    @Override
    public void response(String response) {
        controller.activity.dismissLoading();
        // Parsing fills the CoreConfig quick-pay globals. This has to happen before
        // goToDepositWithdraw runs, because that step reads the card state.
        WithdrawInfoResponse withdrawResponse = new WithdrawInfoResponse(response);
        if (withdrawResponse.isSuccess()) {
            controller.goToDepositWithdraw();
        } else {
            controller.handleError(withdrawResponse);
        }
    }
}
