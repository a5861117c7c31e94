/*
 * Encrypted cache variant plus static helpers for external storage: a check that the storage is
 * mounted, and a fixed preference directory under the storage root. baseDir builds that directory,
 * and pathFor and ensureDir use it.
 */
package com.netease.mpay.cache2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExternalCache extends EncryptedCache {

    public ExternalCache(Context context, String key) {
        super(context, key);
    }


    public static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static class ExternalPaths {
        public static String pathFor(String fileName) {
            // fileName is appended directly because baseDir already ends with a separator.
            return baseDir() + fileName;
        }

        public static void ensureDir() {
            new File(baseDir()).mkdirs();
        }

        @SuppressLint("SdCardPath")
        public static String baseDir() {
            String externalDir = Environment.getExternalStorageDirectory().getPath();
            // Falls back to /sdcard when the storage path is null or empty.
            if (externalDir == null || externalDir.equals("")) {
                externalDir = "/sdcard";
            }
            return externalDir
                    + File.separator + "netease" + File.separator + "mpay" + File.separator + "preference" + File.separator;
        }
    }

}
