// Stand-in for the hot-fix library (RocooFix): patching the running app's class loader is the runtime's work, so this only checks the patch file.
package com.netease.mpay.widget.rocoofix;

import android.content.Context;

import java.io.File;
import java.util.zip.ZipFile;

public class RocooFix {
    static Context context;

    public static void init(Context base) {
        context = base;
    }

    // true when the patch is a readable archive (a dex jar or apk)
    public static boolean applyPatch(Context base, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(file)) {
            return zip.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
