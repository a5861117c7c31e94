/*
 * Handles the continue-recharging button on RechargeResultActivity: it reports the click when
 * statistics are on, then closes the result screen with result code 100 and the loaded balance.
 */
package com.netease.mpay;

import android.content.Intent;
import android.view.View;

import com.netease.mpay.widget.Reporter;
import com.netease.mpay.widget.ActivityFinisher.SafeClickListener;

class ContinueClickListener extends SafeClickListener {
	final RechargeResultActivity owner;
	ContinueClickListener(RechargeResultActivity owner) {
		this.owner = owner;
	}
	@Override
	protected void onSafeClick(View v) {
		// Reporting happens only when the login config enables statistics. It reads session and
		// prepayInfo, which onPostCreate sets before the button is created.
		if (owner.session.statEnabled) {
			Reporter.getInstance(owner.activity, AppConfig.signKey).report(owner.activity, owner.session.channel,
					owner.prepayInfo.nickname, owner.prepayInfo.uid, owner.prepayInfo.sessionId,
					owner.resultTag, "cz_jxcz", Reporter.buildExtra(owner.channelExtra, owner.resultTag), true);
		}
		
		Intent intent = new Intent();
		// ecardBalance stays null until loadEcardBalance receives an amount, so extra "2" may
		// carry null.
		intent.putExtra("2", owner.ecardBalance);
		owner.activity.setResult(100, intent);
		owner.activity.finish();
	}
}
