package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class DetailResponse extends BaseResponse {

	public String title;
	
	public String message;
	
	public String detail;
	
	public DetailItem item;

	public DetailResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static class DetailItem{
		public int code;
		public String name;
		public String value;

		public DetailItem() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
}
