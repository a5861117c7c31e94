/*
 * Wraps the patch list for serialization; a null list given to the constructor is replaced by an
 * empty ArrayList, so patches starts out non-null.
 */
package com.netease.mpay.data.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatchList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<PatchInfo> patches;

    public PatchList(List<PatchInfo> patches) {
        this.patches = patches == null ? new ArrayList<PatchInfo>() : patches;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
