/*
 * AmountTask subclass that loads the balance shown on RechargeResultActivity, which also receives
 * the result as the ResultCallback. Its afterLoad hook clears the stored balance and shows the
 * loading label, which loadEcardBalance later hides or replaces with fallback text.
 */
package com.netease.mpay;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.netease.mpay.task.AmountTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

class RechargeBalanceLoader extends AmountTask {
	final RechargeResultActivity owner;
	
	RechargeBalanceLoader(RechargeResultActivity owner, Activity activity, String gameId, String userType,
			ResultCallback callback) {
		super(activity, gameId, userType, callback);
		this.owner = owner;
	}

	@Override
	public void afterLoad() {
		owner.ecardBalance = null;
		TextView tv = (TextView) owner.activity.findViewById(R.id.netease_mpay__recharge_ecard_balance_loading);
		tv.setVisibility(View.VISIBLE);
	}
}
