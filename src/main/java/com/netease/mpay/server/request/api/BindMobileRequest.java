/*
 * Binds a mobile number to an account by sending to a fixed binding path. Its parameters are three
 * pairs in this order: user id, token, then the mobile number.
 */
package com.netease.mpay.server.request.api;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class BindMobileRequest extends BaseRequest2 {

	String userId;
	String token;
	String mobile;
	
	public BindMobileRequest(String userId, String token,String mobile) {
		super("/api/users/binding/bind_mobile");
		this.userId = userId;
		this.token = token;
		this.mobile=mobile;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected ArrayList buildParams(Context context) {
		ArrayList pairs = buildPairs(userId, token);
		pairs.add(new NameValuePair("", mobile));
		return pairs;
	}
	
}
