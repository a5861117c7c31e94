/*
 * Builds the web URLs that open account pages for a game: a plain entry URL, and a ticket-login
 * URL that wraps an appin URL whose game id is encrypted with a session key. PageType picks the
 * page, and getPageCode turns it into the page-code value that both appin builders add.
 * buildTicketLoginUrl first calls buildEncryptedUrl, then nests that whole URL as one parameter of
 * the ticket-login query.
 */
package com.netease.mpay.d.login;

import com.netease.mpay.CryptoUtil;
import com.netease.mpay.Logger;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class AccountUrls {
	public enum PageType {
		/** 离线号主页 **/
		OFFLINE_HOME_PAGE,

		/** 离线号切号登录 **/
		OFFLINE_CHANGE_ACCOUNT,

		/** 离线号账号解封 **/
		OFFLINE_ACCOUNT_UNFREEZE,

		/** 离线号 账号解锁 **/
		OFFLINE_ACCOUNT_UNLOCK,

		/** 在线号主页 **/
		HOME_PAGE,

		/** 在线号实名设置 **/
		REALNAME_SET,

		/** 在线号密码设置 **/
		PASSWORD_SET,

		/** 在线号切换账号 **/
		CHANGE_ACCOUNT,

		/** 在线号邮箱设置 **/
		EMAIL_SET,

		ACCOUNT_SET
	}


	/**
	 * Maps a page type to its page-code query value; HOME_PAGE has no case, falls to default and
	 * returns the initial value unchanged.
	 */
	private static String getPageCode(PageType type) {
		String pageCode = "";
		switch (type) {
			case OFFLINE_HOME_PAGE:
				pageCode = "";
				break;
			case OFFLINE_CHANGE_ACCOUNT:
				pageCode = "";
				break;
			case OFFLINE_ACCOUNT_UNFREEZE:
				pageCode = "";
				break;
			case OFFLINE_ACCOUNT_UNLOCK:
				pageCode = "";
				break;
			case REALNAME_SET:
				pageCode = "";
				break;
			case PASSWORD_SET:
				pageCode = "";
				break;
			case CHANGE_ACCOUNT:
				pageCode = "";
				break;
			case EMAIL_SET:
				pageCode = "";
				break;
			case ACCOUNT_SET:
				pageCode = "";
				break;
			default:
				break;
		}
		return pageCode;
	}

	/**
	 * Unencrypted entry: the game id and page code go into the query in clear, with no session key
	 * involved.
	 */
	public static String buildEntryUrl(String gameId, PageType type) {
		List<NameValuePair> urlParamList = new ArrayList<NameValuePair>();
		urlParamList.add(new NameValuePair("", gameId));
		urlParamList.add(new NameValuePair("", getPageCode(type)));

		return "https://safety.passport.example/yd/appin?" + Base64Util.buildQuery(urlParamList);
	}

	/**
	 * The key sk encrypts only the game-id query; the result is Base64-encoded so it fits in a URL
	 * parameter, while params goes in as given. The page-code parameter is added only when
	 * non-empty, so such URLs carry two parameters instead of three.
	 */
	private static String buildEncryptedUrl(String params, byte[] sk, String gameId, PageType type) {
		List<NameValuePair> encryptedParamList = new ArrayList<NameValuePair>();
		encryptedParamList.add(new NameValuePair("", gameId));
		String encryptedParam = Base64Util.encode(CryptoUtil.encrypt(Base64Util.buildQuery(encryptedParamList).getBytes(), sk));

		List<NameValuePair> urlParamList = new ArrayList<NameValuePair>();
		urlParamList.add(new NameValuePair("", params));
		String pageCode = getPageCode(type);
		urlParamList.add(new NameValuePair("", encryptedParam));
		if(!pageCode.equals("")) urlParamList.add(new NameValuePair("", getPageCode(type)));
		Logger.debug("getAppEnterURL = " + "https://safety.passport.example/yd/appin?" + Base64Util.buildQuery(urlParamList));
		return "https://safety.passport.example/yd/appin?" + Base64Util.buildQuery(urlParamList);
	}

	public static String buildTicketLoginUrl(String params, byte[] sk, String gameId, String username, String ticket, PageType type) {
		List<NameValuePair> urlParamList = new ArrayList<NameValuePair>();
		urlParamList.add(new NameValuePair("", username));
		urlParamList.add(new NameValuePair("", ticket));
		// The complete appin URL becomes a single parameter value, so it must be built before the
		// outer query is assembled.
		urlParamList.add(new NameValuePair("", buildEncryptedUrl(params, sk, gameId, type)));
			urlParamList.add(new NameValuePair("", ""));
		urlParamList.add(new NameValuePair("", ""));
		// the query carries the login ticket, so it is not logged
		Logger.debug("getURL = " + "https://passport.example/services/ticketlogin");
		return "https://passport.example/services/ticketlogin?" + Base64Util.buildQuery(urlParamList);
	}

}
