/*
 * Receives the outcome of the account task started from the delete-confirm listener, and reaches
 * the page through that listener's outer delete-account listener. On success it removes the
 * account from the list adapter. When the list becomes empty, it hides the edit view and shows the
 * add button. On failure it ends the page, offers a relogin dialog or shows the message, depending
 * on the error type.
 */
package com.netease.mpay;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

class RelatedAccountCallback implements AccountTask.TaskListener {
    final ManageRelatedUrsPage.DeleteAccountClickListener.DeleteConfirmListener confirmListener;

    RelatedAccountCallback(ManageRelatedUrsPage.DeleteAccountClickListener.DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFailure(ResultCallback.ErrorType errorType, String message, AccountTask.AccountSummary account) {
        // Frozen-mobile, locked-mobile and logout errors end the page through cancelWithError. An
        // SMS verify error shows a confirm dialog: its relogin button finishes with relogin and
        // its cancel button does nothing. Every other error only shows the message.
        switch (errorType) {
            case ERR_MOBILE_FROZEN:
            case ERR_MOBILE_LOCKED:
            case ERR_LOGOUT:
                confirmListener.outer.page.resultHandler.cancelWithError();
                break;
            case ERR_SMS_VERIFY:
                confirmListener.outer.page.dialogHelper.showConfirm(
                        message,
                        confirmListener.outer.page.resources.getString(R.string.netease_mpay__login_relogin),
                        new RetryClickListener2(this),
                        confirmListener.outer.page.resources.getString(R.string.netease_mpay__cancel),
                        new CancelClickListener2(this),
                        true);
                break;
            default:
                confirmListener.outer.page.dialogHelper.showMessage(message);
        }
    }

    @Override
    public void onSuccess(Object result, AccountTask.AccountSummary account) {
        // Removes the relatedAccount stored on the outer listener, then notifies the adapter so
        // the list redraws before the count is checked.
        confirmListener.outer.page.adapter.getAdapter().removeAccount(confirmListener.outer.relatedAccount);
        confirmListener.outer.page.adapter.getAdapter().notifyDataSetChanged();
        //编辑模式下，数据源为空时，退出编辑模式
        if (confirmListener.outer.page.adapter.getAdapter().getCount() < 1) {
            // The account has already been removed, so a count of zero means the deleted account
            // was the last one. Showing the add button leaves the page ready to add another
            // account.
            confirmListener.outer.page.editView.setVisibility(View.GONE);
            confirmListener.outer.page.activity.findViewById(R.id.netease_mpay__manage_related_accounts_add).setVisibility(View.VISIBLE);
        }
    }
}
