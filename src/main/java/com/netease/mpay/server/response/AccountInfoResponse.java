package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

public class AccountInfoResponse extends BaseResponse {
	public long timestamp;
	public long userId; 
	public ArrayList tokenList; 
	public int loginType; 
	public String nickname; 
	public ArrayList channelList; 
	public int statusCode; 
	public int flags;

	public AccountInfoResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
