/*
 * Builds the form request for the mobile related-account login endpoint. The constructor stores
 * five strings, and addParams appends them to the post data in a fixed order, with the password
 * passed through EncryptUtil.encryptPassword before it is sent.
 */
package com.netease.mpay.server.request;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.EncryptUtil;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class MobileLoginRelatedAccountRequest extends FormRequest {

	String openId;
	String phone;
	String token;
	String extra;
	String password;

	public MobileLoginRelatedAccountRequest(final String openId, final String phone, final String token, final String extra, final String password) {
		super("/api/users/login/mobile/login_related_account", null);
		this.openId = openId;
		this.phone = phone;
		this.token = token;
		this.extra = extra;
		this.password = password;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	void addParams(final ArrayList<NameValuePair> postData) {
		postData.add(new NameValuePair("", openId));
		postData.add(new NameValuePair("", phone));
		postData.add(new NameValuePair("", token));
		// A null or empty extra is left out, so the list then holds four pairs instead of five.
		if (!TextUtils.isEmpty(this.extra)) {
			postData.add(new NameValuePair("", this.extra));
		}
		postData.add(new NameValuePair("", EncryptUtil.encryptPassword(password)));
	}
}
