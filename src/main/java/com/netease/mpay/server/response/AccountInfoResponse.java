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

	// the read config: the notice, its version, and how often a failed read is retried
	public int version;
	public String label;
	public String text;
	public String link;
	public String extra;
	public ArrayList options;
	public int retryCount;
	public long retryInterval;

	public AccountInfoResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
