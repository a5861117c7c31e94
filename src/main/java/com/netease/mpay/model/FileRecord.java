package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * A downloaded file as it was written: its name followed by its length.
 */
public class FileRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fingerprint;

    public FileRecord(String fingerprint) {
        this.fingerprint = fingerprint;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
