/*
 * Confirms a mobile binding with the given code at a fixed binding path. Its parameters are three
 * pairs in this order: user id, token, then the code.
 */
package com.netease.mpay.server.request.api;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class ConfirmMobileRequest extends BaseRequest2 {

	String userId;
	String token;
	String code;
	
	public ConfirmMobileRequest(String userId, String token,String code) {
		super("/api/users/binding/confirm_mobile");
		this.userId = userId;
		this.token = token;
		this.code=code;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected ArrayList buildParams(Context context) {
		ArrayList pairs = buildPairs(userId, token);
		pairs.add(new NameValuePair("", code));
		return pairs;
	}

	
}
