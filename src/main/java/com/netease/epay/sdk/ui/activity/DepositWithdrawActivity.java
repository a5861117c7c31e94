/*
 * Lets the user enter an amount and pick a card for a deposit or withdrawal, handing the business
 * steps to a presenter chosen by CoreSettings.bizType. The activity owns the views and exposes
 * public methods that update the card row, title, hint and amount, show error dialogs, and open or
 * close the card popup. Clicks, list picks and results from other screens are forwarded to the
 * presenter. The next button is enabled only when AppState allows submitting and the amount field
 * is not empty.
 */
package com.netease.epay.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.model.AppState;
import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.deposit.BankCardDepositPresenter;
import com.netease.epay.sdk.deposit.WalletDepositPresenter;
import com.netease.epay.sdk.ui.adapter.CardListAdapter;
import com.netease.epay.sdk.ui.fragment.CardDialogFragment;
import com.netease.epay.sdk.ui.fragment.ErrorMessages;
import com.netease.epay.sdk.util.DialogUtil;
import com.netease.epay.sdk.util.SessionUtil;
import com.netease.epay.sdk.util.ToastUtil;
import com.netease.epay.sdk.view.popup.CardPopupWindow;

/**
 * 充值/提现
 */
public class DepositWithdrawActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	EditText amountInput;
	Button nextButton;
	private View cardListView;
	/**
	 * Built with this activity and attached to the amount field in onCreate, before initInput
	 * runs.
	 */
	private TextWatcher amountWatcher = new AmountTextWatcher(this);
	CardPopupWindow cardPopup;
	/**
	 * Stays null when bizType is neither 2 nor 3. In that case onCreate exits, and the other
	 * handlers check for null and show a toast instead.
	 */
	private DepositPresenter presenter;
	/**
	 * Result codes read in onActivityResult: 1 refreshes the cards, 3 opens the card list and 4
	 * finishes; 2 and any other code go to the superclass.
	 */
	public static int RESULT_REFRESH_CARDS=1, RESULT_OTHER=2, RESULT_FINISH=4, RESULT_SHOW_CARD_LIST=3;


	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithTitle(R.layout.epaysdk_actv_deposit_withdraw, "");

		findViewById(R.id.rl_bank).setOnClickListener(this);

		nextButton = (Button)findViewById(R.id.btn_deposit_withdraw_next);
		nextButton.setOnClickListener(this);

		amountInput = (EditText)findViewById(R.id.et_money);
		amountInput.addTextChangedListener(amountWatcher);
		initInput(amountInput);

		//根据业务类型生成对应的presenter
		if (CoreSettings.bizType == 2) {
			presenter = new WalletDepositPresenter(this);
		} else if (CoreSettings.bizType == 3) {
			presenter = new BankCardDepositPresenter(this);
		} else {
			ToastUtil.show(this, "出错了");
			// Exits with code -101; the return skips presenter setup and the button state below.
			DialogUtil.exitWithCode(this, "-101", "SDK内部出现错误退出");
			return;
		}
		if (presenter != null) {
			presenter.initView();
		}
		// The button starts enabled only if submitting is allowed and the field already holds
		// text; the watcher handles later edits.
		if (AppState.canSubmit() && !"".equals(amountInput.getText().toString())) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Dropping the cached list view makes the next showCardPopup inflate a new list with a new
		// adapter and a new popup.
		cardListView = null;
		if (AppState.canSubmit() && !"".equals(amountInput.getText().toString())) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
		if (presenter != null) {
			presenter.initView();
		} else {
			ToastUtil.show(this, "出错了");
		}
	}
	
	public void showFillCardDialog() {
		FragmentManager fm = getSupportFragmentManager();
		DialogFragment editDialog = CardDialogFragment.newInstance();
		editDialog.show(fm, "fragment_fillcard");
	}
	
	public void showCardPopup() {
		// The list view and popup are built on the first call and reused afterwards, until
		// onNewIntent clears the view.
		if (cardListView == null) {
			cardListView = getLayoutInflater().inflate(R.layout.epaysdk_view_deposit_choose_card, null);
			ImageView close = (ImageView) cardListView.findViewById(R.id.iv_frag_close_c);
			cardListView.findViewById(R.id.ivLogo).setVisibility(View.GONE);
			cardListView.findViewById(R.id.tv_second_title).setVisibility(View.GONE);
			close.setOnClickListener(new CardPopupCloseListener(this));
			((TextView) cardListView.findViewById(R.id.tv_frag_title_x)).setText("请选择银行卡");

			ListView listView = (ListView) this.cardListView.findViewById(R.id.lv_payments_list);
			View footerView = getLayoutInflater().inflate(R.layout.epaysdk_view_payments_footer, null);
			((TextView) footerView.findViewById(R.id.tv_payments_footer)).setText("添加储蓄卡");
			// The footer is a selectable row after the cards, so onItemClick also passes its
			// position, one past the last card, to the presenter.
			listView.addFooterView(footerView, "footer", true);
			listView.setAdapter(new CardListAdapter(this));
			listView.setOnItemClickListener(this);
			this.cardListView.setOnClickListener(null);
			cardPopup = new CardPopupWindow(this);
		}
		cardPopup.showPopup(cardListView);
	}
	
	public void hideCardPopup() {
		// Must follow a showCardPopup call, because cardPopup is only created there.
		cardPopup.hidePopup();
	}
	
	@Override
	public void back(View v) {
		DialogUtil.exitWithCode(this, "-100", "用户手动退出该业务");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_REFRESH_CARDS) {
			presenter.refreshCards();
		} else if (resultCode == RESULT_SHOW_CARD_LIST) {
			showCardPopup();
		} else if (resultCode == RESULT_FINISH) {
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open card popup; only when none is showing does it exit with code
		// -100.
		if (cardPopup != null && cardPopup.isPopupShowing()) {
			cardPopup.hidePopup();
		} else {
			back(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			// A negative selected index means no card is chosen, so nothing is submitted.
			if (CoreSettings.selectedCardIndex < 0) {
				ToastUtil.show(this, "当前无卡可用，请先添加卡");
			} else if (presenter != null) {
				presenter.submit(amountInput.getText().toString());
			} else {
				ToastUtil.show(this, "出错了");
			}
		} else if (v.getId() == R.id.rl_bank) {
			// The card list opens only with a valid session; otherwise the session handler takes
			// over.
			if (AppState.isSessionValid()) {
				if (presenter != null) {
					presenter.showCardList();
				} else {
					ToastUtil.show(this, "出错了");
				}
			} else {
				SessionUtil.handleInvalidSession(this);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (presenter != null) {
			presenter.selectCard(position);
		} else {
			ToastUtil.show(this, "出错了");
		}
	}
	
	public void setBankInfo(String type, String bank, String tip1, String tip2) {
		TextView tip = (TextView) findViewById(R.id.tv_bank_tip);
		TextView cardType = (TextView) findViewById(R.id.tv_bank_type);
		// bank must not be null. An empty name shows the add-card label and hides the second tip,
		// though both tips are still set below.
		if (bank.equals("")) {
			cardType.setText("添加储蓄卡");
			tip.setVisibility(View.GONE);
		} else {
			cardType.setText(type);
			tip.setVisibility(View.VISIBLE);
		}
		((TextView) findViewById(R.id.tv_bank_name)).setText(bank);
		((TextView) findViewById(R.id.tv_bank_info)).setText(tip1);
		tip.setText(tip2);
	}
	
	public void setTitleAndHint(String title, String tip, String hint) {
		((TextView) findViewById(R.id.tv_titlebar_title)).setText(title);
		((TextView) findViewById(R.id.tv_deposit_withdraw_bottom_tips)).setText(tip);
		amountInput.setHint(hint);
	}
	
	public void showMessageDialog(String errorText, String errorDescription) {
		if (getSupportFragmentManager() != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (transaction != null) {
				// commitAllowingStateLoss lets the dialog be added even after state has been
				// saved, at the cost of it not being restored.
				transaction.add(ErrorMessages.newInstance(errorText, errorDescription), "sdk_onlymsg");
				transaction.commitAllowingStateLoss();
			}
		}
	}
	
	public void clearAmount() {
		amountInput.setText("");
	}
}
