/*
 * Click target for the service part of the rule text built in initRuleText; it asks the listener
 * to open the SERVICE_RULE security-center target.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.SecurityCenterCallback;

class ServiceRuleClick implements View.OnClickListener {
    final SmsCaptchaFragment owner;

    ServiceRuleClick(SmsCaptchaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onRuleLinkClicked(SecurityCenterCallback.SecurityCenterTarget.SERVICE_RULE);
    }
}
