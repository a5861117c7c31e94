/*
 * Base for caches keyed by a string: it stores an application context and leaves byte encryption
 * and decryption to subclasses.
 */
package com.netease.mpay.cache2;

import android.content.Context;

abstract public class BaseCache {
    protected String key;
    protected Context context;

    protected BaseCache( Context context, String key) {
        this.key = key;

        // Keeps the caller's own context when no application context exists.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }

    protected abstract byte[] encrypt(byte[] plain);
    protected abstract byte[] decrypt(byte[] encrypted);

}
