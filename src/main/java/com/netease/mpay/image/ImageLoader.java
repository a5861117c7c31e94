/*
 * Shows bitmaps in ImageViews, using a memory cache backed by file loading on a five-thread pool.
 * display shows a cached bitmap at once; otherwise it sets the placeholder and submits a
 * LoadRunnable. The worker loads and caches the bitmap, then posts a DisplayRunnable to the
 * handler. Each request tags its view with the URL, and both runnables drop their result if the
 * view's tag has since changed to another URL. The handler is bound to the thread that constructs
 * the loader, so display runs there.
 */
package com.netease.mpay.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.Logger;
import com.netease.mpay.data.cache.FileManager;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private class ImageRequest {
		public String url;
		public ImageView view;

		public ImageRequest(String url, ImageView view) {
			this.url = url;
			this.view = view;
			// The tag is set on the caller's thread before the load is submitted, so later stale
			// checks compare against this URL.
			this.view.setTag(url);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public boolean isPlaceholder() {
			// Null or empty URLs are normalized to defaultKey, so this marks requests that should
			// decode the placeholder resource instead of loading a file.
			return url.equals(defaultKey);
		}

		/**
		 * Reports reuse when the tag now holds another URL, or when reading the tag as a String
		 * fails; in both cases the result is discarded.
		 */
		public boolean isViewReused() {
        	try {
        		String tag = (String) view.getTag();
        		return !url.equals(tag);
        	} catch (Exception e) {
        		Logger.logException(e);
        		return true;
        	}
        }
	}

	private BitmapLruCache memoryCache;
	private Map viewTags;
	private Context context;
	private final int placeholderRes;
	private String appId;
	private final String defaultKey = "mpay-stub";
	private ExecutorService executor;
	private Handler handler;
	private final int reqWidth;
	private final int reqHeight;

	public ImageLoader(Context ctx, String appId, int placeholderRes, int reqWidth, int reqHeight) {
		this.placeholderRes = placeholderRes;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		context = ctx;
		this.appId = appId;
		memoryCache = new BitmapLruCache();
		viewTags = Collections.synchronizedMap(new WeakHashMap());

		executor = Executors.newFixedThreadPool(5);
		// A no-argument Handler binds to the current thread's Looper, so views are updated on the
		// thread that created this loader.
		handler = new Handler();
	}

	public ImageLoader(Context ctx, String appId, int placeholderRes) {
		this(ctx, appId, placeholderRes, 70, 70);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private String normalizeUrl(String url) {
		if (url == null || url.equals("")) {
			return defaultKey;
		} else {
			return url;
		}
	}

	private void submitLoad(String url, ImageView view) {
		ImageRequest req = new ImageRequest(url, view);
		executor.submit(new LoadRunnable(req));
	}

	/**
	 * Works synchronously and does not store its result in the memory cache; it falls back to the
	 * placeholder resource when the file load returns null.
	 */
	public Bitmap loadBitmap(String url) {
		url = normalizeUrl(url);
		Bitmap bmp = memoryCache.get(url);
		if (bmp == null) {
			bmp = FileManager.INSTANCE.loadBitmap(context, appId, url, reqWidth, reqHeight);
			if (bmp == null) {
				bmp = BitmapFactory.decodeResource(context.getResources(), placeholderRes);
			}
		}
		return bmp;
	}

	public void display(String url, ImageView view) {
		url = normalizeUrl(url);
		viewTags.put(view, url);
		Bitmap bmp = memoryCache.get(url);
		if (bmp != null) {
			view.setImageBitmap(bmp);
		} else {
			// The request is submitted before the placeholder is set; the view tag is already
			// updated inside ImageRequest's constructor.
			submitLoad(url, view);
			view.setImageResource(placeholderRes);
		}
	}

	boolean isStale(ImageRequest r) {
		return r == null || r.isViewReused();
	}

	class LoadRunnable implements Runnable {

		ImageRequest request;

		LoadRunnable(ImageRequest r) {
			request = r;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			try {
				// Skips the load entirely when the view was rebound before this task started.
				if (isStale(request))
					return;

				Bitmap bmp = null;
				if (request.isPlaceholder()) {
					bmp = BitmapFactory.decodeResource(context.getResources(), placeholderRes);
				} else {
					bmp = FileManager.INSTANCE.loadBitmap(context, appId, request.url, reqWidth, reqHeight);
				}

				// A null result is stored too, but get returns null for it, so a later display
				// tries loading again.
				memoryCache.put(request.url, bmp);

				// Checked again because the view may have been rebound while the file was loading.
				if (isStale(request))
					return;

				DisplayRunnable disp = new DisplayRunnable(bmp, request);
				handler.post(disp);
			} catch (Throwable e) {
				Logger.logException(e);
			}
		}

	}

	class DisplayRunnable implements Runnable {

		Bitmap bitmap;
		ImageRequest request;

		public DisplayRunnable(Bitmap bitmap, ImageRequest r) {
			this.bitmap = bitmap;
			request = r;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			// Checked a third time on the handler thread, since the view may be rebound between
			// the post and this run.
			if (isStale(request))
				return;

			if (bitmap != null) {
				request.view.setImageBitmap(bitmap);
			} else {
				request.view.setImageResource(placeholderRes);
			}
		}
	}
}
