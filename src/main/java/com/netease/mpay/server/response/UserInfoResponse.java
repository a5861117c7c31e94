package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class UserInfoResponse extends BaseResponse {

	public String userName; 
	public String avatar; 
	public String sessionId; 
	public String gameKey; 
	public String gameId; 
	public int channelId; 
	public String gameName; 
	public String gameIcon; 
	public String gameUrl; 
	public long createTime; 
	public int status; 
	public String phone; 
	public String region;
	public String mobile;
	public String email;
	
	public GameInfoResponse.ChannelFlags channelFlags;
	
	public UserInfoResponse() {
		avatar = null;
		gameKey = null;
		sessionId = null;
		status = -1;
		region = null;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
