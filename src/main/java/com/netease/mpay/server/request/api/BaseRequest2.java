/*
 * Shared base for the API requests in this package: it passes 0 as the first ApiRequest
 * constructor argument and offers helpers whose parameter lists always begin with the user id and
 * then the token. Subclasses call one helper from buildParams and append their own values after
 * it.
 */
package com.netease.mpay.server.request.api;

import com.dodola.rocoo.Hack;
import com.netease.mpay.CryptoUtil;
import com.netease.mpay.Logger;
import com.netease.mpay.server.EncryptUtil;
import com.netease.mpay.server.request.ApiRequest;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest2 extends ApiRequest{

	BaseRequest2(String urlPath) {
		super(0, urlPath);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	ArrayList buildPairs(String userId, String token){
		ArrayList pairs = new ArrayList();
		pairs.add(new NameValuePair("",userId));
		pairs.add(new NameValuePair("", token));
		return pairs;
	}
	
	/**
	 * Returns four pairs: user id, token, the login type as JSON encrypted with oauthKey and
	 * Base64-encoded, then the nickname/avatar field list. If the JSON put fails, the error is
	 * logged and the encrypted pair is skipped, leaving three.
	 */
	ArrayList buildPairsWithLoginType(String userId, String token, byte[] oauthKey, int loginType){
		ArrayList pairs = buildPairs(userId, token);
		// 添加接口用户资料及oauth登录类型
		JSONObject obj = new JSONObject();
		try {
			obj.put("login_type", loginType);
			pairs.add(new NameValuePair("",Base64Util.encode(CryptoUtil.encrypt(obj.toString().getBytes(), oauthKey))));
		} catch (JSONException e) {
			Logger.logException(e);
		}
		pairs.add(new NameValuePair("",EncryptUtil.buildProfileFields(EncryptUtil.ProfileField.NICKNAME,EncryptUtil.ProfileField.AVATAR)));
		return pairs;
	}
	
	ArrayList buildPairsWithUserInfo(String userId, String token){
		ArrayList pairs = buildPairs(userId, token);
		pairs.add(new NameValuePair("",EncryptUtil.buildProfileFields(EncryptUtil.ProfileField.NICKNAME,EncryptUtil.ProfileField.AVATAR)));
		return pairs;
	}
}
