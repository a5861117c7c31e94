package com.netease.mpay.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache2.ExternalCache;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.RecordList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The copy of each game's device on external storage, which outlives a reinstall, so that a guest
 * account keeps its device: one shared file of device records.
 */
public class DeviceFileStore extends ExternalCache {
    public DeviceFileStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when there is no external storage or no record for this game.
     */
    public DeviceInfo load() {
        // loadAll never returns null, and a missing or unreadable file reads as an empty list.
        for (DeviceInfo device : (ArrayList<DeviceInfo>) loadAll().records) {
            if (key.equals(device.gameId)) {
                return device;
            }
        }
        return null;
    }

    public void save(DeviceInfo deviceInfo) {
        RecordList list = loadAll();
        Iterator it = list.records.iterator();
        while (it.hasNext()) {
            // Drops every record for this game, so after save there is exactly one for it.
            if (key.equals(((DeviceInfo) it.next()).gameId)) {
                it.remove();
            }
        }
        list.records.add(deviceInfo);
        byte[] data = list.toBytes();
        // Rewrites the whole shared file, carrying over the other games' records from loadAll.
        writeFile("devices", data == null ? null : encrypt(data));
    }

    private RecordList loadAll() {
        byte[] data = readFile("devices");
        byte[] plain = data == null ? null : decrypt(data);
        // A null at any step (no file, failed decrypt, unparsable bytes) gives a fresh empty list.
        RecordList list = plain == null ? null : RecordList.fromBytes(context, key, plain);
        if (list == null) {
            list = new RecordList();
            list.records = new ArrayList();
        }
        return list;
    }

    /**
     * Null without external storage, or when the file is missing or unreadable.
     */
    static byte[] readFile(String name) {
        File file = new File(ExternalPaths.pathFor(name));
        if (!isExternalMounted() || !file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            // A single read must fill the buffer exactly. A short read yields null, not partial
            // data.
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            in.close();
            return n == data.length ? data : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The copies are a backup only: without external storage or on a write error nothing is
     * written.
     */
    static void writeFile(String name, byte[] data) {
        // Null data, for example from a failed toBytes, writes nothing.
        if (data == null || !isExternalMounted()) {
            return;
        }
        try {
            ExternalPaths.ensureDir();
            FileOutputStream out = new FileOutputStream(ExternalPaths.pathFor(name));
            out.write(data);
            out.close();
        } catch (Exception e) {
            // nothing written
        }
    }
}
