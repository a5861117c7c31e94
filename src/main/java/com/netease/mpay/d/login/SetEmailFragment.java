/*
 * Screen for setting an account's security email. onCreate reads game, user and status values from
 * the arguments and looks up the callback by id, and onCreateView builds the form only when that
 * callback exists. The field starts with a masked copy of the current email, and listeners track
 * whether the user changed it. submit() checks the chosen address and starts SendEmailTask, whose
 * result returns through EmailResultCallback. Validation failures and task errors go to the
 * callback's onNavigate.
 */
package com.netease.mpay.d.login;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.mpay.BaseFragment;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.SetSecurityPresenter;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.task.SendEmailTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;

public class SetEmailFragment extends BaseFragment {

	public interface Callback extends SecurityCenterCallback {
		void onEmailSet(String email, boolean send, boolean sameWithCurrentEmail);
	}

	/**
	 * Unmasked address from the arguments; submit() sends it when emailEdited is false.
	 */
	String email;
	String maskedEmail;
	/**
	 * False while the field still holds the masked prefill; EmailTextWatcher recomputes it on each
	 * change.
	 */
	boolean emailEdited;

	Callback callback;
	private String gameId;
	private String extraValue;
	private String userType;
	private int verifyStatus;
	private Resources resources;
	private Activity activity;
	private LocalAccountStore accountService;
	private MobileAccount securityInfo;
	private boolean needSetPasswd;

	private EditText emailInput;
	private ImageView emailClearButton;
	Button sendButton;


	private void bindViews(final View view) {

		((TextView) view.findViewById(R.id.netease_mpay__login_title)).setText(resources.getString(R.string.netease_mpay__login_title_set_email));
		TextView securityNote = (TextView) view.findViewById(R.id.netease_mpay__login_mobile_set_email_note);
		// The generic security-email text is used when a password must also be set or the status
		// is anything but -1. Only the -1 case formats the account's mobile into the forced-email
		// note.
		securityNote.setText(needSetPasswd || verifyStatus != -1 ? resources.getString(R.string.netease_mpay__login_set_security_email) : securityNote());

		emailInput = (EditText) view.findViewById(R.id.netease_mpay__login_email);

		emailClearButton = (ImageView) view.findViewById(R.id.netease_mpay__login_email_deletion);
		sendButton = (Button) view.findViewById(R.id.netease_mpay__login_send_email);

		ActivityFinisher.prepareInput(emailInput);
		// Prefilling before the watchers are attached keeps this setText from firing
		// EmailTextWatcher, so emailEdited keeps the false value set in onCreate.
		fillEmail(emailInput, maskedEmail);

		bindEmailInput(emailInput, emailClearButton);

		emailInput.addTextChangedListener(new EmailInputWatcher(this));

		// Button state is set once here from the prefilled text; later text changes are delivered
		// to EmailInputWatcher.
		ActivityFinisher.setButtonEnabled(sendButton, hasInput());
		emailInput.setOnEditorActionListener(new SubmitListener(this));

		sendButton.setOnClickListener(new ConfirmClickListener(this));
	}

	private void bindEmailInput(EditText emailInput, ImageView emailClearButton) {

		emailInput.addTextChangedListener(new EmailTextWatcher(this, emailInput, emailClearButton));

		emailInput.setOnFocusChangeListener(new EmailFocusChangeListener(this, emailInput, emailClearButton));

		emailClearButton.setOnClickListener(new ClearClickListener(this, emailInput));

		updateClearButton(emailInput, emailClearButton);
	}

	/**
	 * An address is shown only if it contains @; otherwise the field stays empty and is made
	 * focusable so it can be typed into.
	 */
	private void fillEmail(EditText emailInput, String email) {
		if (email != null && email.contains("@")) {
			emailInput.setText(email);
		} else {
			emailInput.setFocusable(true);
			emailInput.setFocusableInTouchMode(true);
		}
	}

	/**
	 * True only when the user edited the field and the given address equals its current text;
	 * EmailResultCallback passes this to onEmailSet.
	 */
	boolean isSameAsCurrent(String input) {
		return emailEdited && input.equals(emailInput.getText().toString());
	}

	final void submit() {
		String emailToSet = email;
		if (emailEdited) {
			emailToSet = emailInput.getText().toString().trim();
		}

		String message;
		if (emailToSet == null || emailToSet.equals("")) {
			message = resources.getString(R.string.netease_mpay__login_input_set_email);
		} else if (!emailToSet.contains("@")) {
			message = resources.getString(R.string.netease_mpay__login_invalid_email);
		} else {
			new SendEmailTask(activity, gameId, userType, extraValue, emailToSet, new EmailResultCallback(this, emailToSet)).execute();
			return;
		}

		callback.onNavigate(message);
	}


	final void updateClearButton(EditText emailInput, ImageView emailClearButton) {
		// The clear button shows only while the field is focused and non-empty, so it hides on
		// blur and after clearing.
		if (!emailInput.getText().toString().equals("") && emailInput.isFocused()) {
			emailClearButton.setVisibility(View.VISIBLE);
		} else {
			emailClearButton.setVisibility(View.GONE);
		}
	}

	final boolean hasInput() {
		return emailInput != null
		&& !emailInput.getText().toString().trim().equals("");
	}

	@Override
	public void setInteractive(boolean interactive) {
	}

	@Override
	public boolean isInteractive() {
		callback.onDone();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();

		Bundle args = getArguments();

		gameId = args.getString("game_id");
		userType = args.getString("UserType");
		extraValue = args.getString("");
		verifyStatus = args.getInt("verify_status");
		needSetPasswd = args.getBoolean("need_set_passwd");
		email = args.getString("email");
		callback = (Callback) SetSecurityPresenter.getCallback(args.getLong("callback"));

		// Without a callback these fields stay unset; onCreateView then returns null, so bindViews
		// never reads them.
		if (callback != null) {
			resources = activity.getResources();
			accountService = new LocalAccountStore(activity, gameId);
			securityInfo = accountService.accounts().findMobileAccount(extraValue);
			maskedEmail = email != null ? Base64Util.mask(email, 5, email.indexOf("@")) : null;
			emailEdited = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();

		if (activity == null || activity.isFinishing() || callback == null) {
			return null;
		}

		View root = inflater.inflate(R.layout.netease_mpay__login_set_security_set_email, container, false);

		bindViews(root);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Back is hidden and the activity's cancel button is rebound on each resume, so cancel
		// reaches this fragment's callback.
		activity.findViewById(R.id.netease_mpay__login_back).setVisibility(View.GONE);
		activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new CancelClickListener(this));
	}

	private String securityNote() {
		return String.format(resources.getString(R.string.netease_mpay__login_set_security_force_email),
				securityInfo.getMobile());
	}

}
