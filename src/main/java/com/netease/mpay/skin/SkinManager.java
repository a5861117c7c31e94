package com.netease.mpay.skin;

import android.content.Context;

import com.dodola.rocoo.Hack;

/**
 * Holds the skin the config sync names. The built-in skin lives in the login theme (see
 * SkinInflater), so loading only records the name; null keeps the built-in one.
 */
public class SkinManager {
    private static SkinManager instance;

    private String skinName;

    private SkinManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created lazily. Synchronization makes every thread get the same instance.
     */
    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    /**
     * Only the name is kept, and the context is not used. Passing null brings back the built-in
     * skin.
     */
    public synchronized void loadSkin(Context context, String name) {
        skinName = name;
    }
}
