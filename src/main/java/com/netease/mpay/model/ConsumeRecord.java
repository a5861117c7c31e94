package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * What was paid through Alipay so far: the number of payments and their sum.
 */
public class ConsumeRecord implements Serializable {
    /**
     * Fixed at 1 so stored records keep deserializing after a rebuild.
     */
    private static final long serialVersionUID = 1L;

    public int payCount;
    public double payAmount;

    public ConsumeRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
