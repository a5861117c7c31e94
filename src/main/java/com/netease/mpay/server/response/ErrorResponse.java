/*
 * Carries an error as four strings, all null at first; errorCode is text rather than a number.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class ErrorResponse extends BaseResponse {

	public String errorCode;
	public String errorTitle;
	public String errorMessage;
	public String errorDetail;

	public ErrorResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
