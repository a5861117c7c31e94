/*
 * Starts an OAuth2 login for a device. The path embeds both ids, so appId "a1" and deviceId "d9"
 * give /games/a1/devices/d9/users/by_oauth2. buildParams reuses buildPairsWithLoginType with appId
 * in the user-id slot, deviceId in the token slot and login type 3.
 */
package com.netease.mpay.server.request.api;

import android.content.Context;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

public class OAuth2LoginRequest extends BaseRequest2 {

	String appId;
	String deviceId;
	byte[] oauthKey;
	
	public OAuth2LoginRequest(String appId, String deviceId,byte[] oauthKey) {
		super("/games/"+appId +"/devices/"+deviceId +"/users/by_oauth2");
		this.appId = appId;
		this.deviceId = deviceId;
		this.oauthKey=oauthKey;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected ArrayList buildParams(Context context) {
		return buildPairsWithLoginType(appId, deviceId, oauthKey, 3);
	}
	
}
