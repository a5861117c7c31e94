/*
 * Runs the Facebook login flow for a wrapped FragmentActivity. After creation it reads the launch
 * extras, builds a FacebookLoginHelper, starts it and shows a progress dialog. Activity results
 * are forwarded to the helper, and the dialog is dismissed on a cancelled result or on destroy.
 */
package com.netease.mpay.google;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.BaseActivity;
import com.netease.mpay.widget.dialog.ProgressDialog;
import com.netease.mpay.widget.R;

public class LoginActivity extends BaseActivity {
	/**
	 * This is the wrapped activity; the constructor takes a FragmentActivity, so the cast in
	 * showProgressDialog holds.
	 */
	private Activity activity2 ;
	private String userName;
	private String message = null;
	private ProgressDialog progressDialog;
	private FacebookLoginHelper loginHelper;
	private Resources resources;
	public LoginActivity(FragmentActivity activity)
	{
		super(activity);
		this.activity2 = activity;
	}
	private void showProgressDialog() {
		progressDialog = ProgressDialog.newInstance(
				R.layout.netease_mpay__login_progress_dialog, R.id.netease_mpay__login_text,
				resources.getString(R.string.netease_mpay__login_login_in_progress), null, false);
		progressDialog.showAllowStateLoss(((FragmentActivity)activity2).getSupportFragmentManager(), "progress_dialog");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result removes the progress dialog here, but the helper still receives every
		// result afterwards.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (progressDialog != null && progressDialog.isVisible()) {
				progressDialog.dismissAllowingStateLoss();
			}
 		}
		loginHelper.handleActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		Intent intent = activity2.getIntent();
		userName = intent.getStringExtra("0");
		String lang = intent.getStringExtra("5");
		message = intent.getStringExtra("11");
		// Extra "8" selects the helper constructor that also takes the flag; otherwise the
		// four-argument form is used.
		boolean changePwd = intent.getBooleanExtra("8", false);
		if (changePwd) {
			intent.getStringExtra("9");
			loginHelper = new FacebookLoginHelper(activity2, userName, message, lang, changePwd);
		} else {
			loginHelper = new FacebookLoginHelper(activity2, userName, message, lang);
		}
		// This must be set before showProgressDialog, which reads the progress text from it.
		resources = activity2.getResources();
		loginHelper.start();
		showProgressDialog();
	}
	
	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isVisible()) {
			progressDialog.dismissAllowingStateLoss();
		}
	}
}
