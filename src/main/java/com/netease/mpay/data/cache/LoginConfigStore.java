package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.model.VipState;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.ReadConfig;
import com.netease.mpay.model.UrlRule;

import java.util.ArrayList;

/**
 * The game's server settings: the login config, the VIP state and the read config. None of the
 * getters gives null; before anything is stored they give the defaults.
 */
public class LoginConfigStore extends RecordStore {
    public LoginConfigStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoginConfig getLoginConfig() {
        Object stored = read("config");
        LoginConfig config = stored instanceof LoginConfig ? (LoginConfig) stored : new LoginConfig();
        // Rules are stored apart from the config. The list read here always replaces what the
        // config object carried.
        config.urlRules = new ArrayList<UrlRule>();
        Object rules = read("config_rules");
        if (rules instanceof ArrayList) {
            for (Object bytes : (ArrayList) rules) {
                // A rule that fails to parse is dropped instead of failing the whole config.
                UrlRule rule = bytes instanceof byte[] ? UrlRule.fromBytes((byte[]) bytes) : null;
                if (rule != null) {
                    config.urlRules.add(rule);
                }
            }
        }
        return config;
    }

    public void saveLoginConfig(LoginConfig config) {
        write("config", config);
        ArrayList<byte[]> rules = new ArrayList<byte[]>();
        // Null rules save an empty list, so a later read gives none.
        if (config.urlRules != null) {
            for (UrlRule rule : config.urlRules) {
                rules.add(rule.toBytes());
            }
        }
        write("config_rules", rules);
    }

    /**
     * Puts the defaults back, with an expireTime of 0 so the next sync fetches the config again.
     */
    public void reset() {
        saveLoginConfig(new LoginConfig());
    }

    public VipState getVipState() {
        // A missing, unreadable or foreign record gives the default state.
        Object stored = read("vip");
        return stored instanceof VipState ? (VipState) stored : new VipState();
    }

    public void saveVipState(VipState state) {
        write("vip", state);
    }

    public ReadConfig getReadConfig() {
        Object stored = read("read_config");
        return stored instanceof ReadConfig ? (ReadConfig) stored : new ReadConfig();
    }

    public void saveReadConfig(ReadConfig config) {
        write("read_config", config);
    }
}
