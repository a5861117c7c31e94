package com.netease.mpay.data.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * The deadline the server config sets for one deadline-type account.
 */
public class DeadlineRecord implements Serializable {
    /**
     * Fixed at 1 so records stored earlier keep deserializing; a different value makes reading
     * them throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public long deadline;

    public DeadlineRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }
}
