/*
 * Holds a token, a name and a key. The key array is stored as given, so the caller and this object
 * share the same bytes.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class TokenResponse extends BaseResponse {

	public String token;
	public String name;
	public byte[] key;

	public TokenResponse(String token, String name,byte[] key) {
		this.token = token;
		this.name = name;
		this.key = key;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
