/*
 * Lets a worker thread open a verification web page and wait for its answer. waitForWebResult
 * posts a VerifyLauncher to the UI thread, which starts the page with a WebVerifyResultHandler
 * bound to this verifier, and then blocks on lock. Once the wait ends, the success and result
 * fields decide what is returned.
 */
package com.netease.mpay.server;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.ConfigCache;
import com.netease.mpay.Logger;
import com.netease.mpay.MpayActivity;
import com.netease.mpay.WebVerifyActivity;
import com.netease.mpay.task.MobileTask;

public class WebVerifier {

	public interface VerifyCallback {
		public void onResult(String result);
		public void onCancel();
	}

	/**
	 * Monitor the caller waits on; success and result are package-visible and are read only after
	 * that wait ends.
	 */
	final Boolean lock;
	boolean success;
	String result;
	private Activity activity;
	private String appId;
	private String sessionId;

	public WebVerifier(Activity activity, String appId, String sessionId) {
		lock = true;
		success = false;
		result = null;
		this.activity = activity;
		this.appId = appId;
		this.sessionId = sessionId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	class VerifyLauncher implements Runnable {
		private String url;

		public VerifyLauncher(String url) {
			this.url = url;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			// The launch parameters carry the config cached for appId, the session id and the
			// URS_BIND_SENIOR_VERIFY action, with the given url set as the page address.
			activity.startActivity(MpayActivity
					.getLaunchIntent(
							activity,
							"web_link",
							WebVerifyActivity
									.buildArguments(new WebVerifyActivity.LaunchParams(
											appId,
											ConfigCache.getInstance().getConfig(appId),
											sessionId,
											MobileTask.Action.URS_BIND_SENIOR_VERIFY,
											true)
											.setUrl(url)
											.setWebVerifyCallback(new WebVerifyResultHandler(WebVerifier.this)))));
		}
	};

	// Opens the verification page on the UI thread and blocks until it reports back.
	public String waitForWebResult(String url) throws ServerException.ParseException {
		// A null or empty url is rejected before anything is posted to the UI thread.
		if (TextUtils.isEmpty(url))
			throw new NullPointerException();
		activity.runOnUiThread(new VerifyLauncher(url));
		synchronized (lock) {
			try {
				// Without a notify on lock this waits indefinitely; an interruption is only
				// logged, and success still decides the outcome.
				lock.wait();
			} catch (InterruptedException e) {
				Logger.logException(e);
			}
		}
		// If success was not set, including after an interrupt, this throws ParseException instead
		// of returning result.
		if (!success)
			throw new ServerException.ParseException("");
		return result;
	}
}
