/*
 * Click target for the privacy part of the rule text built in initRuleText; it asks the listener
 * to open the PRIVACY_RULE security-center target.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.SecurityCenterCallback;

class PrivacyRuleClick implements View.OnClickListener {
    final SmsCaptchaFragment owner;

    PrivacyRuleClick(SmsCaptchaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onRuleLinkClicked(SecurityCenterCallback.SecurityCenterTarget.PRIVACY_RULE);
    }
}
