/*
 * Restores the game's draft into the two fields, checks the content on upload and sends it with
 * FeedbackTask. A successful send marks the page sent, clears the draft and shows a confirmation
 * whose button closes the page. onDestroy saves whatever is in the fields as the draft unless the
 * page was sent. Drafts live only in the process-wide Manager's HashMap keyed by game id, so they
 * last only as long as the process.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.FeedbackTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

import java.util.HashMap;

/**
 * Feedback form ("feedback"; extras "0" game id, "user_type", "1" MpayConfig). What the user
 * typed and did not send stays as a draft for the game until an account change drops it.
 */
public class FeedbackPage extends BaseActivity {
    /**
     * Compared with String.length of the untrimmed text, in UTF-16 units.
     */
    static final int MAX_LENGTH = 500;

    String gameId;
    String userType;
    EditText contentView;
    EditText mobileView;
    ConfirmDialog dialog;
    /**
     * Set only after a successful send, so onDestroy does not save the text that was just sent
     * again as a draft.
     */
    boolean sent;

    /**
     * Keeps the unsent drafts per game; a login or guest bind drops the game's draft, since it
     * was written by the account before.
     */
    public static class Manager {
        /**
         * Created lazily in getInstance under the class lock.
         */
        private static Manager instance;
        /**
         * Each value is {content, contact}, read back as indexes 0 and 1.
         */
        final HashMap<String, String[]> drafts = new HashMap<String, String[]>();

        private Manager() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static synchronized Manager getInstance() {
            if (instance == null) {
                instance = new Manager();
            }
            return instance;
        }

        /**
         * Also called after a successful send to drop that game's draft.
         */
        public synchronized void onAccountChanged(String gameId) {
            drafts.remove(gameId);
        }

        synchronized String[] getDraft(String gameId) {
            return drafts.get(gameId);
        }

        /**
         * Replaces any earlier draft for the game.
         */
        synchronized void saveDraft(String gameId, String content, String contact) {
            drafts.put(gameId, new String[] {content, contact});
        }
    }

    public FeedbackPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // null when the content may be sent, else the message that says why not
    String checkContent(String content) {
        // Emptiness is checked first: "   " gives the empty error. A 501-character text gives the
        // too-long error.
        if (TextUtils.isEmpty(content.trim())) {
            return activity.getString(R.string.netease_mpay__feedback_content_error_null);
        }
        if (content.length() > MAX_LENGTH) {
            return activity.getString(R.string.netease_mpay__feedback_error_message_too_long);
        }
        return null;
    }

    void submit() {
        String content = contentView.getText().toString();
        String error = checkContent(content);
        if (error != null) {
            dialog.showMessage(error);
            return;
        }
        // The feedback title string is sent along with the content and the contact as typed, which
        // may be empty.
        new FeedbackTask(activity, gameId, userType, activity.getString(R.string.netease_mpay__login_center_feedback),
                content, mobileView.getText().toString(), "", new SubmitCallback());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("0");
        userType = intent.getStringExtra("user_type");
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("1");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        dialog = new ConfirmDialog(activity);
        super.setTitle(activity.getString(R.string.netease_mpay__login_center_feedback));
        activity.setContentView(R.layout.netease_mpay__feedback_layout);
        contentView = (EditText) activity.findViewById(R.id.netease_mpay__feedback_content);
        mobileView = (EditText) activity.findViewById(R.id.netease_mpay__feedback_mobile);
        // Puts back text left unsent the last time this page was open for the game.
        String[] draft = Manager.getInstance().getDraft(gameId);
        if (draft != null) {
            contentView.setText(draft[0]);
            mobileView.setText(draft[1]);
        }
        activity.findViewById(R.id.netease_mpay__feedback_upload).setOnClickListener(new UploadClickListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // contentView is null if onPostCreate never reached the layout, and then nothing is saved.
        // mobileView is set right after contentView, so it is never null here.
        if (!sent && contentView != null) {
            Manager.getInstance().saveDraft(gameId, contentView.getText().toString(), mobileView.getText().toString());
        }
    }

    @Override
    public boolean onHomeClick() {
        // Closing here still saves the fields as a draft in onDestroy.
        activity.finish();
        return true;
    }

    class UploadClickListener extends ActivityFinisher.SafeClickListener {
        @Override
        protected void onSafeClick(View v) {
            submit();
        }
    }

    class SubmitCallback implements ResultCallback {
        @Override
        public void onError(ResultCallback.ErrorType errorType, String message) {
            // a login that no longer holds ends the page as an account error
            if (errorType.isFatal()) {
                // sent stays false, so the typed text is still kept as a draft when the page is
                // destroyed.
                activity.setResult(3);
                activity.finish();
            } else {
                dialog.showMessage(message);
            }
        }

        @Override
        public void onSuccess(Object result) {
            sent = true;
            // Uses the account-change removal to drop the draft of the text just sent.
            Manager.getInstance().onAccountChanged(gameId);
            dialog.showAlert(activity.getString(R.string.netease_mpay__feedback_success_message),
                    activity.getString(R.string.netease_mpay__feedback_success_button_text), new DoneListener());
        }
    }

    class DoneListener implements android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(android.content.DialogInterface d, int which) {
            // The page closes only once the user confirms the success message.
            activity.finish();
        }
    }
}
