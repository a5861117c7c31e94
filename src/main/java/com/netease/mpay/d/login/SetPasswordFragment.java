/*
 * Screen for setting an account password. onCreate reads the arguments and looks up the callback
 * by id, and onCreateView binds the form only when that callback exists. Listeners keep the clear
 * button, mask toggle and strength labels current. submit() checks length and characters, asks for
 * confirmation when the last shown strength is weak, and otherwise starts SetPasswordTask through
 * submitPassword. Validation messages go to the callback's onNavigate.
 */
package com.netease.mpay.d.login;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.netease.mpay.task.SetPasswordTask;
import com.netease.mpay.widget.MessageDialog;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;

public class SetPasswordFragment extends BaseFragment {

	public interface Callback extends SecurityCenterCallback {
		void onAccountFrozen(String name);
		void onVerified();
		void onAccountLocked(String name);
		void onSkip();
	}

	Callback callback;
	Resources resources;
	private Activity activity;
	private LocalAccountStore accountService;
	private MobileAccount securityInfo;
	private String gameId;
	private String extraValue;
	private String userType;
	private int verifyStatus;
	private boolean needVerifyEmail;

	private EditText passwordInput;
	private ImageView passwordClearButton;
	Button loginButton;
	private TextView maskToggle;
	/**
	 * Current mask state; MaskToggleListener flips it through setMasked.
	 */
	boolean masked;

	/**
	 * Holds the strength last displayed; submit() reads it to decide whether to warn about a weak
	 * password.
	 */
	PasswordStrengthView strengthView;

	enum PasswordStrength {
		EMPTY,
		WEAK,
		NORMAL,
		STRONG,
	}

	/**
	 * The three labels act as a growing bar: each higher level shows one more label, and only the
	 * highest one shown carries text.
	 */
	class PasswordStrengthView {
		TextView weakLabel;
		TextView normalLabel;
		TextView strongLabel;
		/**
		 * Starts at WEAK, so a first showStrength(WEAK) returns early and the labels keep their
		 * inflated state.
		 */
		PasswordStrength strength = PasswordStrength.WEAK;

		public PasswordStrengthView(View layout) {
			this.weakLabel = (TextView) layout.findViewById(R.id.netease_mpay__login_password_security_weak);
			this.normalLabel = (TextView) layout.findViewById(R.id.netease_mpay__login_password_security_normal);
			this.strongLabel = (TextView) layout.findViewById(R.id.netease_mpay__login_password_security_strong);
		}

		public void showStrength(PasswordStrength newStrength, Resources resources) {
			// Returning early avoids resetting label text and visibility on calls that leave the
			// level unchanged.
			if (strength == newStrength) {
				return;
			}
			strength = newStrength;
			switch (newStrength) {
				case EMPTY:
					weakLabel.setVisibility(View.GONE);
					normalLabel.setVisibility(View.GONE);
					strongLabel.setVisibility(View.GONE);
					break;
				case WEAK:
					weakLabel.setText(resources
							.getString(R.string.netease_mpay__login_password_weak));
					weakLabel.setVisibility(View.VISIBLE);
					normalLabel.setVisibility(View.GONE);
					strongLabel.setVisibility(View.GONE);
					break;

				case NORMAL:
					weakLabel.setText("");
					normalLabel.setText(resources
							.getString(R.string.netease_mpay__login_password_normal));
					weakLabel.setVisibility(View.VISIBLE);
					normalLabel.setVisibility(View.VISIBLE);
					strongLabel.setVisibility(View.GONE);
					break;
				case STRONG:
					weakLabel.setText("");
					normalLabel.setText("");
					strongLabel
							.setText(resources
									.getString(R.string.netease_mpay__login_password_strong));
					weakLabel.setVisibility(View.VISIBLE);
					normalLabel.setVisibility(View.VISIBLE);
					strongLabel.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	/**
	 * Empty text gives EMPTY, and anything under 6 characters is WEAK whatever its content. Longer
	 * passwords score one point per matching pattern: e.g. 8 characters matching two patterns give
	 * NORMAL, three give STRONG, and one or none give WEAK.
	 */
	PasswordStrength evaluateStrength(EditText editTextPassword) {
		PasswordStrength result;
		String password = editTextPassword.getText().toString();

		if (password.equals("")) {
			result = PasswordStrength.EMPTY;
		} else if (password.length() < 6) {
			result = PasswordStrength.WEAK;
		} else {
			int score = 0;
			score += password.matches("") ? 1 : 0;
			score += password.matches("") ? 1 : 0;
			score += password.matches("") ? 1 : 0;
			if (score >= 3) {
				result = PasswordStrength.STRONG;
			} else if (score >= 2) {
				result = PasswordStrength.NORMAL;
			} else {
				result = PasswordStrength.WEAK;
			}
		}

		return result;
	}

	private void bindViews(View root) {
		// The account found here supplies the mobile number for securityNote(); it may be null,
		// and securityNote handles that.
		accountService = new LocalAccountStore(activity, gameId);
		securityInfo = accountService.accounts().findMobileAccount(extraValue);
		loginButton = (Button) root.findViewById(R.id.netease_mpay__login_login);
		passwordInput = (EditText) root
				.findViewById(R.id.netease_mpay__login_password);
		passwordClearButton = (ImageView) root
				.findViewById(R.id.netease_mpay__login_password_deletion);
		strengthView = new PasswordStrengthView(root);

		bindPasswordInput(passwordInput, passwordClearButton);

		((TextView) root.findViewById(R.id.netease_mpay__login_title)).setText(resources
				.getString(R.string.netease_mpay__login_title_set_password));

		TextView securityNote = (TextView) root.findViewById(R.id.netease_mpay__login_mobile_force_set_password);
		securityNote.setText(securityNote());
		// Bundle.getInt returns 0 for a missing key, so without verify_status the note stays
		// hidden.
		securityNote.setVisibility(isUnverified() ? View.VISIBLE : View.GONE);

		maskToggle = (TextView) root.findViewById(R.id.netease_mpay__login_mask_password);
		// setMasked reads maskToggle and passwordInput, so it must run after both are found and
		// before the toggle listener is attached.
		setMasked(true);
		maskToggle.setOnClickListener(new MaskToggleListener(this));

		passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));

		// Unverified accounts, and ones that need no email check, finish here with a confirm
		// label; otherwise the button reads as a next step.
		loginButton.setText(resources.getString(isUnverified() || !needVerifyEmail ? R.string.netease_mpay__login_confirmed : R.string.netease_mpay__login_next_step));
		ActivityFinisher.setButtonEnabled(loginButton, hasInput());
		loginButton.setOnClickListener(new PasswordLoginClickListener(this));
	}

