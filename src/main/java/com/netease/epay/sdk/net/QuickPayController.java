/*
 * Loads the quick-pay card list for a charge or a withdrawal and opens the deposit/withdraw
 * screen. loadQuickPayList picks the service from CoreSettings.bizType and sends it through a
 * QuickPayListener bound to this controller. The listener calls goToDepositWithdraw on success,
 * which preselects a card through CoreSettings.selectedCardIndex, or handleError on failure.
 */
package com.netease.epay.sdk.net;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.ui.activity.AccountDetailActivity;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;
import com.netease.epay.sdk.ui.fragment.ErrorMessages;
import com.netease.epay.sdk.util.DialogUtil;

public class QuickPayController {

    private IOnResponseListener listener = new QuickPayListener(this);
    BaseActivity activity;
    private String bankName;

    public QuickPayController(BaseActivity activity) {
        // The current bizType is saved into lastBizType at construction time, before any request
        // is made.
        CoreSettings.lastBizType = CoreSettings.bizType;
        this.activity = activity;
    }

    public QuickPayController(BaseActivity activity, String bankName) {
        this(activity);
        this.bankName = bankName;
    }

    final void handleError(WithdrawInfoResponse withdrawResponse) {
        // These four codes get a plain message-only dialog. Every other code goes to the generic
        // failure handler.
        if ("040012".equals(withdrawResponse.code)||"040018".equals(withdrawResponse.code)||"080003".equals(withdrawResponse.code)||"060023".equals(withdrawResponse.code)) {
            String msg = ErrorMessages.buildMessage(withdrawResponse.code, withdrawResponse.message);
            DialogUtil.showDialog(msg, "onlyMsg", activity);
        } else {
            DialogUtil.handleFailure(activity, withdrawResponse.code, withdrawResponse.message);
        }
    }

    final void goToDepositWithdraw() {
        // -1 means no card is preselected, and it stays that way when there are no cards.
        CoreSettings.selectedCardIndex = -1;
        if (AppState.hasCards()) {//已开通
            // The first card is the default. A card whose bank name matches bankName replaces it,
            // and the first match wins.
            CoreSettings.selectedCardIndex = 0;
            if (!TextUtils.isEmpty(bankName)) {
                for (int i = 0; i < AppState.getCardCount(); i++) {
                    if (bankName.equals(AppState.getBankName(i))) {
                        CoreSettings.selectedCardIndex = i;
                        break;
                    }
                }
            }
            // no preselection when the first card is not usable
            if (!AppState.isUsable(0)) {
                CoreSettings.selectedCardIndex = -1;
            }
        }
        Intent intent = new Intent(activity, DepositWithdrawActivity.class);
        // With CLEAR_TOP, an existing DepositWithdrawActivity in the task is brought forward and
        // the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // AccountDetailActivity stays open underneath, so the user can go back to it. Any other
        // launching activity is closed.
        if (!(activity instanceof AccountDetailActivity)) {
            activity.finish();
        }
    }

    public void loadQuickPayList() {
        BaseRequest request = new BaseRequest(true, true);
        String service = "";
        // bizType 2 loads the charge list and 3 loads the withdraw list. Any other value leaves
        // the service name empty.
        if (CoreSettings.bizType ==2) {
            service = "get_charge_quickPay_list.htm";
        } else if (CoreSettings.bizType ==3) {
            service = "get_withdraw_quickPay_list.htm";
        }
        // The listener needs the activity set before the request starts.
        listener.setActivity(activity);
        request.startRequest(service, listener);
    }
}
