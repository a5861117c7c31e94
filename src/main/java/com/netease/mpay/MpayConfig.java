package com.netease.mpay;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * What the game sets for the SDK's screens; travels in the pages' extras.
 */
public class MpayConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    // 1 portrait, 2 to 4 landscape; 0 leaves the activity's own
    public int mScreenOrientation;

    // host for MpayActivity's pages when the game subclasses it; null for MpayActivity
    public Class mCustomActivityClass;

    public MpayConfig() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only gives the class
        // a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
