/*
 * Holds a detailed reply: title, message and detail text, plus two DetailItem slots, item and
 * user, both null until filled. DetailResponse.code is a String while DetailItem.code is an int,
 * and DetailItem.loginType is a boxed Integer that may be null.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class DetailResponse extends BaseResponse {

	public String title;
	
	public String message;
	
	public String detail;
	
	public DetailItem item;

	// the enter-game answer: its code, parameters, tips and the user it is for
	public String code;
	public String params;
	public String tips;
	public DetailItem user;

	public DetailResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static class DetailItem{
		public int code;
		public String name;
		public String value;
		public String userId;
		public Integer loginType;
		public String username;

		public DetailItem() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
}
