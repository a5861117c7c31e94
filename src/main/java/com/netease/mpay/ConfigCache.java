/*
 * Process-wide singleton map from an id string to its MpayConfig; getInstance creates the single
 * instance lazily under a class lock, putConfig writes under a lock on the map, and getConfig
 * reads without taking that lock.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;

import java.util.HashMap;

public class ConfigCache {
    private HashMap configs;
    private static ConfigCache instance;

    private ConfigCache() {
        configs = new HashMap();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ConfigCache getInstance() {
        synchronized (ConfigCache.class) {
            if (instance == null) {
                instance = new ConfigCache();
            }
            return instance;
        }
    }

    public MpayConfig getConfig(String id) {
        return (MpayConfig) configs.get(id);
    }

    public void putConfig(String id, MpayConfig config) {
        synchronized (this.configs) {
            this.configs.put(id, config);
        }
    }
}
