// Stand-in for the RocooFix hot-fix library: patching the running app's class loader is the runtime's work.
package com.netease.mpay.widget.rocoofix;

import android.content.Context;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * Keeps the context it is started with, and reports a patch as applied when its file is a
 * readable archive; it loads no classes.
 */
public class RocooFix {
    static Context context;

    public static void init(Context context) {
        RocooFix.context = context;
    }

    public static boolean applyPatch(Context context, String path) {
        try {
            new ZipFile(new File(path)).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
