/*
 * Handles the return button on RechargeResultActivity. When statistics are enabled it reports the
 * click with its own action tag alongside the outcome tag, then it closes the result screen with
 * result code 101.
 */
package com.netease.mpay;

import android.view.View;

import com.netease.mpay.widget.Reporter;
import com.netease.mpay.widget.ActivityFinisher.SafeClickListener;

class ReturnClickListener extends SafeClickListener {
	final RechargeResultActivity owner;
	ReturnClickListener(RechargeResultActivity owner) {
		this.owner = owner;
	}
	@Override
	protected void onSafeClick(View v) {
		if (owner.session.statEnabled) {
			Reporter.getInstance(owner.activity, AppConfig.signKey).report(owner.activity, owner.session.channel,
					owner.prepayInfo.nickname, owner.prepayInfo.uid, owner.prepayInfo.sessionId,
					owner.resultTag, "cz_fhyx", Reporter.buildExtra(owner.channelExtra, owner.resultTag), true);
		}
		
		// Unlike the continue button, this one sends no balance extra back to the caller.
		owner.activity.setResult(101);
		owner.activity.finish();
	}
}
