package com.netease.mpay.model;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.ConfigResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The game's login settings from the server config. Before the first sync it holds the defaults
 * and an expireTime of 0, so the next sync fetches it.
 */
public class LoginConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public String gameName;
    public String ursLoginName;
    public String guestLoginName;
    public String weixinLoginName;
    public String weiboLoginName;
    public String qqLoginName;
    public String phoneLoginName;
    public String facebookLoginName;
    public String googleLoginName;
    public String accountCenterClosedTip;
    public String accountCenterUrl;
    public String externalAppPackage;
    public String externalAppUri;
    public String channel;
    public String productId;
    public String account;
    public String autoLoginUrl;
    public String thirdPartyLoginUrl;
    public String password;
    public String pageCode;
    public String statisticsId;
    public String ursRegistUrl;
    public String mobileRegistUrl;
    public String gameId;
    // the user centre's help page
    public String helpUrl;

    public boolean guestHot;
    public boolean mobileHot;
    public boolean ursHot;
    public boolean weiboHot;
    public boolean weixinHot;
    public boolean qqHot;
    public boolean facebookHot;
    public boolean googleHot;
    public boolean mobileRegistEnabled;
    public boolean netTestReportEnabled;
    public boolean accountCenterEnabled;
    public boolean externalAppEnabled;
    public boolean deadlineEnabled;
    public boolean statEnabled;
    public boolean reportEnabled;
    public boolean debugLogEnabled;
    public boolean roleUploadEnabled;
    public boolean statisticsEnabled;
    public boolean mibaoEnabled;
    // false until a sync from the server filled the config
    public boolean ready;

    public long deadline;
    public long expireTime;
    public long profileUpdateInterval;
    public int readConfigVersion;
    // the login channels offered, bit 1 << code of each (1 URS, 2 guest, 3 Weibo, 4 Facebook,
    // 5 Google, 7 mobile, 9 WeChat, 10 QQ)
    public int loginTypes;
    // guest binding: 1 on, 2 to a mobile, 4 to an e-mail account, 8 to the SIM's mobile first
    public int bindTypes;
    public ArrayList<String> requiredPackages = new ArrayList<String>();
    // UrlRule is stored by its own bytes, so the config store keeps the rules beside this record.
    public transient ArrayList<UrlRule> urlRules = new ArrayList<UrlRule>();

    public LoginConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes the values from the config response, whose fields carry no names: strings, flags,
     * longs and ints are read in this order. The config stays valid for longValue2 seconds.
     */
    public void update(ConfigResponse r) {
        gameName = r.stringValue1;
        ursLoginName = r.stringValue2;
        guestLoginName = r.stringValue3;
        weixinLoginName = r.stringValue4;
        weiboLoginName = r.stringValue5;
        qqLoginName = r.stringValue6;
        phoneLoginName = r.stringValue7;
        facebookLoginName = r.stringValue8;
        googleLoginName = r.stringValue9;
        accountCenterClosedTip = r.stringValue10;
        accountCenterUrl = r.stringValue11;
        externalAppPackage = r.stringValue12;
        externalAppUri = r.stringValue13;
        channel = r.stringValue14;
        productId = r.stringValue15;
        account = r.stringValue16;
        autoLoginUrl = r.stringValue17;
        thirdPartyLoginUrl = r.stringValue18;
        password = r.stringValue19;
        pageCode = r.stringValue20;
        statisticsId = r.stringValue21;
        ursRegistUrl = r.stringValue22;
        mobileRegistUrl = r.stringValue23;
        gameId = r.stringValue24;
        helpUrl = r.stringValue25;

        guestHot = r.boolValue1;
        mobileHot = r.boolValue2;
        ursHot = r.boolValue3;
        weiboHot = r.boolValue4;
        weixinHot = r.boolValue5;
        qqHot = r.boolValue6;
        facebookHot = r.boolValue7;
        googleHot = r.boolValue8;
        mobileRegistEnabled = r.boolValue9;
        netTestReportEnabled = r.boolValue10;
        accountCenterEnabled = r.boolValue11;
        externalAppEnabled = r.boolValue12;
        deadlineEnabled = r.boolValue13;
        statEnabled = r.boolValue14;
        reportEnabled = r.boolValue15;
        debugLogEnabled = r.boolValue16;
        roleUploadEnabled = r.boolValue17;
        statisticsEnabled = r.boolValue18;
        mibaoEnabled = r.boolValue19;

        deadline = r.longValue1;
        expireTime = new Date().getTime() + r.longValue2 * 1000;
        profileUpdateInterval = r.longValue3;
        readConfigVersion = r.intValue1;
        loginTypes = r.intValue2;
        bindTypes = r.intValue3;
        ready = true;
    }
}
