/*
 * Wraps a numeric user id as a long, whereas UserInfoResponse keeps userId as a String.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class UserIdResponse extends BaseResponse {

	public long userId;
	
	public UserIdResponse(long userId){
		this.userId = userId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
