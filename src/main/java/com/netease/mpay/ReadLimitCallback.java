/*
 * Handles a config sync result using a failure budget kept in local read records. Success clears
 * the records and runs the follow-up action. A read-server error adds a timed failure; once the
 * count reaches the configured retry count, it clears the records and hands off to the read-limit
 * handler. Otherwise any message is shown in an alert, or the dialog flow ends if there is no
 * message.
 */
package com.netease.mpay;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.ReadConfig;
import com.netease.mpay.model.ReadRecord;
import com.netease.mpay.task.SyncConfigTask;
import com.netease.mpay.widget.ConfirmDialog;

import java.util.Date;

class ReadLimitCallback implements SyncConfigTask.SyncCallback {
    final MpayApi api;
    final Integer requestCode;
    final MpayApi.Action successAction;
    ReadLimitCallback(MpayApi api, Integer requestCode, MpayApi.Action successAction) {
        this.api = api;
        this.requestCode = requestCode;
        this.successAction = successAction;
    }
    @Override
    public void onSuccess() {
        // Clearing before the action resets the failure count after every successful sync.
        new LocalAccountStore(api.activity, api.gameId)
                .readRecords()
                .clear();

        successAction.run();
    }

    @Override
    public void onError(SyncConfigTask.ErrorKind errorKind, String message) {
        if (SyncConfigTask.ErrorKind.ReadServerError == errorKind) {
            LocalAccountStore store = new LocalAccountStore(api.activity, api.gameId);
            ReadConfig readConfig = store.configs().getReadConfig();
            ReadRecord record = store.readRecords().get();
            // Adds this failure within the configured window. With retryCount 3, the third
            // counted failure triggers the limit.
            record.addFailure(new Date().getTime(), readConfig.retryInterval);
            // The limit path returns early, so no message alert is shown for that error.
            if (record.failureCount >= readConfig.retryCount) {
                store.readRecords().clear();
                api.handleReadLimitExceeded(requestCode);
                return;
            } else {
                // Below the limit the updated record is saved, so the next read-server error keeps
                // counting from it.
                store.readRecords().save(record);
            }
        }
        // Other error kinds skip the counting and come straight here; a null or empty message ends
        // the dialog flow without an alert.
        if (message == null || message.equals("")) {
            api.loginCallback.onDialogFinish();
        } else {
            new ConfirmDialog(api.activity).showAlert(message,
                    api.activity.getString(com.netease.mpay.widget.R.string.netease_mpay__mpay_confirm_sure), new ReadLimitClickListener(this));
        }
    }
}
