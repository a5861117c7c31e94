/*
 * Applies hot-fix patches when the application starts. attachBaseContext initialises the patch
 * library and resources, then walks the stored patch list, applying each patch file that exists
 * and recording its state in the patch store. onCreate starts a PatchChecker verification with the
 * application context. Within attachBaseContext, the library and resources are initialised before
 * any patch is applied.
 */
package com.netease.mpay;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.data.cache.PatchStore;
import com.netease.mpay.data.model.PatchInfo;
import com.netease.mpay.data.model.PatchList;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.rocoofix.RocooFix;

import java.io.File;

public class MpayApp {
    public MpayApp() {
        // Never true; only keeps a reference to Hack in the bytecode.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each existing patch is first marked UN_INSTALL and saved, so a failed apply leaves that
     * state on record. Only on success is it marked INSTALLED, saved again and its file deleted.
     * Missing files are skipped and keep their state, and a null or empty list returns at once.
     */
    private static void applyPatches(Context context) {
        PatchStore store = LocalAccountStore.getInstance(context).getPatchStore();

        PatchList patchList = store.getPatchList();
        if (null == patchList.patches || patchList.patches.size() < 1) {
            return;
        }

        for (PatchInfo patch : patchList.patches) {
            File file = patch.getFile(context);
            if (null != file && file.exists()) {
                patch.state = PatchInfo.State.UN_INSTALL;
                store.update(patch);
                if (RocooFix.applyPatch(context, file.getAbsolutePath())) {
                    patch.state = PatchInfo.State.INSTALLED;
                    store.update(patch);
                    file.delete();
                }
            }
        }
    }

    /**
     * Only starts verification; applying stored patches happens in attachBaseContext.
     */
    public static void onCreate(Context context) {
        new PatchChecker().startVerification(context.getApplicationContext());
    }

    public static void attachBaseContext(Context base) {
        RocooFix.init(base);
        // the patch store names its files by resource
        R.init(base);
        applyPatches(base);
    }
}
