/*
 * Registers an account at a fixed path. The constructor stores its userId and token arguments as
 * username and password. buildParams sends five pairs: those two, the nickname/avatar field list
 * from buildPairsWithUserInfo, then extraA and extraB.
 */
package com.netease.mpay.server.request.api;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class RegisterRequest extends BaseRequest2 {

	String username;
	String password;
	String extraA;
	String extraB;
	
	public RegisterRequest(String userId, String token, String extraA, String extraB) {
		super("/register2");		
		this.username = userId;
		this.password = token;
		this.extraA = extraA;
		this.extraB = extraB;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected ArrayList buildParams(Context context) {
		ArrayList pairs = buildPairsWithUserInfo(username, password);
		pairs.add(new NameValuePair("", extraA));
		pairs.add(new NameValuePair("", extraB));
		return pairs;
	}

}
