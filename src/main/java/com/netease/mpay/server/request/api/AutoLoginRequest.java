/*
 * Builds the automatic-login request from a stored user id and token. Its URL is read from the
 * locally stored login config for the given game, not from the base path, and its parameters are
 * userId, token and the nickname/avatar profile-field list.
 */
package com.netease.mpay.server.request.api;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;

import java.util.ArrayList;

public class AutoLoginRequest extends BaseRequest2 {

	String userId;
	String token;
	
	public AutoLoginRequest(String userId, String token) {
		super("");
		this.userId = userId;
		this.token = token;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected ArrayList buildParams(Context context) {
		return buildPairsWithUserInfo(userId, token);
	}
	
	@Override
	public String getUrl(Activity activity,String gameId) {
		return new LocalAccountStore(activity,gameId).configs().getLoginConfig().autoLoginUrl;
	}
}
