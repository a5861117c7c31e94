/*
 * Shows the outcome of a recharge. onPostCreate picks an icon, text and report tag from the result
 * code, then showResult draws the page and starts RechargeBalanceLoader, whose result arrives
 * through onSuccess or onError and ends in loadEcardBalance. The continue and return buttons
 * report the click when statistics are on and close the screen with their own result codes,
 * reading resultTag, prepayInfo, session and channelExtra from this class. The page is drawn only
 * when the current account of the given user type has a token.
 */
package com.netease.mpay;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.IntegerResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.Reporter;

public class RechargeResultActivity extends BaseActivity implements ResultCallback {
	
	private Resources resources;
	/**
	 * Read from launch extra "2"; it is -1 when absent, which falls into the failure branch.
	 */
	private int resultCode;
	/**
	 * Report tag for this outcome, reused by the button listeners.
	 */
	String resultTag;
	private int resultText;
	private int resultIcon;
	private String gameId;
	private String userType;
	private MpayConfig config;
	/**
	 * Orientation the layout was last built for; onConfigChanged compares it to decide whether to
	 * rebuild.
	 */
	private boolean landscape;
	UserInfo prepayInfo;
	LoginConfig session;
	String channelExtra;
	
	/**
	 * Text form of the loaded balance; null while loading or after a failed load.
	 * ContinueClickListener returns it to the caller.
	 */
	String ecardBalance;

	public RechargeResultActivity(FragmentActivity act) {
		super(act);
	}

	/**
	 * Inflates the layout again and starts a new balance load on every call, so a rebuild after
	 * rotation also reloads the balance.
	 */
	private void showResult() {
		activity.setContentView(R.layout.netease_mpay__recharge_result);

		new RechargeBalanceLoader(this, activity, gameId, userType, this).execute();

		ImageView iv = (ImageView) activity.findViewById(R.id.netease_mpay__recharge_result_pic);
		iv.setImageResource(resultIcon);

		TextView tv = (TextView) activity.findViewById(R.id.netease_mpay__recharge_result_tip);
		tv.setText(resultText);

		activity.findViewById(R.id.netease_mpay__prepay_result_continue).setOnClickListener(
				new ContinueClickListener(this));

		Button b = (Button) activity.findViewById(R.id.netease_mpay__prepay_result_return);
		b.setText(AccountTextUtils.getGameStringDefault(activity, gameId, R.string.netease_mpay__return_game));
		// When the recharge page was opened from payment, the return button uses the return-to-pay
		// text instead of the game label.
		if ("pay".equals(RechargePage.source)) {
			b.setText(R.string.netease_mpay__return_to_pay);
		}
		b.setOnClickListener(new ReturnClickListener(this));
	}

	private void setTitle() {
		super.setTitle(activity.getString(R.string.netease_mpay__recharge_title));
	}

	@Override
	public void onConfigChanged(Configuration config) {
		// A screen that is finishing is not rebuilt.
		if (activity.isFinishing()) {
			return;
		}

		super.onConfigChanged(config);

		boolean currentLandscape = resources.getBoolean(R.bool.netease_mpay__config_landscape);
		// Only a real change of the landscape resource flag rebuilds the page; other configuration
		// changes keep the current views.
		if (this.landscape != currentLandscape) {
			this.landscape = currentLandscape;
			showResult();
		}
	}

	@Override
	public void onError(ErrorType type, String reason) {
		loadEcardBalance(new IntegerResponse(null));
	}

	public void loadEcardBalance(IntegerResponse res) {
		// A null response or a finishing screen leaves the views untouched.
		if (null == res || activity.isFinishing()) {
			return;
		}

		TextView tv = (TextView) activity.findViewById(R.id.netease_mpay__recharge_ecard_balance_loading);
		Integer amount = res.value;
		// For example, amount 50 stores "50", shows the rate row, displays 50 followed by the unit
		// string and hides the loading label.
		if (null != amount) {
			ecardBalance = String.valueOf(amount);
			activity.findViewById(R.id.netease_mpay__recharge_ecard_rate).setVisibility(View.VISIBLE);
			((TextView) activity.findViewById(R.id.netease_mpay__recharge_ecard_balance)).setText(amount
					+ activity.getString(R.string.netease_mpay__channel_by_ecard_balance_unit));
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(R.string.netease_mpay__prepay_balance_loading_unkonw);
		}
	}

	@Override
	public void onSuccess(Object resp) {
		loadEcardBalance((IntegerResponse) resp);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Stops early if the base class has already destroyed the screen.
		if (isDestroyed()) {
			return;
		}
		
		resources = activity.getResources();

		Intent intent = activity.getIntent();
		config = (MpayConfig) intent.getSerializableExtra("0");
		gameId = intent.getStringExtra("1");
		userType = intent.getStringExtra("user_type");
		resultCode = intent.getIntExtra("2", -1);
		channelExtra = intent.getStringExtra("3");

		if (null != config) {
			LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
		}
		landscape = resources.getBoolean(R.bool.netease_mpay__config_landscape);

		LocalAccountStore accountStore = new LocalAccountStore(activity, gameId);
		prepayInfo = accountStore.accounts().getCurrent(userType);
		// Without a current account or its token, no layout is set and no report is sent.
		if (null != prepayInfo && null != prepayInfo.token) {
			// Defaults set before the switch; every case below sets them again.
			resultIcon = R.drawable.netease_mpay__ic_recharge_sucess;
			resultText = R.string.netease_mpay__prepay_result_sucess;
			// 0 maps to success, 2 to an unknown outcome shown with the success icon, and any
			// other code, including -1 for a missing extra, to failure.
			switch (resultCode) {
			case 0:
				resultTag = "cz_success";
				resultIcon = R.drawable.netease_mpay__ic_recharge_sucess;
				resultText = R.string.netease_mpay__prepay_result_sucess;
				break;
			case 2:
				resultTag = "cz_weizhi";
				resultIcon = R.drawable.netease_mpay__ic_recharge_sucess;
				resultText = R.string.netease_mpay__prepay_result_unkonw;
				break;
			default:
				resultTag = "cz_fail";
				resultIcon = R.drawable.netease_mpay__ic_recharge_failed;
				resultText = R.string.netease_mpay__prepay_result_failed;
				break;
			}

			// session must be set here because the button listeners read statEnabled and channel
			// from it when clicked.
			this.session = accountStore.configs().getLoginConfig();
			// The outcome is reported once here with its tag; each button click is reported
			// separately with its own action tag.
			if (this.session.statEnabled) {
				Reporter.getInstance(activity, AppConfig.signKey).report(activity, this.session.channel,
						prepayInfo.nickname, prepayInfo.uid, prepayInfo.sessionId, resultTag,
						Reporter.buildExtra(channelExtra, resultTag));
			}

			setTitle();
			showResult();
		}
	}

	@Override
	public boolean onHomeClick() {
		super.onHomeClick();

		activity.finish();
		return true;
	}
}
