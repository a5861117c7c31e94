/*
 * Runs Weibo single sign-on for a game login. onCreate reads the launch extras, builds the SDK
 * AuthInfo and SsoHandler, and starts authorization with a WeiboAuthCallback bound to this
 * activity. onActivityResult forwards each result to the handler so the SDK can complete the flow.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboSsoActivity extends BaseActivity {

	private String appKey;
	private String redirectUrl;
	private MpayConfig mpayConfig;
	private AuthInfo authInfo;
	SsoHandler ssoHandler;
	Oauth2AccessToken accessToken;
	String gameId;
	String userType;
	/**
	 * Package-visible so that the retry dialog can pass this same listener to authorize again.
	 */
	WeiboAuthListener authListener = new WeiboAuthCallback(this);

	public WeiboSsoActivity(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null when onCreate returned early for a missing game id, so the forward is skipped.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = activity.getIntent();
		gameId = intent.getStringExtra("0");

		// A missing game id ends the screen at once with result 0, before any SSO setup.
		if (gameId == null) {
			activity.setResult(0);
			activity.finish();
			return;
		}
		userType = intent.getStringExtra("user_type");

		mpayConfig = (MpayConfig) intent.getSerializableExtra("1");
		if(mpayConfig == null){
			mpayConfig = new MpayConfig();
		}
		LoginTypeChecker.setScreenOrientation(activity, 1);

		appKey = intent.getStringExtra("2");
		redirectUrl = intent.getStringExtra("3");

		authInfo = new AuthInfo(activity, appKey, redirectUrl, null);
		ssoHandler = new SsoHandler(activity, authInfo);
		ssoHandler.authorize(authListener);
	}
}
