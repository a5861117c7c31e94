package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.model.PatchInfo;
import com.netease.mpay.data.model.PatchList;

import java.util.ArrayList;

/**
 * The hot-fix patches of the app and their install states.
 */
public class PatchStore extends RecordStore {
    public PatchStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never null; the list may be empty.
     */
    public PatchList getPatchList() {
        Object stored = read("patches");
        // A missing or unreadable list gives an empty one.
        return stored instanceof PatchList ? (PatchList) stored : new PatchList(new ArrayList<PatchInfo>());
    }

    public void save(PatchList list) {
        write("patches", list);
    }

    /**
     * Stores this patch's record in place of the one with its id, or adds it.
     */
    public void update(PatchInfo patch) {
        PatchList list = getPatchList();
        // The new list keeps the order. A replaced patch stays in its place and a new one goes
        // last.
        ArrayList<PatchInfo> patches = new ArrayList<PatchInfo>();
        boolean found = false;
        for (PatchInfo stored : list.patches) {
            // Every entry with this id is replaced, duplicates included. A stored id must not be
            // null.
            found |= stored.id.equals(patch.id);
            patches.add(stored.id.equals(patch.id) ? patch : stored);
        }
        if (!found) {
            patches.add(patch);
        }
        save(new PatchList(patches));
    }
}
