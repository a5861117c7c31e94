package com.netease.mpay.widget;

import com.dodola.rocoo.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the game's callbacks while a page runs, under an id that travels in the page's extras.
 * Ids start at 1 and are never given twice, so an id of 0 or below means none, and an id from
 * an old intent finds nothing once its callback is gone.
 */
public class CallbackRegistry {
    private final HashMap<Long, Object> callbacks = new HashMap<Long, Object>();
    private long lastId = 0;

    public CallbackRegistry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized long register(Object callback) {
        // The id is incremented before use, so the first id is 1. Ids are not reused after remove
        // or clear.
        lastId++;
        callbacks.put(lastId, callback);
        return lastId;
    }

    public synchronized Object get(long id) {
        return callbacks.get(id);
    }

    // takes the callback out: a page that reads its callback this way holds it alone
    public synchronized Object obtain(long id) {
        // Unlike get, this removes the entry, so a second obtain with the same id gives null.
        return callbacks.remove(id);
    }

    public synchronized void remove(long id) {
        callbacks.remove(id);
    }

    public synchronized void clear() {
        callbacks.clear();
    }

    // the id the callback is kept under (the latest, if kept twice), or -1
    public synchronized long getEnterTime(Object callback) {
        long id = -1;
        for (Map.Entry<Long, Object> e : callbacks.entrySet()) {
            // Matching is by identity (==), not equals. The scan is linear in the number of
            // callbacks kept.
            if (e.getValue() == callback && e.getKey() > id) {
                id = e.getKey();
            }
        }
        return id;
    }
}
