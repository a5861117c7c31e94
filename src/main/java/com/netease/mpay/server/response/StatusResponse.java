/*
 * Status reply in which ok starts false, status and code start at 0, and remain and amount are
 * boxed so they can stay null.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class StatusResponse extends BaseResponse {

	public int status;
	public int code;
	public String message;
	
	public boolean ok=false;
	public Integer remain;
	public Integer amount;

	public StatusResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
