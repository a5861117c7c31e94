/*
 * Concrete cache that uses the inherited padding-and-checksum encryption unchanged.
 */
package com.netease.mpay.cache2;

import android.content.Context;

/**
 * 默认缓存器
 */
public class DefaultCache extends EncryptedCache {
    public DefaultCache(Context context, String key) {
        super(context, key);
    }

}
