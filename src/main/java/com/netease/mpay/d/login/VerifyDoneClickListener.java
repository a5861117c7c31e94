/*
 * Handles the verification-done control. Each click starts a new EmailCheckTask for the fragment's
 * game, user type and ursSsn, and the fragment itself receives the result through onSuccess or
 * onFailure.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.EmailCheckTask;
import com.netease.mpay.widget.ActivityFinisher;

class VerifyDoneClickListener extends ActivityFinisher.SafeClickListener {
    final VerifyEmailFragment fragment;

    VerifyDoneClickListener(VerifyEmailFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        EmailCheckTask emailCheckTask = new EmailCheckTask(fragment.activity, fragment.gameId, fragment.userType, fragment.ursSsn, false, fragment);
        emailCheckTask.execute();
    }
}
