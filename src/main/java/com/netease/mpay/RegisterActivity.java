/*
 * Opens the registration flow by starting a MobileTask with the REGIST_URS action in the presenter
 * supplied by BaseActivityPresenter. parseArgs hands the base class the account, the user type and
 * the config from the launch intent, and onPostCreate sets the title before starting the task.
 */
package com.netease.mpay;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.task.MobileTask;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.webview.BaseActivityPresenter;

public class RegisterActivity extends BaseActivityPresenter {

	private Resources resources;

	private String account;
	private String userType;

	public RegisterActivity(FragmentActivity act) {
		super(act);
	}

	private void startRegister() {
		Intent intent = activity.getIntent();
		account = intent.getStringExtra("0");
		userType = intent.getStringExtra("user_type");
		// Extra "3" defaults to true; when it is false, the presenter is reset before the task
		// starts.
		boolean remember = intent.getBooleanExtra("3", true);
		if (!remember) {
			getPresenter().reset();
		}
		getPresenter().startTask(new MobileTask(activity, account, userType, MobileTask.Action.REGIST_URS));
	}

	private void setTitle() {
		super.setTitle(resources.getString(R.string.netease_mpay__login_registration_title));
	}

	@Override
	protected PresenterArgs parseArgs(Intent intent) {
		return new PresenterArgs(intent.getStringExtra("0"), intent.getStringExtra("user_type"),
				(MpayConfig) intent.getSerializableExtra("2"));
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		resources = activity.getResources();
		
		setTitle();

		startRegister();
	}
}
