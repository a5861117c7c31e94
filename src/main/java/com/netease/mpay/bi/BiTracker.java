package com.netease.mpay.bi;

import com.dodola.rocoo.Hack;

import java.util.HashMap;

/**
 * The role and server each game's player is on, for the statistics of this run.
 */
public class BiTracker {
    private static BiTracker instance;
    private final HashMap<String, String[]> roles = new HashMap<String, String[]>();

    BiTracker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created on first use. It is synchronized, so concurrent first calls share one instance.
     */
    public static synchronized BiTracker getInstance() {
        if (instance == null) {
            instance = new BiTracker();
        }
        return instance;
    }

    public synchronized void recordRole(String gameId, String roleId, String hostId) {
        // One entry per game id; a later call replaces the earlier role and host.
        roles.put(gameId, new String[] {roleId, hostId});
    }
}
