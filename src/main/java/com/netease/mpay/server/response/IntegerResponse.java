/*
 * Wraps one boxed Integer, which may be null, unlike a primitive int field.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class IntegerResponse extends BaseResponse {

	public Integer value;
	
	public IntegerResponse(Integer i){
		value = i;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
