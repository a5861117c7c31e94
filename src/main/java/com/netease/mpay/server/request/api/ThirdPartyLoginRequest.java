/*
 * Logs in with a third-party access token and open id. The URL comes from the locally stored login
 * config for the game passed to getUrl. The parameters use the gameId stored by the constructor,
 * so the two ids can differ if callers pass different values.
 */
package com.netease.mpay.server.request.api;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class ThirdPartyLoginRequest extends BaseRequest2 {

	String accessToken;
	String openId;
	String deviceId;
	String gameId;
	
	public ThirdPartyLoginRequest(String accessToken, String openId, String deviceId, String gameId){
		super("");
		this.accessToken=accessToken;
		this.openId=openId;
		this.deviceId=deviceId;
		this.gameId=gameId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public String getUrl(Activity activity,String gameId) {
		return new LocalAccountStore(activity,gameId).configs().getLoginConfig().thirdPartyLoginUrl;
	}

	/**
	 * The pair order differs from the constructor's argument order: openId, deviceId, gameId,
	 * accessToken.
	 */
	@Override
	protected ArrayList buildParams(Context context) {
		ArrayList pairs = new ArrayList();
		pairs.add(new NameValuePair("", openId));
		pairs.add(new NameValuePair("", deviceId));
		pairs.add(new NameValuePair("", gameId));
		pairs.add(new NameValuePair("", accessToken));
		return pairs;
	}

	
}
