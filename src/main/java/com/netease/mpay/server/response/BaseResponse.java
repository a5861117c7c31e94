/*
 * Common parent of the response types; its protected constructor lets only subclasses and this
 * package create one.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class BaseResponse {
	protected BaseResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
