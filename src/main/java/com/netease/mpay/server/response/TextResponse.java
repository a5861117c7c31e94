/*
 * Wraps one string set by the constructor; the field stays public afterwards.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class TextResponse extends BaseResponse {

	public String text;
	
	public TextResponse(String text){
		this.text=text;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
