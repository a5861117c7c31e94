/*
 * Uploads a role's info for a session and reads role info back from the reply. buildParams wraps
 * the non-null entries of roleInfo in a JSON object tagged with type role_info, encrypts it with
 * CryptoUtil under encryptKey and Base64-encodes it. parseResponse reverses these steps on the
 * result field, so the same key serves both directions for the life of the request.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.Logger;
import com.netease.mpay.CryptoUtil;
import com.netease.mpay.server.response.MapResponse;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UploadDataRequest extends ApiRequest {
	String userId;
	String sessionId;
	byte[] encryptKey;
	String serverId;

	/**
	 * A raw Map whose keys are iterated as Strings in buildParams, so a non-String key fails with
	 * a ClassCastException in that loop.
	 */
	Map roleInfo;

	public UploadDataRequest(final String userId, final String sessionId, final byte[] encryptKey, final String serverId, final Map roleInfo) {
		super(1, "/api/data/upload");

		this.userId = userId;
		this.sessionId = sessionId;
		this.encryptKey = encryptKey;
		this.serverId = serverId;
		this.roleInfo = roleInfo;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Base64-decodes the result field, decrypts it with encryptKey, parses the plaintext as JSON
	 * and copies every key under role_info into a HashMap through getValue. A plaintext that is
	 * not a JSON object makes the cast throw.
	 */
	protected MapResponse parseRoleInfo(final Context context, final JSONObject jsonObject) throws JSONException {
		HashMap map = new HashMap();
		String encryptedRoleInfo = getString(jsonObject, "result");
		byte[] decrypted = CryptoUtil.decrypt(Base64Util.decode(encryptedRoleInfo), encryptKey);

		// The bytes are decoded with the platform default charset, matching the getBytes() call
		// that produced them in buildParams.
		JSONObject json = (JSONObject) (new JSONTokener(new String(decrypted))).nextValue();
		JSONObject dataJson = getObject(json, "role_info");

		Iterator iterator = dataJson.keys();
		while (iterator.hasNext()) {
			String key = iterator.next().toString();
			map.put(key, getValue(dataJson, key));
		}

		return new MapResponse(map);
	}

	@Override
	protected ArrayList<NameValuePair> buildParams(final Context context) {
		ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new NameValuePair("", userId));
		postData.add(new NameValuePair("", sessionId));
		postData.add(new NameValuePair("", serverId));
		// With a null roleInfo, only three pairs are sent and nothing is encrypted.
		if (roleInfo != null) {
			JSONObject roleInfoJson = new JSONObject();
			Set<String> keys = roleInfo.keySet();
			try {
				for (String k : keys) {
					if (roleInfo.get(k) != null) {
						roleInfoJson.put(k, roleInfo.get(k));
					}
				}

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("type", "role_info");
				jsonObject.put("role_info", roleInfoJson);

				String roleInfoEncrypted = Base64Util.encode(CryptoUtil.encrypt(jsonObject.toString().getBytes(), encryptKey));
				postData.add(new NameValuePair("", roleInfoEncrypted));
			} catch (JSONException e) {
				Logger.error(e);
			}

		}
		return postData;
	}

	@Override
	protected Object parseResponse(final Context context, final JSONObject jsonObject) throws JSONException {
		return parseRoleInfo(context, jsonObject);
	}
}
