/*
 * Keeps bitmaps in memory under string keys and tracks their total byte size. Once the total
 * passes a limit, it evicts the least recently used entries. The constructor sets that limit to a
 * quarter of the VM's maximum heap. put keeps the running total correct for replaced keys and then
 * calls trimToSize, which removes entries from the head of the access-ordered map until the total
 * fits.
 */
package com.netease.mpay.image;

import android.graphics.Bitmap;

import com.dodola.rocoo.Hack;
import com.netease.mpay.Logger;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapLruCache {
	private long maxSize = 1000000L;
	/**
	 * The third argument, true, orders entries by access, so each get moves an entry to the tail
	 * and iteration starts at the least recently used.
	 */
	private Map cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5F, true));
	private long currentSize = 0;

	private void trimToSize() {
		if (currentSize > maxSize) {
			Iterator iterator = cache.entrySet().iterator();
			do {
				if (!iterator.hasNext())
					break;
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
				// The running total drops by each evicted bitmap's size; eviction stops as soon as
				// the total is back within maxSize.
				currentSize -= sizeOf((Bitmap) entry.getValue());
				iterator.remove();
				if (currentSize <= maxSize)
					break;
			} while (true);
			Logger.log((new StringBuilder("Clean cache. New size ")).append(cache.size()).toString());
		}
	}

	public BitmapLruCache() {
		setMaxSize(Runtime.getRuntime().maxMemory() / 4L);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	long sizeOf(Bitmap bitmap) {
		// Counts row bytes times height, so 400 row bytes by 100 rows counts as 40,000; a null
		// bitmap counts as zero.
		return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0L;
	}

	public Bitmap get(String s) {
		Bitmap bitmap;
		try {
			bitmap = !cache.containsKey(s) ? null : (Bitmap) cache.get(s);
		} catch (NullPointerException nullpointerexception) {
			Logger.logException(nullpointerexception);
			bitmap = null;
		}
		return bitmap;
	}

	public void setMaxSize(long l) {
		maxSize = l;
	}

	public void put(String s, Bitmap bitmap) {
		try {
			// The old bitmap's size is subtracted before replacing it, so putting the same key
			// twice does not double-count it.
			if (cache.containsKey(s))
				currentSize -= sizeOf((Bitmap) cache.get(s));
			cache.put(s, bitmap);
			currentSize += sizeOf(bitmap);
			trimToSize();
		} catch (Throwable throwable) {
			Logger.logException(throwable);
		}
	}
}
