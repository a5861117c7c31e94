package com.netease.mpay;

import com.dodola.rocoo.Hack;

/**
 * After a guest is bound, the play time from then on counts under the bound account.
 */
class GuestBindRecorder {
    GuestBindRecorder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static void record(String uid) {
        ReportTimer timer = ReportTimer.instance;
        // With no running timer or no uid nothing changes. The role and server stay as they were.
        if (timer != null && uid != null) {
            timer.update(uid, timer.role, timer.server);
        }
    }
}
