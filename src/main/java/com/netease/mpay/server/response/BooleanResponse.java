/*
 * Wraps one boolean result set by the constructor; the field is public, so it can still be changed
 * later.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class BooleanResponse extends BaseResponse {

	public boolean value;
	
	public BooleanResponse(boolean value){
		this.value = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
