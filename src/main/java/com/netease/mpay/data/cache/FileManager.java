package com.netease.mpay.data.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache2.ExternalCache;
import com.netease.mpay.model.FileRecord;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.net.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files downloaded from URLs (images, exit pages), kept under one root on external storage. Each
 * file is named by the key of its URL, and a game's records keep its name and length, so that a
 * changed or cut file is seen.
 */
public class FileManager {
    public static final FileManager INSTANCE = new FileManager();

    private RecordStore records;
    private String gameId;

    private FileManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FileManager(Context context, String key) {
        records = new RecordStore(context, key);
    }

    public static FileManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ends in a separator, so a file key can be appended.
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "netease" + File.separator
                + "mpay" + File.separator + "files" + File.separator;
    }

    /**
     * The files belong to the game that logged in last.
     */
    public void onLogin(String gameId) {
        this.gameId = gameId;
    }

    public boolean isReady() {
        return gameId != null;
    }

    /**
     * Null when nothing was downloaded under this key.
     */
    public FileRecord getRecord(String fileKey) {
        Object stored = records.read("file_" + fileKey);
        return stored instanceof FileRecord ? (FileRecord) stored : null;
    }

    /**
     * The image at url, scaled down by powers of two to about the requested size. It is
     * downloaded once, and again when the kept file is no longer as its record says; without
     * external storage it is downloaded each time. Null on failure.
     */
    public Bitmap loadBitmap(Context context, String appId, String url, int reqWidth, int reqHeight) {
        try {
            String key = Base64Util.encode(Base64Util.digest(url.getBytes()));
            File file = new File(getRootPath() + key);
            FileRecord record = new FileManager(context, appId).getRecord(key);
            byte[] data;
            // a file that is no longer as it was written (cut, or changed since) is downloaded again
            if (ExternalCache.isExternalMounted() && file.isFile() && record != null
                    && record.fingerprint.equals(file.getName() + file.length())) {
                data = HttpUtil.readAll(new java.io.FileInputStream(file));
            } else {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                data = HttpUtil.readAll(conn.getInputStream());
                conn.disconnect();
                if (ExternalCache.isExternalMounted()) {
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                    new FileManager(context, appId).records.write("file_" + key, new FileRecord(file.getName() + file.length()));
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (options.inSampleSize * 2) >= reqWidth
                    && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        }
    }
}
