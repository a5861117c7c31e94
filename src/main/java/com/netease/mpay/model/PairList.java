/*
 * Stores a list of CredentialPair objects in two layers. Each pair's own bytes go into a list, and
 * the serialized list is Base64-encoded and kept under key "0" of an outer String-to-String map.
 * fromBytes reverses the layers and drops pairs that fail to decode.
 */
package com.netease.mpay.model;

import com.dodola.rocoo.Hack;
import com.netease.mpay.Logger;
import com.netease.mpay.data.MapSerializer;
import com.netease.mpay.widget.Base64Util;

import java.util.ArrayList;
import java.util.HashMap;

public class PairList {
    public ArrayList pairs;

    public PairList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null pairs list writes an empty inner list, which reads back as an empty, non-null pairs
     * list.
     */
    public byte[] toBytes() {
        ArrayList list = new ArrayList();
        if (this.pairs != null) {
            for (CredentialPair pair : (ArrayList<CredentialPair>) this.pairs) {
                list.add(pair.toBytes());
            }
        }
        HashMap map = new HashMap();
        map.put("0", Base64Util.encode(MapSerializer.serialize(list)));
        return MapSerializer.serialize(map);
    }

    /**
     * Returns null when the outer map cannot be read, and logs a NullPointerException raised
     * there. Past that point, an unreadable inner list gives an empty pairs list, and pairs that
     * fail to decode are skipped, so three stored pairs with one bad one read back as two.
     */
    public static PairList fromBytes(byte[] bytes) {
        PairList ret = null;
        HashMap map;

        try {
            map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(bytes), String.class, String.class);
            if (map == null) { return ret; }
        } catch (ClassCastException e) {
            return ret;
        } catch (NullPointerException e) {
            Logger.log(e);
            return ret;
        }

        ret = new PairList();

        ArrayList pairs = null;
        try {
            pairs = MapSerializer.castList((ArrayList) MapSerializer.deserialize(Base64Util.decode((String) map.remove("0"))), byte[].class);
        } catch (ClassCastException e) {}

        ret.pairs = new ArrayList();

        if (pairs != null) {
            for (Object obj : pairs) {
                CredentialPair pair = CredentialPair.fromBytes((byte[]) obj);
                if (pair != null) {
                    ret.pairs.add(pair);
                }
            }
        }

        return ret;
    }
}
