/*
 * Stores a list of exit-info entries in preferences and checks whether every entry's file has been
 * downloaded and still matches its record. Entries are serialized, passed through encrypt and
 * Base64-encoded under "exit". load reverses this and hands back an empty IndexedEntries instead
 * of null on any failure. hasValidExit walks each entry, checking its deadline, its FileManager
 * record and the file on external storage.
 */
package com.netease.mpay.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dodola.rocoo.Hack;
import com.netease.mpay.Logger;
import com.netease.mpay.cache2.ExternalCache;
import com.netease.mpay.cache2.ExtraPrefsCache;
import com.netease.mpay.data.cache.FileManager;
import com.netease.mpay.model.FileRecord;
import com.netease.mpay.model.IndexedEntries;
import com.netease.mpay.widget.Base64Util;

import java.io.File;
import java.util.Date;

public class ExitInfoStore extends ExtraPrefsCache {

    public ExitInfoStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each failing step (decode, decrypt or parse) yields a new empty IndexedEntries, so this path
     * never returns null.
     */
    private IndexedEntries readExitInfo(String base64) {
        byte[] content = Base64Util.decode(base64);
        if (content == null) {
            return new IndexedEntries();
        }
        byte[] plain = decrypt(content);
        if (plain == null) {
            return new IndexedEntries();
        }
        IndexedEntries exitInfo = IndexedEntries.fromBytes(plain);
        if (exitInfo == null) {
            return new IndexedEntries();
        } else {
            Logger.log("loadExitInfo", exitInfo);
        }
        return exitInfo;
    }

    public void save(IndexedEntries exitInfo) {
        Logger.log("saveExitInfo", exitInfo);
        byte[] cipher = encrypt(exitInfo.toBytes());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("version", 1);
        editor.putString("exit", Base64Util.encode(cipher));
        editor.commit();
    }

    /**
     * 检查数据的有效性
     *
     * @return 是否所有规定的时间内的退出信息文件都已经下载
     */
    public boolean hasValidExit() {
        // 如果没有外置存储直接返回false
        if (!ExternalCache.isExternalMounted()) {
            return false;
        }
        IndexedEntries exitInfo = load();
        // An empty list fails the check, so true needs at least one entry.
        if (exitInfo == null || exitInfo.items == null || exitInfo.items.size() <= 0) {
            return false;
        }
        for (IndexedEntries.IndexedEntry entry : exitInfo.items) {
            //若超过了规定时间，则判定失败
            long acceptDate = entry.timestamp * 1000L;
            if (acceptDate < new Date().getTime()) {
                return false;
            }

            // The file name is the Base64 of the digest of the entry value. This local key shadows
            // the field, which is why this.key is used for the FileManager.
            String key = Base64Util.encode(Base64Util.digest(entry.value.getBytes()));
            FileRecord fileRecord = new FileManager(context, this.key).getRecord(key);
            if (fileRecord == null) {
                return false;
            }
            String path = FileManager.getRootPath() + key;
            File file = new File(path);
            //若文件不存在，判定失败
            if (!file.exists() || !file.isFile()) {
                return false;
            }
            // The expected fingerprint is the name plus the byte length, so a file named "abc" of
            // 42 bytes gives "abc42". Any change in size makes the check fail.
            String signature = file.getName() + String.valueOf(file.length());
            if (!fileRecord.fingerprint.equals(signature)) {
                return false;
            }
        }
        return true;
    }

    public IndexedEntries load() {
        String base64 = prefs.getString("exit", "");
        IndexedEntries exitInfo = null;
        if (base64 != null && !base64.equals("")) {
            exitInfo = readExitInfo(base64);
        } else {
            exitInfo = new IndexedEntries();
        }
        return exitInfo;
    }
}
