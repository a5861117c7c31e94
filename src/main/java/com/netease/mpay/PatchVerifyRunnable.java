package com.netease.mpay;

import android.content.Context;

import com.netease.mpay.storage.LocalAccountStore;
import com.netease.mpay.storage.cache.AccountCache;
import com.netease.mpay.storage.model.Account;
import com.netease.mpay.storage.model.AccountList;

class PatchVerifyRunnable implements Runnable {
    final PatchChecker checker;
    final Context context;

    PatchVerifyRunnable(PatchChecker patchChecker, Context context) {
        this.checker = patchChecker;
        this.context = context;
    }

    public void run() {
        AccountCache accountCache = LocalAccountStore.getInstance(context).accountCache();
        AccountList accountListEntry = accountCache.load();
        // A null or empty list skips the work, so nothing is saved back.
        if (!(accountListEntry.accounts == null || accountListEntry.accounts.size() < 1)) {
            for (Account account : accountListEntry.accounts) {
                // Only INSTALLED accounts change state. Since isPatched is always false, they all
                // become INVALID.
                if (Account.State.INSTALLED==account.state) {
                    account.state = new PatchChecker().isPatched() ? Account.State.VALID : Account.State.INVALID;
                }
            }
            // The whole list is written back, including accounts whose state did not change.
            accountCache.save(new AccountList(accountListEntry.accounts));
        }
    }
}
