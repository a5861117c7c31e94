/*
 * Runs in the background over stored patch records. It reads the patch list from the local account
 * store and turns each INSTALLED entry into VALID or INVALID according to PatchChecker.isPatched.
 * It then saves the list back, leaving entries in other states as they were.
 */
package com.netease.mpay;

import android.content.Context;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.data.cache.PatchStore;
import com.netease.mpay.data.model.PatchInfo;
import com.netease.mpay.data.model.PatchList;

class PatchVerifyRunnable implements Runnable {
    final PatchChecker checker;
    final Context context;

    PatchVerifyRunnable(PatchChecker patchChecker, Context context) {
        this.checker = patchChecker;
        this.context = context;
    }

    public void run() {
        PatchStore accountCache = LocalAccountStore.getInstance(context).getPatchStore();
        PatchList accountListEntry = accountCache.getPatchList();
        // A null or empty list is skipped entirely, so nothing is written back in that case.
        if (!(accountListEntry.patches == null || accountListEntry.patches.size() < 1)) {
            for (PatchInfo account : accountListEntry.patches) {
                if (PatchInfo.State.INSTALLED==account.state) {
                    // A new PatchChecker is asked here; because isPatched as shown returns false,
                    // each INSTALLED entry becomes INVALID.
                    account.state = new PatchChecker().isPatched() ? PatchInfo.State.VALID : PatchInfo.State.INVALID;
                }
            }
            // The whole list is saved, wrapped in a new PatchList, even when no entry was
            // INSTALLED.
            accountCache.save(new PatchList(accountListEntry.patches));
        }
    }
}
