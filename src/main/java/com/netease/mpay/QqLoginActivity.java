/*
 * Runs a third-party login through the Tencent SDK and exchanges the returned token for a game
 * account via WeiboLoginTask, whose result QqLoginCallback hands back to the caller. onPostCreate
 * reads the launch extras, and onResume starts the SDK login once. The SDK reports back through
 * this class's IUiListener methods, either directly or after onActivityResult passes its data on.
 * Failures either close the screen with result 4 or show a dialog whose retry button restarts the
 * login.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.netease.mpay.auth.WeixinTokenHelper;
import com.netease.mpay.task.WeiboLoginTask;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqLoginActivity extends BaseActivity implements IUiListener {

	/**
	 * Package-private so QqLoginCallback can read them when recording the login.
	 */
	String gameId;
	String userType;
	private MpayConfig config;
	
	private Tencent tencent;
	/**
	 * Cleared in onPostCreate and set in onResume, so the login starts on the first resume only
	 * and not again on later resumes.
	 */
	private boolean loginStarted;
	
	public QqLoginActivity(FragmentActivity act) {
		super(act);
	}

	/**
	 * An empty or null message leaves nothing to show, so the screen closes with result 4.
	 * Otherwise a dialog lets the user retry or cancel.
	 */
	void showError(String error) {
		if (TextUtils.isEmpty(error)) {
			activity.setResult(4);
			activity.finish();
		} else {
			new ConfirmDialog(activity)
					.showConfirm(error,
							activity.getString(R.string.netease_mpay__login_login_failed_login_act_refresh),
							new RetryClickListener(this),
							activity.getString(R.string.netease_mpay__login_login_failed_login_act_cancel),
							new CancelClickListener(this), false);
		}
	}
	
	/**
	 * Creates a new Tencent instance on every call, so a retry from RetryClickListener also gets a
	 * new client. Results come back to this object as the IUiListener.
	 */
	final void startLogin() {
		tencent = Tencent.createInstance(WeixinTokenHelper.getAccessToken(), activity.getApplicationContext());
		tencent.login(activity, WeixinTokenHelper.NO_TOKEN, this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request and result code pair is handed to the SDK to decode; the base class
		// still sees every result afterwards.
		if (requestCode == 10100 && resultCode == 10101) {
			tencent.handleLoginData(data, this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		Intent intent = activity.getIntent();
		gameId = intent.getStringExtra("0");
		// Without a game id there is nothing to log into, so the screen closes at once with
		// result 0.
		if (gameId == null) {
			activity.setResult(0);
			activity.finish();
			return;
		}
		
		userType = intent.getStringExtra("user_type");
		config = (MpayConfig) intent.getSerializableExtra("1");
		// A missing config falls back to default MpayConfig values, so the orientation call below
		// always has an object to read.
		if ( null == config ) {
			config = new MpayConfig();
		}
		
		LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
		
		loginStarted = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!loginStarted) {
			loginStarted = true;
			startLogin();
		}
	}

	@Override
	public void onCancel() {
		activity.setResult(4);
		activity.finish();
	}

	@Override
	public void onComplete(Object resp) {
		Logger.log("onComlete : " + (JSONObject) resp);
		WeixinTokenHelper.TokenInfo info = WeixinTokenHelper.parseTokenResponse(resp);
		// A null parse result shows a fixed failure message with the retry option; a parsed token
		// starts WeiboLoginTask.
		if (info != null) {
			new WeiboLoginTask(activity, gameId, userType, info, false, new QqLoginCallback(this)).execute();
		} else {
			showError(activity.getResources().getString(R.string.netease_mpay__login_oauth_qq_login_failed));
		}
	}

	@Override
	public void onError(UiError error) {
		activity.setResult(4);
		activity.finish();
	}
}
