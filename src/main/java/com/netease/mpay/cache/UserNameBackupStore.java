/*
 * Keeps one (game id, user name) pair per game in the shared external "users" file, matched on the
 * pair's first value against this store's key. Each change reads and decrypts the whole file,
 * drops this game's pairs and writes the full list back encrypted, so other games' pairs survive.
 * save then adds one new pair, while clear adds none.
 */
package com.netease.mpay.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache2.ExternalCache;
import com.netease.mpay.model.CredentialPair;
import com.netease.mpay.model.PairList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The copy of each game's user name on external storage, which outlives a reinstall: one shared
 * file of (game id, user name) pairs.
 */
public class UserNameBackupStore extends ExternalCache {
    public UserNameBackupStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when there is no external storage or no pair for this game.
     */
    public CredentialPair load() {
        // The first match wins; withoutKey drops every match, so duplicate pairs vanish at the
        // next save or clear.
        for (CredentialPair pair : (ArrayList<CredentialPair>) loadAll().pairs) {
            if (key.equals(pair.first)) {
                return pair;
            }
        }
        return null;
    }

    public void save(CredentialPair pair) {
        PairList list = withoutKey();
        list.pairs.add(pair);
        store(list);
    }

    public void clear() {
        store(withoutKey());
    }

    private PairList withoutKey() {
        PairList list = loadAll();
        Iterator it = list.pairs.iterator();
        while (it.hasNext()) {
            if (key.equals(((CredentialPair) it.next()).first)) {
                it.remove();
            }
        }
        return list;
    }

    private PairList loadAll() {
        // A missing, unreadable or undecryptable file gives an empty list, so a save then writes a
        // file holding only this game's pair.
        byte[] data = DeviceFileStore.readFile("users");
        byte[] plain = data == null ? null : decrypt(data);
        PairList list = plain == null ? null : PairList.fromBytes(plain);
        if (list == null) {
            list = new PairList();
            list.pairs = new ArrayList();
        }
        return list;
    }

    private void store(PairList list) {
        byte[] data = list.toBytes();
        // A list that cannot be serialized leaves the file untouched.
        DeviceFileStore.writeFile("users", data == null ? null : encrypt(data));
    }
}
