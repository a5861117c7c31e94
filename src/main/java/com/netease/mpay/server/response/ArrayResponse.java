/*
 * Response holding a raw list of items; items is non-null and empty right after construction.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

public class ArrayResponse extends BaseResponse {

	public ArrayList items = new ArrayList();
	
	public ArrayResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
