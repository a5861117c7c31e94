/*
 * Extends the user-info response with game data, a list of related accounts and per-channel flags.
 * The constructor runs UserInfoResponse's setup first, then replaces the inherited null
 * channelFlags with an all-false ChannelFlags. setGameInfo fills six inherited game fields and
 * stores channel in channelId. ChannelFlags converts to SwitchFlags through toSwitchFlags.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

public class GameInfoResponse extends UserInfoResponse {
    public ArrayList<RelatedAccount> relatedAccounts = new ArrayList<RelatedAccount>();

    public GameInfoResponse() {
        super();
         channelFlags = new ChannelFlags();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setGameInfo(String gameId, String gameKey, int channel, String gameName, String gameIcon, String gameUrl) {
        this.gameId = gameId;
        this.gameKey = gameKey;
        this.channelId = channel;
        this.gameName = gameName;
        this.gameIcon = gameIcon;
        this.gameUrl = gameUrl;
    }

    public static class ChannelFlags{
        public boolean payFlag;
        public boolean loginFlag;

        public boolean shareFlag;
        public boolean rechargeFlag;

        public ChannelFlags(){
            this(0,0,0,0);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Any nonzero int counts as true: (1, 0, 2, 0) gives payFlag and shareFlag true, and
         * loginFlag and rechargeFlag false.
         */
        public ChannelFlags(int payFlag,int loginFlag,int shareFlag,int rechargeFlag){
            this.payFlag = payFlag!=0;
            this.loginFlag = loginFlag!=0;
            this.shareFlag = shareFlag!=0;
            this.rechargeFlag = rechargeFlag!=0;
        }

        /**
         * payFlag is not carried over and title is null, so ChannelFlags(1,0,0,0).hasAnyFlag() is
         * true while toSwitchFlags().isEnabled() is false.
         */
        public SwitchFlags toSwitchFlags(){
            return new SwitchFlags(loginFlag,shareFlag,null,rechargeFlag);
        }

        public boolean hasAnyFlag(){
            return loginFlag||shareFlag||payFlag||rechargeFlag;
        }
    }

    public static class SwitchFlags{
        public boolean loginEnabled = false;
        public boolean shareEnabled = false;
        public boolean enabled = false;

        public String title = null;

        public SwitchFlags(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The arguments land in fields with other names: loginFlag goes to enabled, shareFlag to
         * loginEnabled, and rechargeFlag to shareEnabled.
         */
        public SwitchFlags(boolean loginFlag,boolean shareFlag,String title,boolean rechargeFlag){
            this.enabled = loginFlag;
            this.loginEnabled = shareFlag;
            this.title = title;
            this.shareEnabled = rechargeFlag;
        }

        public boolean isEnabled(){
            return enabled||loginEnabled||shareEnabled;
        }
    }
}
