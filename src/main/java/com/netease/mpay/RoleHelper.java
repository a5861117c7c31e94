package com.netease.mpay;

import com.dodola.rocoo.Hack;

/**
 * The role and server the game last uploaded; the play-time report counts under them.
 */
public class RoleHelper {
    static String roleId;
    static String hostId;

    public RoleHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The values are stored before the timer is told, so a timer started later picks them up too.
     */
    public static synchronized void record(String roleId, String hostId) {
        RoleHelper.roleId = roleId;
        RoleHelper.hostId = hostId;
        ReportTimer timer = ReportTimer.instance;
        if (timer != null) {
            // The account is kept, so a new role or server ends the running session and starts one
            // under the new pair.
            timer.update(timer.account, roleId, hostId);
        }
    }
}
