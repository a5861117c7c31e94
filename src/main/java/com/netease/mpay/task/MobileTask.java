/*
 * Runs one server step chosen by an Action, with the progress display hidden. Callers build the
 * task and then chain setCallback, setTarget and setSource. run calls request, which looks up the
 * current account for the scene when the action needs one and wraps the server reply in a
 * TextResponse. The six account-centre actions first exchange the mobile account's URS token for a
 * ticket, then build a ticket login URL from it.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.mpay.d.login.AccountUrls;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.mobilelogin.ExchangeTicketRequest;
import com.netease.mpay.server.request.MobileLoginRequest;
import com.netease.mpay.server.request.api.AutoLoginRequest;
import com.netease.mpay.server.request.api.BindMobileRequest;
import com.netease.mpay.server.request.api.ConfirmMobileRequest;
import com.netease.mpay.server.request.api.GameCenterListRequest;
import com.netease.mpay.server.request.api.OAuth2LoginRequest;
import com.netease.mpay.server.request.api.OrderHtmlRequest;
import com.netease.mpay.server.request.api.PaymentRequest;
import com.netease.mpay.server.request.api.RegisterRequest;
import com.netease.mpay.server.request.api.ThirdPartyLoginRequest;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.BaseTask.TaskInput;
import com.netease.mpay.widget.R;

public class MobileTask extends BaseTask {

	/**
	 * Fixed at construction; request switches on it.
	 */
	private Action type;
	/**
	 * Passed as the last argument for ECARD_PAY, ALIPAY_VERIFY and ORDER_RESULT; stays null unless
	 * setTarget is called.
	 */
	private String target;
	/**
	 * Used only by WEIBO_LOGIN; stays null unless setSource is called.
	 */
	private String source;

	public MobileTask(Activity activity, String src, String scene, Action type) {
		// The callback starts null and is supplied later through setCallback.
		super(activity, src, scene, null);
		this.type = type;

		super.hideProgress();
	}

	/**
	 * Converts the current account to a MobileAccount. A null conversion, or an empty uid or
	 * token, throws EmptyException with the not-logged-in message.
	 */
	private MobileAccount findMobileAccount(TaskInput taskInput) throws ServerException.EmptyException {
		String na = activity.getString(R.string.netease_mpay__login_mobile_err_no_login);
		MobileAccount account = MobileAccount.fromParent(taskInput.store.accounts().getCurrent(scene));
		if (account == null || TextUtils.isEmpty(account.uid)
				|| TextUtils.isEmpty(account.token)) {
			throw new ServerException.EmptyException(na);
		}
		return account;
	}

	/**
	 * Returns the current account for this task's scene, or throws EmptyException with the
	 * not-logged-in message when there is none or its uid or token is empty.
	 */
	private UserInfo findAccount(TaskInput taskInput) throws ServerException.EmptyException {
		String na = activity.getString(R.string.netease_mpay__login_mobile_err_no_login);
		UserInfo account = taskInput.store.accounts().getCurrent(scene);
		if (account == null || TextUtils.isEmpty(account.uid)
				|| TextUtils.isEmpty(account.token)) {
			throw new ServerException.EmptyException(na);
		}
		return account;
	}

	public MobileTask setCallback(ResultCallback callback) {
		this.callback = callback;
		return this;
	}

	public MobileTask setTarget(String target) {
		this.target = target;
		return this;
	}

	protected TextResponse request(TaskInput taskInput) throws ServerException {
		RequestHelper helper = new RequestHelper(activity, token, scene);
		// A null type would throw NullPointerException in this switch.
		switch (type) {
			case GUEST_BIND_URS:
				// Guest binding sends the current account's uid and token.
				UserInfo account3 = findAccount(taskInput);

				return new TextResponse(helper
						.executeAsString(new RegisterRequest(token,
								taskInput.getDevice().deviceId, account3.uid,
								account3.token)));
			case REGIST_URS:
				// Needs no logged-in account; only the device id and registration key are sent.
				return new TextResponse(helper
						.executeAsString(new OAuth2LoginRequest(token,
								taskInput.getDevice().deviceId, taskInput.getDevice().registrationKey)));
			case WEIBO_LOGIN:
				UserInfo ai = findAccount(taskInput);

				// Unlike most branches, this one uses execute and casts the reply, passing source
				// and a null final argument.
				return (TextResponse) helper
						.execute(new MobileLoginRequest(token, ai.uid,
								taskInput.getDevice().deviceId, ai.token, source, null));
			case MOBILE_SECURITY_CENTER:
			case MOBILE_REALNAME_SET:
			case MOBILE_SET_PASSWORD:
			case MOBILE_CHANGE_ACCOUNT:
			case MOBILE_SET_EMAIL:
			case MOBILE_SET_ACCOUNT:
				// The six account-centre actions share this path, which needs a mobile account
				// with a URS token.
				MobileAccount account1 = findMobileAccount(taskInput);
				String pageCode = taskInput.store.configs().getLoginConfig().pageCode;

				TextResponse flowMap = (TextResponse) helper
						.execute(new ExchangeTicketRequest(taskInput.getDevice().registrationId,
								taskInput.getDevice().registrationKey, account1.getMobile(),
								account1.getUrsToken()));

				// The page type for the URL comes from toStatType, and the ticket reply's text is
				// embedded in the URL.
				return new TextResponse(
						AccountUrls
								.buildTicketLoginUrl(taskInput.getDevice().registrationId, taskInput
										.getDevice().registrationKey, account1.getUrsToken(),
										flowMap.text, pageCode, type
												.toStatType()));
			// In this branch and the other account-based branches below, findAccount runs while
			// the request is built, so a missing login fails before anything is sent.
			case ECARD_PAY:
				return new TextResponse(helper
						.executeAsString(new PaymentRequest(token,
								taskInput.getDevice().deviceId, findAccount(taskInput).token,
								target)));
			case ALIPAY_VERIFY:
				return new TextResponse(helper
						.executeAsString(new ThirdPartyLoginRequest(token,
								taskInput.getDevice().deviceId, findAccount(taskInput).token,
								target)));
			case URS_MANAGE_RELATED_MOBILE:
				return new TextResponse(helper
						.executeAsString(new BindMobileRequest(token,
								taskInput.getDevice().deviceId, findAccount(taskInput).token)));
			case URS_CONFIRM_RELATED_MOBILE:
				return new TextResponse(helper
						.executeAsString(new ConfirmMobileRequest(token,
								taskInput.getDevice().deviceId, findAccount(taskInput).token)));
			// The game centre list needs no token, account or device data.
			case GAME_CENTER:
				return new TextResponse(helper
						.executeAsString(new GameCenterListRequest()));
			// Sends only the token and device id, so no current account is required.
			case OUTGOING:
				return new TextResponse(helper
						.executeAsString(new AutoLoginRequest(token,
								taskInput.getDevice().deviceId)));
			case ORDER_RESULT:
				return new TextResponse(helper
						.executeAsString(new OrderHtmlRequest(token,
								taskInput.getDevice().deviceId, findAccount(taskInput).token,
								target)));
			// ILLEAGAL and any action without a case, including URS_BIND_SENIOR_VERIFY, return an
			// empty TextResponse and do not fail.
			case ILLEAGAL:
			default:
				return new TextResponse("");
		}
	}

	public MobileTask setSource(String source) {
		this.source = source;
		return this;
	}

	@Override
	protected Object run(TaskInput taskInput) throws ServerException {
		return request(taskInput);
	}


	/**
	 * fromIndex maps an integer to a constant by position, so reordering or inserting constants
	 * changes what each index means.
	 */
	public enum Action {
		OUTGOING,
		GAME_CENTER,
		MOBILE_SECURITY_CENTER,
		MOBILE_REALNAME_SET,
		MOBILE_SET_PASSWORD,
		MOBILE_CHANGE_ACCOUNT,
		MOBILE_SET_EMAIL,
		MOBILE_SET_ACCOUNT,
		URS_MANAGE_RELATED_MOBILE,
		URS_CONFIRM_RELATED_MOBILE,
		URS_BIND_SENIOR_VERIFY,
		GUEST_BIND_URS,
		REGIST_URS,
		WEIBO_LOGIN,
		ALIPAY_VERIFY,
		ECARD_PAY,
		ORDER_RESULT,
		ILLEAGAL;

		public static Action fromIndex(int index) {
			Action action;
			try {
				// Example: 0 gives OUTGOING and 17 gives ILLEAGAL; 18 or -1 throws and also falls
				// back to ILLEAGAL.
				action = Action.values()[index];
			} catch (IndexOutOfBoundsException e) {
				action = Action.ILLEAGAL;
			}
			return action;
		}

		/**
		 * Maps each of the six account-centre actions to its page type; any other action yields
		 * null.
		 */
		private AccountUrls.PageType toStatType() {
			switch (this) {
			case MOBILE_SECURITY_CENTER:
				return AccountUrls.PageType.HOME_PAGE;
			case MOBILE_REALNAME_SET:
				return AccountUrls.PageType.REALNAME_SET;
			case MOBILE_SET_PASSWORD:
				return AccountUrls.PageType.PASSWORD_SET;
			case MOBILE_CHANGE_ACCOUNT:
				return AccountUrls.PageType.CHANGE_ACCOUNT;
			case MOBILE_SET_EMAIL:
				return AccountUrls.PageType.EMAIL_SET;
			case MOBILE_SET_ACCOUNT:
				return AccountUrls.PageType.ACCOUNT_SET;
			default:
				return null;
			}
		}
	}

}
