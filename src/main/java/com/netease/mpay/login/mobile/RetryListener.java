/*
 * Editor action handler that calls submitCaptcha on the owning SMS login fragment whenever
 * onImeAction is invoked.
 */
package com.netease.mpay.login.mobile;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class RetryListener extends ActivityFinisher.EditorActionAdapter {
	final MobileSmsLoginFragment owner;

    RetryListener(MobileSmsLoginFragment owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	protected void onImeAction() {
		owner.submitCaptcha();	
	}
}
