/*
 * Presents a form where the user enters an account name and password to link a related account,
 * then passes both to AddRelatedAccountTask and lets AddRelatedAccountCallback close the screen
 * with the outcome. onPostCreate reads the launch extras, inflates the layout, looks up the views
 * and wires the listeners. submit must only run after that, because it reads the view fields and
 * the dialog set there. Each field gets an InputTextWatcher, FocusChangeListener and
 * ClearInputClickListener2, which call back into isUrsEmpty, isPasswordEmpty and updateDeletion to
 * keep the confirm button and the clear icons in step with the text.
 */
package com.netease.mpay;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.mpay.task.AddRelatedAccountTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.AutoCompleteHelper;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

public class AddRelatedAccountActivity extends BaseActivity {
	/**
	 * Read from extra "0"; forwarded to the task and used to format the account hint.
	 */
	private String gameId;

	/**
	 * Read from extras "user_type" and "2" and passed unchanged to AddRelatedAccountTask.
	 */
	private String userType;
	private String extra;

	private MpayConfig config;

	private AutoCompleteTextView ursInput;
	private EditText passwordInput;
	Resources resources;
	/**
	 * Package-private so AddRelatedAccountCallback can show failure messages and the relogin
	 * prompt on the same dialog, reading resources alongside it.
	 */
	ConfirmDialog loadingDialog;
	private TextWatcher textWatcher;

	public AddRelatedAccountActivity(FragmentActivity act) {
		super(act);
	}

	/**
	 * Builds the dropdown suggestion watcher for the account field and removes it from the field
	 * when AutoCompleteHelper reports the dropdown as disabled. It then adds the same text, focus
	 * and clear listeners that the password field gets.
	 */
	private void bindUrsInput(AutoCompleteTextView input, ImageView deletion, Button confirm) {
		textWatcher = AutoCompleteHelper.createWatcher(this.activity, input,
				R.layout.netease_mpay__login_related_account_dropdown_urs_item,
				Integer.valueOf(R.id.netease_mpay_login_related_account_username), null, null);

		if (!AutoCompleteHelper.isDropdownEnabled(this.activity)) {
			input.removeTextChangedListener(textWatcher);
		}
		bindInput((EditText) input, deletion, confirm);
	}

	/**
	 * Shows the clear icon only while the field has focus and holds text; an empty or unfocused
	 * field hides it with GONE, so it takes no space. Each call also sets InputDoneListener on the
	 * password field, so the keyboard action there calls submit.
	 */
	void updateDeletion(final EditText input, final ImageView deletion) {
		if (input.isFocused() && !TextUtils.isEmpty(input.getText().toString())) {
			deletion.setVisibility(View.VISIBLE);
		} else {
			deletion.setVisibility(View.GONE);
		}
		passwordInput.setOnEditorActionListener(new InputDoneListener(this));
	}

	/**
	 * The same three listeners serve both fields: despite the parameter names, the account field
	 * also comes through here from bindUrsInput.
	 */
	private void bindInput(EditText passwordInput2, ImageView passwordDeletion, Button button) {
		passwordInput2.addTextChangedListener(new InputTextWatcher(this, button, passwordInput2, passwordDeletion));
		passwordInput2.setOnFocusChangeListener(new FocusChangeListener(this, passwordInput2, passwordDeletion));
		passwordDeletion.setOnClickListener(new ClearInputClickListener2(this, passwordInput2));
	}

	/**
	 * Blank input shows a message in the dialog instead of starting a request. The account name is
	 * trimmed before it is sent, but the password is sent as typed, which matches the checks in
	 * isUrsEmpty and isPasswordEmpty.
	 */
	final void submit() {
		if (isUrsEmpty() || isPasswordEmpty()) {
			loadingDialog.showMessage(resources.getString(R.string.netease_mpay__add_related_account_title));// 当输入框为空时显示的文本
		} else {
			new AddRelatedAccountTask(activity, gameId, userType, extra, ursInput.getText().toString().trim(),
					passwordInput.getText().toString(), new AddRelatedAccountCallback(this)).execute();
		}
	}

	/**
	 * Whitespace-only account text counts as empty; for example "  " trims to "" and keeps the
	 * confirm button disabled.
	 */
	final boolean isUrsEmpty() {
		return TextUtils.isEmpty(ursInput.getText().toString().trim());
	}

	final boolean isPasswordEmpty() {
		return TextUtils.isEmpty(passwordInput.getText().toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 coming back with result 14 is forwarded: the result and its data are
		// passed up unchanged and this screen closes as well.
		if (1 == requestCode && 14 == resultCode) {
			activity.setResult(resultCode, data);
			activity.finish();
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		resources = activity.getResources();
		loadingDialog = new ConfirmDialog(activity);
		activity.setContentView(R.layout.netease_mpay__login_mobile_add_related_account);

		super.setTitle(resources.getString(R.string.netease_mpay__add_related_account));

		Intent intent = activity.getIntent();
		gameId = intent.getStringExtra("0");
		userType = intent.getStringExtra("user_type");
		extra = intent.getStringExtra("2");

		config = (MpayConfig) intent.getSerializableExtra("1");
		if (null != config) {
			LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
		}

		resources = activity.getResources();
		loadingDialog = new ConfirmDialog(activity);
		ursInput = (AutoCompleteTextView) activity.findViewById(R.id.netease_mpay__login_urs);
		passwordInput = (EditText) activity.findViewById(R.id.netease_mpay__login_password);
		ImageView ursDeletion = (ImageView) activity.findViewById(R.id.netease_mpay__login_urs_deletion);
		ImageView passwordDeletion = (ImageView) activity.findViewById(R.id.netease_mpay__login_password_deletion);
		Button confirm = (Button) activity.findViewById(R.id.netease_mpay__add_button);
		// passwordInput must already be looked up here, because updateDeletion attaches a listener
		// to it. The initial icon state is computed before the text listeners exist.
		updateDeletion(ursInput, ursDeletion);
		bindUrsInput(ursInput, ursDeletion, confirm);
		updateDeletion(passwordInput, passwordDeletion);
		bindInput(passwordInput, passwordDeletion, confirm);

		confirm.setOnClickListener(new SubmitClickListener());
		// Stays disabled until InputTextWatcher sees text in both fields.
		confirm.setEnabled(false);

		if (null != ursInput) {
			ursInput.setHint(AccountTextUtils.getFormattedAccountString(activity, gameId,
					R.string.netease_mpay__login_input_urs, 1));
		}
	}

	@Override
	public boolean isMenuEnabled() {
		return super.isMenuEnabled();
	}

	@Override
	public boolean onHomeClick() {
		super.onHomeClick();
		// Hides the soft keyboard using the password field's window token before the screen
		// finishes.
		ActivityFinisher.hideSoftInput(activity, passwordInput.getWindowToken());
		activity.finish();
		return true;
	}

	/**
	 * Confirm button handler; ActivityFinisher.SafeClickListener calls onSafeClick, which goes
	 * through submit and its empty-field check.
	 */
	private class SubmitClickListener extends ActivityFinisher.SafeClickListener {
		private SubmitClickListener() {
		}

		@Override
		protected void onSafeClick(View v) {
			submit();
		}
	}

}
