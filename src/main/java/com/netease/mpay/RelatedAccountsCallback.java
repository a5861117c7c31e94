/*
 * Handles QueryAccountTask results for ManageRelatedUrsPage. Success sets the page layout, shows
 * the mobile number and lists the returned accounts in non-edit mode. Failure either closes the
 * page with an error result or offers retry and cancel.
 */
package com.netease.mpay;

import android.widget.TextView;

import com.netease.mpay.server.response.ArrayResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

class RelatedAccountsCallback implements AccountTask.TaskListener {
    final ManageRelatedUrsPage page;

    RelatedAccountsCallback(ManageRelatedUrsPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(ResultCallback.ErrorType errorType, String message, AccountTask.AccountSummary summary) {
        // Frozen, locked and logout errors end the page through cancelWithError, giving result 3.
        // Any other error shows its message with refresh and cancel buttons.
        switch (errorType) {
            case ERR_MOBILE_FROZEN:
            case ERR_MOBILE_LOCKED:
            case ERR_LOGOUT:
                page.resultHandler.cancelWithError();
                break;
            default:
                page.dialogHelper.showConfirm(message,
                        page.activity.getString(R.string.netease_mpay__login_login_failed_login_act_refresh),
                        new RetryLoginListener(this),
                        page.activity.getString(R.string.netease_mpay__login_login_failed_login_act_cancel),
                        new CancelLoginListener(this), false);
                break;
        }
    }

    @Override
    public void onSuccess(Object resp, AccountTask.AccountSummary summary) {
        ArrayResponse response = (ArrayResponse) resp;
        // The page layout is set only here, so the list, add button and mobile view exist only
        // after a successful query.
        page.activity.setContentView(R.layout.netease_mpay__login_mobile_manage_related_accounts);
        final TextView mobileTextView = (TextView) page.activity.findViewById(R.id.netease_mpay__manage_related_accounts_curent_mobile_num);
        mobileTextView.setText(page.mobile);
        page.showAccounts(response.items, false);
    }
}