	private void bindPasswordInput(EditText passwordInput, ImageView passwordClearButton) {
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this, passwordInput, passwordClearButton));

		passwordInput.setOnFocusChangeListener(new PasswordFocusChangeListener(this, passwordInput, passwordClearButton));

		passwordClearButton.setOnClickListener(new ClearClickListener(this, passwordInput));

		updateClearButton(passwordInput, passwordClearButton);

	}

	void submitPassword(String password) {
		new SetPasswordTask(activity, gameId, userType, extraValue, password, new SetPasswordResultCallback(this)).execute();
	}

	final void submit() {
		// Unlike hasInput(), the password is not trimmed here, so spaces count toward the 6 to 16
		// length range.
		String password = passwordInput.getText().toString();

		String message;
		// Checks run in order and only the first failure is reported: empty, then length outside
		// 6..16 (e.g. 5 or 17 characters), then Chinese characters.
		if (password.equals("")) {
			message = resources
					.getString(R.string.netease_mpay__login_login_failed_password_empty);
		} else if (password.length() < 6
				|| password.length() > 16) {
			message = resources
					.getString(R.string.netease_mpay__login_login_failed_password_size);
		} else if (Base64Util.containsChinese(password)) {
			message = resources
					.getString(R.string.netease_mpay__login_login_failed_password_contain_chinese);
		} else {
			// Uses the strength last shown, not a fresh evaluation. A weak password opens a dialog
			// and nothing is sent from here; the next step is left to PasswordWeakConfirmListener,
			// which holds the password.
			if (PasswordStrength.WEAK == strengthView.strength) {
				new MessageDialog(
						activity,
						resources.getString(R.string.netease_mpay__login_attention),
						resources.getString(R.string.netease_mpay__login_login_failed_password_security_weak),
						resources.getString(R.string.netease_mpay__login_login_failed_login_act_confirm),
						resources.getString(R.string.netease_mpay__login_login_failed_login_act_cancel),
						new PasswordWeakConfirmListener(this, password),
						false).show();
				return;
			}
			submitPassword(password);
			return;
		}

		callback.onNavigate(message);
	}

	final void updateClearButton(EditText passwordInput,
								 ImageView passwordClearButton) {
		if (!passwordInput.getText().toString().equals("")
				&& passwordInput.isFocused()) {
			passwordClearButton.setVisibility(View.VISIBLE);
		} else {
			passwordClearButton.setVisibility(View.GONE);
		}

		// Each call while the text has 17 or more characters reports the size message again; the
		// field itself is not shortened.
		if (passwordInput.getText().toString().length() > 16) {
			callback.onNavigate(resources
					.getString(R.string.netease_mpay__login_login_failed_password_size));
		}
	}

	/**
	 * The label and the transformation are chosen from the same flag, so the toggle text and the
	 * field display always change together.
	 */
	final void setMasked(boolean masked) {
		this.masked = masked;

		maskToggle.setText(masked ? resources
				.getString(R.string.netease_mpay__login_password_mask) : resources
				.getString(R.string.netease_mpay__login_password_display));
		passwordInput
				.setTransformationMethod(masked ? HideReturnsTransformationMethod
						.getInstance() : PasswordTransformationMethod
						.getInstance());
	}

	/**
	 * Trimmed check: a field of only spaces counts as no input, so the button starts disabled.
	 */
	final boolean hasInput() {
		return passwordInput != null
				&& !passwordInput.getText().toString().trim().equals("");
	}

	private String securityNote() {
		return String.format(resources
				.getString(R.string.netease_mpay__login_mobile_login_force_set_password),
				securityInfo != null ? securityInfo.getMobile() : "");
	}

	/**
	 * A verify_status of -1 marks the unverified case, which shows the forced-password note and
	 * the confirm label.
	 */
	private boolean isUnverified() {
		return -1 == verifyStatus;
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
		extraValue = args.getString("");
		userType = args.getString("UserType");
		verifyStatus = args.getInt("verify_status");
		needVerifyEmail = args.getBoolean("need_verify_email");
		callback = (Callback) SetSecurityPresenter.getCallback(args.getLong("callback"));

		// Resources are loaded even without a callback, unlike SetEmailFragment; views are still
		// bound only when the callback exists.
		resources = activity.getResources();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();

		if (activity == null || activity.isFinishing() || callback == null) {
			return null;
		}

		View root = inflater.inflate(R.layout.netease_mpay__login_set_security_set_password, container, false);

		bindViews(root);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		activity.findViewById(R.id.netease_mpay__login_back).setVisibility(View.GONE);
		// Cancel during password setup goes to CancelSetPasswordClickListener rather than the
		// email screen's dismiss path.
		activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new CancelSetPasswordClickListener(this));
	}

}
