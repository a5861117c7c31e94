/*
 * Response holding a raw list; list starts as an empty ArrayList, not null.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

public class ListResponse extends BaseResponse {

	public ArrayList list=new ArrayList();

	public ListResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
